/*
 * Asks the camera for its storage IDs and reports each non-negative ID to the listener with a
 * label built from its array position. onAllStoragesFound is always called last, on both the
 * failure path and the success path.
 */
package component.ptp.usb.base.instance.camera.command.action

import component.ptp.usb.base.command.task.IPtpAction
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.base.instance.camera.command.GetStorageIdsCommand
import component.ptp.usb.base.instance.camera.constant.CameraCommonResponse
import component.ptp.usb.base.instance.camera.interfaces.StorageInfoListener

/**
 *获取存储信息
 */
class GetStorageInfosAction(
    private val camera: AbsCameraDeviceInstance,
    private val listener: StorageInfoListener
) : IPtpAction {

    override fun execute(io: IPtpDeviceInstance.IO) {
        val getStorageIdsCommand = GetStorageIdsCommand(camera)

        io.handleCommand(getStorageIdsCommand)

        // Even on failure the listener gets the completion call, so it does not wait for storages
        // that will never come.
        if (getStorageIdsCommand.responseCode != CameraCommonResponse.Ok) {
            listener.onAllStoragesFound()
            return
        }

        val storageIds: IntArray = getStorageIdsCommand.getStorageIds()

        for (i in storageIds.indices) {
            val storageId: Int = storageIds[i]
            // Negative IDs are skipped, but the label uses the array index: IDs [-1, 5] produce
            // only "卡2".
            if (storageId >= 0) {
                listener.onStorageFound(storageId, "卡${i + 1}")
            }
        }
        listener.onAllStoragesFound()
    }

    override fun reset() {
    }

}
