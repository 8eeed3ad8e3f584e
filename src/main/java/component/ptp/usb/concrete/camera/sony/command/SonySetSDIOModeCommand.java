/*
 * Sends a Sony mode-setting request that carries the mode given at construction, and reports a
 * connection error through the camera instance when the reply code is not 0x2001.
 */
package component.ptp.usb.concrete.camera.sony.command;

import component.ptp.usb.base.instance.IPtpDeviceInstance;
import component.ptp.usb.concrete.camera.sony.SonyCamera;

import java.nio.ByteBuffer;

public class SonySetSDIOModeCommand extends SonyCommand {

    private final int mode;

    public SonySetSDIOModeCommand(SonyCamera instance, int mode) {
        super(instance);
        this.mode = mode;
    }


    @Override
    public void execute(IPtpDeviceInstance.IO device) {
        device.handleCommand(this);
        int responseCode = getResponseCode();
        // 设置失败时回调连接错误
        if (responseCode != 0x2001) {
            String hexCode = String.format("0x%04x", responseCode);
            String error = String.format("设置SDIO模式" + mode + "失败,错误代码:%s", hexCode);
            getDeviceInstance().onConnectError(error);
        }
    }

    @Override
    public void encodeCommand(ByteBuffer buf) {
        // The mode is the first parameter, followed by two zeros. The same mode value is also
        // written into the failure message.
        encodeCommand(buf, 0x9201, mode, 0, 0);
    }
}
