package component.ptp.usb.concrete.camera.canon

import android.content.Context
import component.ptp.usb.base.PtpUsbConnection
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.base.instance.camera.IPtpCameraInstanceLifecycleListener
import component.ptp.usb.concrete.camera.canon.command.CanonEventCheckCommand
import component.ptp.usb.concrete.camera.canon.command.CanonSetExtendedEventInfoCommand
import component.ptp.usb.concrete.camera.canon.command.CanonSetPcModeCommand

/**
 * A Canon camera: after the session opens it is switched to PC mode with extended event info. Its
 * new shots are polled with GetEvent (0x9116) when the camera lists that operation.
 */
class CanonCamera(
    context: Context,
    connection: PtpUsbConnection,
    cycleListener: IPtpCameraInstanceLifecycleListener
) : AbsCameraDeviceInstance(context, connection, cycleListener) {

    override fun enqueueOpenSessionTask() {
        super.enqueueOpenSessionTask()
        enqueue(CanonSetPcModeCommand(this))
        enqueue(CanonSetExtendedEventInfoCommand(this))
    }

    override fun onCameraOperationSupportCodesReceived(codes: Set<Int>) {
    }

    override fun taskQueueEventCheck() {
        if (0x9116 in getDeviceInfo().operationsSupported) enqueue(CanonEventCheckCommand(this))
    }
}
