/*
 * Base full-screen dialog fragment. onCreate sets the Dialog_FullScreen style, and onCreateView
 * inflates the binding and sets an end-in, end-out window animation. onActivityCreated lets the
 * window draw behind the status bar with dark icons. onViewCreated keeps the root view, wires home
 * to dismiss and the right button to onRightBtnClicked, then calls initView. setTitle depends on
 * that stored root.
 */
package com.selmetia.uploader.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.selmetia.uploader.R
import com.selmetia.uploader.common.dialog.LoadingDialog
import com.selmetia.uploader.common.weight.CustomToolbar

abstract class BaseFullScreenFragment<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    DialogFragment() {
    lateinit var binding: VB
    private var mLoadingDialog: LoadingDialog? = null

    private lateinit var mRootView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflate.invoke(layoutInflater)
        dialog?.window?.setWindowAnimations(R.style.animate_dialog_end_in_end_out)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built in onCreateDialog, or it has no
        // effect on the window.
        setStyle(0, R.style.Dialog_FullScreen)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.fitNavigationBars()
        mRootView = view
        // The home button closes this dialog rather than going back in the activity.
        mRootView.findViewById<View>(android.R.id.home)?.setOnClickListener { dismiss() }
        mRootView.findViewById<View>(CustomToolbar.ID_RIGHT_BTN)?.setOnClickListener { onRightBtnClicked() }
        initView()
    }
    open fun initView(){

    }

    /**
     * 右边按钮的点击事件
     */
    open fun onRightBtnClicked() {

    }
    open fun setTitle(title: String) {
        // mRootView is lateinit, so calling this before onViewCreated throws
        // UninitializedPropertyAccessException.
        mRootView.findViewById<TextView>(android.R.id.title)?.text = title
    }

    fun showLoading() {
        // Any dialog still showing is dismissed first, so only one loading dialog is up at a time.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = LoadingDialog()
        // childFragmentManager ties the loading dialog to this fragment instead of to the host
        // activity.
        mLoadingDialog?.show(childFragmentManager, "")
    }

    fun dismissLoading() {
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = null
    }
}
