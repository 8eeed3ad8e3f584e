/*
 * Groups PTP operation codes as Int constants; CommandUtil.encodeCommand writes only a code's low
 * 16 bits.
 */
package component.ptp.usb.concrete.camera.sony.constant

object SonyOperation {
    const val SonySDIOConnect: Int = 0x9201

    const val SonySDIOGetExtDeviceInfo: Int = 0x9202

    const val SonyGetObjectExif: Int = 0x3801

    const val SonyGetAllDevicePropData: Int = 0x9209
}
