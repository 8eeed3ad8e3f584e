/*
 * Fetches the remaining makeup quota for a work. It runs the caller's action only when that quota
 * covers the requested count, and otherwise shows a limit dialog.
 */
package com.selmetia.uploader.utils

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import component.network.ext.getOrThrow

object AIMakeupUtils {
    fun checkLimit(
        context: FragmentActivity,
        fm: FragmentManager,
        workId: Int,
        count: Int,
        block: () -> Unit
    ) {
        context.lifecycleScope.request<LiveWork.CountLimit>({
            RequestTool.create(LiveWork::class.java)
                .getImageAndMakeupCount(workId)
                .getOrThrow()
        }) {
            // Equal counts pass: with 3 uses left and count 3, block runs.
            if (it.can_use_makeup_count >= count) {
                block()
            } else {
                LimitDialogGetter(context, fm).getMakeupLimit()
            }
        }
    }
}
