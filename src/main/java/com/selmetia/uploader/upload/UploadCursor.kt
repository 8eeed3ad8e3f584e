/*
 * Hands out list indices in order, restarting once from zero after a pass if a retry was
 * requested.
 */
package com.selmetia.uploader.upload

class UploadCursor {
    private var position = 0
    private var retryPending = false

    fun endOfPass(size: Int): Boolean = position >= size

    fun next(size: Int): Int? {
        if (position >= size && retryPending) {
            position = 0
            retryPending = false
        }
        return if (position < size) position++ else null
    }

    fun retryAfterCurrentPass() {
        retryPending = true
    }

    fun removed(index: Int) {
        // Earlier removals shift later items down, so step back.
        if (index < position) position--
    }
}
