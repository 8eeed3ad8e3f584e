/*
 * Abstract base that narrows AbsPtpCommand's deviceInstance to SonyCamera, so subclasses get the
 * concrete device type.
 */
package component.ptp.usb.concrete.camera.sony.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.concrete.camera.sony.SonyCamera

abstract class SonyCommand(override val deviceInstance: SonyCamera) : AbsPtpCommand(deviceInstance)
