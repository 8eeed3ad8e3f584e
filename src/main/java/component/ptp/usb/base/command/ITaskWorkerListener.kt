/*
 * Callbacks for when the task worker starts and when it ends.
 */
package component.ptp.usb.base.command

interface ITaskWorkerListener {
    fun onStarted()
    fun onEnded()
}
