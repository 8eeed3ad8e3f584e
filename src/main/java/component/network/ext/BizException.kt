/*
 * Exception carrying a backend business error code and message.
 */
package component.network.ext

data class BizException(val code: Int, val msg: String) : RuntimeException()
