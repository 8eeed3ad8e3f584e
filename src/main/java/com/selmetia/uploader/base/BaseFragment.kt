/*
 * Base fragment that inflates its view binding and calls initView each time a view is created. It
 * calls initData only on the first resume of the fragment instance.
 */
package com.selmetia.uploader.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : Fragment() {
    /**
     * Stays true for the life of the instance, so initData does not run again when the view is
     * recreated, for example after coming back from the back stack.
     */
    var hasLoaded = false
    lateinit var binding: VB
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflate.invoke(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (!hasLoaded) {
            hasLoaded = true
            initData()
        }
    }

    open fun initView() {}
    open fun initData() {}
}
