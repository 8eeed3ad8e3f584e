package com.selmetia.uploader.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ViewUtils {

    // A disabled view is dimmed as the other unavailable rows are.
    fun setEnabledStatus(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.4f
    }

    // Draws a view that is already measured and laid out into a bitmap of its size.
    fun screenshots(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }
}
