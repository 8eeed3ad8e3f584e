/*
 * Shows a LoadingDialog when the request starts and dismisses it when the request completes, by
 * using BaseObserver's start and end hooks.
 */
package com.selmetia.uploader.network

import androidx.fragment.app.FragmentManager
import com.selmetia.uploader.common.dialog.LoadingDialog

abstract class LoadingObserve<T>(private val fragmentManager: FragmentManager?) : BaseObserver<T>() {

    private var dialog: LoadingDialog? = null

    override fun onStart() {
        super.onStart()
        // No dialog is shown once state is saved or the manager is destroyed, and in that case
        // onComplete finds null and does nothing.
        fragmentManager?.takeIf { it.isStateSaved.not() && !it.isDestroyed }?.let {
            dialog = LoadingDialog()
            dialog?.show(it, "")
        }
    }

    override fun onComplete() {
        super.onComplete()
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }
}
