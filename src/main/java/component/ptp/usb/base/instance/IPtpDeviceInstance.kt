/*
 * Contract for a connected PTP device: it hands out transaction ids, reports session, busy and
 * error events, and moves through the State values during start and shutdown.
 */
package component.ptp.usb.base.instance

import component.ptp.usb.base.PtpUsbConnection
import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.command.ITaskWorkerListener
import component.ptp.usb.base.command.task.IPtpAction
import component.ptp.usb.base.instance.camera.model.CameraDeviceInfoEntity

interface IPtpDeviceInstance<M> {

    fun getManager(): M

    fun getConnection(): PtpUsbConnection

    fun getTaskWorkerListener(): ITaskWorkerListener

    fun setTaskWorkerListener(listener: ITaskWorkerListener)

    fun getNextTransactionId(): Int

    fun getCurrentTransactionId(): Int

    fun resetTransactionId()

    fun onSessionOpened()

    fun onSessionClosed()

    fun onDeviceBusy(action: IPtpAction, requeue: Boolean)

    fun onConnectError(error: String)

    fun onUSBError(error: String)

    fun setDeviceInfo(deviceInfo: CameraDeviceInfoEntity)

    fun getState(): State

    fun onStart()

    fun shutdown()

    fun shutdownHard()

    fun taskQueueEventCheck()

    /**
     * The default checks only the state, so it is false during Starting and Stopping.
     */
    fun isActive(): Boolean {
        return getState() == State.Active
    }

    /**
     * Sink through which an action's execute passes each command to the device.
     */
    interface IO {
        fun handleCommand(command: AbsPtpCommand)
    }

    enum class State {
        Starting,
        Active,
        Stopping,
        Stopped,
        Error,
    }
}
