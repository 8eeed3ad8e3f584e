/*
 * Sealed result of a network call: success with optional paging, business error, or thrown
 * exception.
 */
package component.network.data

sealed class ApiResponse<T>{
    data class Ok<T>(val data: T,val pageInfo: PageInfo? = null): ApiResponse<T>()
    data class BizError<T>(val code:Int,val msg:String): ApiResponse<T>()
    data class OtherError<T>(val throwable: Throwable): ApiResponse<T>()
}
