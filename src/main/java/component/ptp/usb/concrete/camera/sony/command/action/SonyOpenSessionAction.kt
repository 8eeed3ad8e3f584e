package component.ptp.usb.concrete.camera.sony.command.action

import component.ptp.usb.base.command.task.IPtpAction
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.command.CameraOpenSessionCommand
import component.ptp.usb.base.instance.camera.constant.CameraCommonResponse
import component.ptp.usb.concrete.camera.sony.SonyCamera
import component.ptp.usb.concrete.camera.sony.command.SonyGetSDIOExtDeviceInfoCommand
import component.ptp.usb.concrete.camera.sony.command.SonySetSDIOModeCommand

/**
 * Opens the session, taking one left open by an earlier connection as open, then, unless the
 * camera is in MTP mode, runs the SDIO handshake (modes 1 and 2, the extended device info, mode 3)
 * that puts it in PC remote mode. The camera is active only when all of it succeeded.
 */
class SonyOpenSessionAction(private val camera: SonyCamera) : IPtpAction {

    override fun execute(io: IPtpDeviceInstance.IO) {
        val openSession = CameraOpenSessionCommand(camera)
        io.handleCommand(openSession)
        if (openSession.responseCode != CameraCommonResponse.Ok && openSession.responseCode != CameraCommonResponse.SessionAlreadyOpen) {
            camera.onConnectError(String.format("Couldn't open session, error code \"%s\"", String.format("0x%04x", openSession.responseCode)))
            return
        }
        if (!camera.isCameraMTPMode()) {
            val handshake = listOf(
                SonySetSDIOModeCommand(camera, 1),
                SonySetSDIOModeCommand(camera, 2),
                SonyGetSDIOExtDeviceInfoCommand(camera),
                SonySetSDIOModeCommand(camera, 3)
            )
            for (command in handshake) {
                // Each command reports its own failure.
                command.execute(io)
                if (command.responseCode != CameraCommonResponse.Ok) return
            }
        }
        camera.onSessionOpened()
    }

    override fun reset() {
    }
}
