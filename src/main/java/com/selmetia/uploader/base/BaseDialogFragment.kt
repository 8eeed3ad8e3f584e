/*
 * Base dialog fragment that inflates its view binding and gives its window the animations of the
 * animate_dialog_bottom_in_bottom_out style.
 */
package com.selmetia.uploader.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.selmetia.uploader.R

abstract class BaseDialogFragment<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : DialogFragment() {
    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setWindowAnimations(R.style.animate_dialog_bottom_in_bottom_out)
        // Uses the fragment's own layoutInflater, not the inflater passed in, and attaches to no
        // parent. The binding is ready as soon as onCreateView returns.
        binding = inflate.invoke(layoutInflater)
        return binding.root
    }
}
