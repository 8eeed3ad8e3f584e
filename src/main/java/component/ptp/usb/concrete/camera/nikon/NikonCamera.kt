package component.ptp.usb.concrete.camera.nikon

import android.content.Context
import component.ptp.usb.base.PtpUsbConnection
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.base.instance.camera.IPtpCameraInstanceLifecycleListener
import component.ptp.usb.concrete.camera.nikon.command.NikonEventCheckCommand

/**
 * A Nikon camera: its events (new and rated shots) are polled with GetEvent (0x90C7) when the
 * camera lists that operation.
 */
class NikonCamera(
    context: Context,
    connection: PtpUsbConnection,
    cycleListener: IPtpCameraInstanceLifecycleListener
) : AbsCameraDeviceInstance(context, connection, cycleListener) {

    private var operations: Set<Int> = emptySet()

    fun hasSupportForOperation(operation: Int) = operation in operations

    override fun onCameraOperationSupportCodesReceived(codes: Set<Int>) {
        operations = codes
    }

    override fun taskQueueEventCheck() {
        if (hasSupportForOperation(0x90C7)) enqueue(NikonEventCheckCommand(this))
    }
}
