/*
 * Holds PTP response codes that commands report; the actions treat only Ok as success.
 */
package component.ptp.usb.base.instance.camera.constant

internal object CameraCommonResponse {

    /**
     * 0x2001,执行成功
     **/
    const val Ok = 0x2001

    /**
     * 0x2019
     **/
    const val DeviceBusy = 0x2019

    /**
     * 0x201e,如果相机连接不断开,无法再次打开会话
     **/
    const val SessionAlreadyOpen = 0x201E
}
