/*
 * Runs one polling step: it sends the property query itself through io rather than enqueuing it,
 * and queues at most one object-added task per run, however many shots are waiting.
 */
package component.ptp.usb.concrete.camera.sony.command.action

import component.ptp.usb.base.command.task.IPtpAction
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.constant.CameraCommonResponse
import component.ptp.usb.concrete.camera.sony.SonyCamera
import component.ptp.usb.concrete.camera.sony.command.SonyGetAllDevicePropDescCommand
import component.ptp.usb.concrete.camera.sony.constant.SonyOperation
import component.ptp.usb.concrete.camera.sony.constant.SonyProperty

/**
 * Reads all device properties (0x9209); while the camera reports shots waiting, the oldest is
 * fetched through the special object handle.
 */
class SonyEventCheckAction(private val camera: SonyCamera) : IPtpAction {

    override fun execute(io: IPtpDeviceInstance.IO) {
        val command = SonyGetAllDevicePropDescCommand(camera)
        io.handleCommand(command)
        // A response other than Ok queues nothing, whatever count was decoded.
        if (command.responseCode == CameraCommonResponse.Ok && command.numberOfPhotosToRead > 0) {
            // Gives no real handle: the task uses the special handle together with Sony's EXIF
            // operation.
            camera.enqueueObjectAddedTask(SonyProperty.SonySpecialObjectHandle, SonyOperation.SonyGetObjectExif)
        }
    }

    /**
     * Nothing is kept between runs, so there is nothing to reset.
     */
    override fun reset() {
    }
}
