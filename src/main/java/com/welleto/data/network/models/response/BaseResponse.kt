package com.welleto.data.network.models.response

/**
 * The state of one request as the screens observe it: loading, its data, or an error message.
 */
sealed class BaseResponse<out T> {
    data class Success<out T>(val data: T? = null) : BaseResponse<T>()
    class Loading<out T> : BaseResponse<T>()
    data class Error(val msg: String?) : BaseResponse<Nothing>()
}
