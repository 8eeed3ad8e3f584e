package com.selmetia.uploader.base

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * On Android 15 and later, pads this view by the navigation-bar insets on top of
 * its original left, right and bottom padding.
 */
fun View.fitNavigationBars() {
    // Below Android 15 this returns without touching padding or adding listeners. From Android 15,
    // apps targeting it are drawn edge-to-edge.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return

    // The padding is captured once, before any insets arrive, so repeated inset passes add to the
    // original values and never to each other.
    val startPadding = paddingLeft
    val endPadding = paddingRight
    val bottomPadding = paddingBottom

    ViewCompat.setOnApplyWindowInsetsListener(this) { insetView, windowInsets ->
        val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        insetView.updatePadding(
            left = startPadding + navigationBars.left,
            right = endPadding + navigationBars.right,
            bottom = bottomPadding + navigationBars.bottom,
        )
        // Consume the applied insets so descendants don't apply them a second time.
        windowInsets.inset(navigationBars.left, 0, navigationBars.right, navigationBars.bottom)
    }

    // Insets are only sent to attached views, so a detached view waits for attach and then drops
    // its listener so it runs once.
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(view)
            }

            override fun onViewDetachedFromWindow(view: View) = Unit
        })
    }
}
