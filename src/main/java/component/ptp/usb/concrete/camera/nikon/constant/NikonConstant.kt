/*
 * Holds a single USB vendor id constant for this camera family's devices.
 */
package component.ptp.usb.concrete.camera.nikon.constant

object NikonConstant {
    /**
     * 产商Id
     */
    const val VendorId: Int = 0x04B0
}
