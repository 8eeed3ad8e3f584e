@file:JvmName("UploaderJsonAdaptersKt")

package com.selmetia.uploader.network

import com.google.gson.Gson

/**
 * A shared instance that pre-parses responses so they can be edited before Moshi reads them.
 */
internal val gson = Gson()
