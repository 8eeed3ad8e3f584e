/*
 * Reports whether a save succeeded, along with an error message string.
 */
package com.selmetia.uploader.common.bean

data class SaveResult(val status: Boolean, val errMsg: String)
