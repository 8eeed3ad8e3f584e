/*
 * Wraps each Call<ApiResponse<T>> in CatchingCall, which turns the outcome of enqueue, and any
 * exception from execute, into a successful Retrofit Response holding an ApiResponse. Errors are
 * passed to report before being returned, so the caller reads the result as a value rather than
 * catching it.
 */
package component.network.factory

import com.squareup.moshi.JsonDataException
import component.network.data.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * For suspend endpoints returning ApiResponse<T>: the call never throws. A failed call, an HTTP
 * error (as HttpException) or an unreadable body becomes ApiResponse.OtherError and goes to
 * ErrorHandler.onOtherError; a BizError goes to onBizError; then the caller gets the response.
 */
class CatchingCallAdapterFactory(private val errorHandler: ErrorHandler?) : CallAdapter.Factory() {

    /**
     * The handler is supplied by the caller and is optional; it is told of errors but cannot
     * change the result.
     */
    interface ErrorHandler {
        fun onOtherError(throwable: Throwable)
        fun onBizError(code: Int, msg: String)
    }

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory. A suspend method is seen here as
        // Call<T>, so both it and a plain Call<ApiResponse<...>> match.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != ApiResponse::class.java) return null
        return object : CallAdapter<ApiResponse<Any>, Call<ApiResponse<Any>>> {
            /**
             * The converter decodes the body as ApiResponse<T>, with T kept from the method's
             * signature.
             */
            override fun responseType() = responseType
            override fun adapt(call: Call<ApiResponse<Any>>): Call<ApiResponse<Any>> =
                CatchingCall(call)
        }
    }

    private inner class CatchingCall(private val delegate: Call<ApiResponse<Any>>) :
        Call<ApiResponse<Any>> by delegate {

        override fun enqueue(callback: Callback<ApiResponse<Any>>) {
            delegate.enqueue(object : Callback<ApiResponse<Any>> {
                override fun onResponse(
                    call: Call<ApiResponse<Any>>,
                    response: Response<ApiResponse<Any>>,
                ) = callback.onResponse(this@CatchingCall, Response.success(caught(response)))

                // A transport failure is never passed on as onFailure, so a suspending caller
                // resumes with OtherError instead of an exception.
                override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) =
                    callback.onResponse(this@CatchingCall, Response.success(report(ApiResponse.OtherError(t))))
            })
        }

        override fun execute(): Response<ApiResponse<Any>> = Response.success(
            try {
                caught(delegate.execute())
            } catch (e: Exception) {
                report(ApiResponse.OtherError(e))
            }
        )

        /**
         * Clones are wrapped too, so a retried call keeps the same handling.
         */
        override fun clone(): Call<ApiResponse<Any>> = CatchingCall(delegate.clone())

        private fun caught(response: Response<ApiResponse<Any>>): ApiResponse<Any> {
            val body = response.body()
            return report(
                when {
                    // HTTP status is checked first. A 500 becomes OtherError(HttpException), and a
                    // successful status with no body becomes OtherError carrying the 响应数据为空
                    // message.
                    !response.isSuccessful -> ApiResponse.OtherError(HttpException(response))
                    body == null -> ApiResponse.OtherError(JsonDataException("响应数据为空"))
                    else -> body
                }
            )
        }

        private fun report(result: ApiResponse<Any>): ApiResponse<Any> {
            when (result) {
                is ApiResponse.OtherError -> errorHandler?.onOtherError(result.throwable)
                is ApiResponse.BizError -> errorHandler?.onBizError(result.code, result.msg)
                is ApiResponse.Ok -> Unit
            }
            // The result is returned unchanged after reporting, so both the handler and the caller
            // see the same value.
            return result
        }
    }
}
