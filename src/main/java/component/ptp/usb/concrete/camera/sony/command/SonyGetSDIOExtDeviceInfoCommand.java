/*
 * Sends a Sony extended-device-info request with one parameter and reports a connection error to
 * the camera instance when the reply code is not 0x2001.
 */
package component.ptp.usb.concrete.camera.sony.command;

import component.ptp.usb.base.instance.IPtpDeviceInstance;
import component.ptp.usb.concrete.camera.sony.SonyCamera;

import java.nio.ByteBuffer;

public class SonyGetSDIOExtDeviceInfoCommand extends SonyCommand {

    public SonyGetSDIOExtDeviceInfoCommand(SonyCamera instance) {
        super(instance);
    }

    @Override
    public void execute(IPtpDeviceInstance.IO device) {
        device.handleCommand(this);
        int responseCode = getResponseCode();
        // 获取失败时回调连接错误
        if (responseCode != 0x2001) {
            String hexCode = String.format("0x%04x", responseCode);
            String error = String.format("获取索尼设备扩展信息失败,错误代码:%s", hexCode);
            getDeviceInstance().onConnectError(error);
        }
    }

    @Override
    public void encodeCommand(ByteBuffer buf) {
        encodeCommand(buf, 0x9202, 200);
    }
}
