/*
 * Queued device work, run against an IO and resettable for reuse.
 */
package component.ptp.usb.base.command.task

import component.ptp.usb.base.instance.IPtpDeviceInstance

interface IPtpAction {
    fun execute(io: IPtpDeviceInstance.IO)
    fun reset()
}
