/*
 * Wraps an action with a priority level, defaulting to MIDDLE.
 */
package component.ptp.usb.base.command.task

class PtpActionTask(var action: IPtpAction, priority: Priority = Priority.MIDDLE) {
    enum class Priority {
        LOW,
        MIDDLE,
        HIGH
    }
}
