package component.ptp.usb.utils

import com.selmetia.uploader.utils.LogUtils

/**
 * The PTP layer's log calls, handed to the app's LogUtils.
 */
object LogUtil {
    fun info(msg: String) = LogUtils.log(msg)

    fun info(tag: String, msg: String) = LogUtils.log("$tag: $msg")

    fun log(msg: String) = LogUtils.log(msg)

    fun warn(msg: String) = LogUtils.warn(msg)
}
