/*
 * Holds one object handle constant; -0x3FFF equals 0xFFFFC001 as an unsigned 32-bit value.
 */
package component.ptp.usb.concrete.camera.sony.constant

object SonyProperty {
    const val SonySpecialObjectHandle: Int = -0x3FFF
}
