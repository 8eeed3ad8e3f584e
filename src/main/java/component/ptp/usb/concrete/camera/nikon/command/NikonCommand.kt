package component.ptp.usb.concrete.camera.nikon.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.concrete.camera.nikon.NikonCamera

/**
 * Narrows deviceInstance to NikonCamera so Nikon commands can use its members without casting.
 */
abstract class NikonCommand(override val deviceInstance: NikonCamera) : AbsPtpCommand(deviceInstance)
