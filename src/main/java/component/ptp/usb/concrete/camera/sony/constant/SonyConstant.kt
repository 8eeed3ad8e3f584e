/*
 * Holds a single USB vendor id constant for this camera family's devices.
 */
package component.ptp.usb.concrete.camera.sony.constant

object SonyConstant {
    /**
     * 产商Id
     */
    const val VendorId: Int = 0x54C
}
