/*
 * Base for Canon commands, narrowing deviceInstance to CanonCamera for subclasses.
 */
package component.ptp.usb.concrete.camera.canon.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.concrete.camera.canon.CanonCamera

abstract class CanonCommand(override val deviceInstance: CanonCamera) : AbsPtpCommand(deviceInstance)
