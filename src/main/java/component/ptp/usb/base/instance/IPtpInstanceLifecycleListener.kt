/*
 * Receives each lifecycle stage change and connection errors for a device of type I.
 */
package component.ptp.usb.base.instance

interface IPtpInstanceLifecycleListener<I> {
    fun onStarting(device: I)
    fun onActive(device: I)
    fun onStopping(device: I)
    fun onStopped(device: I)
    fun onConnectError(device: I, error: String)
}
