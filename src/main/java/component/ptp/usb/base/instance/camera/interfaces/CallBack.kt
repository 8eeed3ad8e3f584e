/*
 * Single-method callback that receives one result; as a fun interface, it can be implemented with
 * a lambda.
 */
package component.ptp.usb.base.instance.camera.interfaces

fun interface CallBack<T> {
    fun onCall(data: T)
}
