/*
 * Runs one request per image id in order and reports progress after each one.
 */
@file:JvmName("LiveDetailsViewModelKt")

package com.selmetia.uploader.viewmodel

import com.selmetia.uploader.network.asRequestException

// Business failures are skipped; any other error aborts the batch.
suspend fun requestMakeupBatch(
    imageIds: List<Int>,
    request: suspend (Int) -> Unit,
    onProgress: (Int) -> Unit
) {
    imageIds.forEachIndexed { index, imageId ->
        try {
            request(imageId)
        } catch (e: Exception) {
            val requestException = e.asRequestException()
            if (!requestException.isBusinessFailure) {
                // The converted exception is thrown, so later ids are never requested and no
                // progress is reported for this one.
                throw requestException
            }
        }
        // Skipped ids still count, so three ids report 1, 2 and 3 even if the second one fails.
        onProgress(index + 1)
    }
}
