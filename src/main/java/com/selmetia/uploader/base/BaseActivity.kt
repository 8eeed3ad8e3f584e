/*
 * Base activity that inflates a view binding, draws the content behind a transparent status bar
 * with dark status icons, keeps the screen on, and connects the toolbar's home and right buttons.
 * onCreate runs its steps in a fixed order. First come the binding and the window setup. Next, if
 * the activity is a DataIntent.Listener, it receives its data. Then onRestoreData, initView and
 * initData run, and the click listeners are attached last. A single loading dialog is kept in one
 * field and replaced on each show.
 */
package com.selmetia.uploader.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.selmetia.uploader.common.dialog.LoadingDialog
import com.selmetia.uploader.common.weight.CustomToolbar
import com.selmetia.uploader.utils.ShareUtils
import com.selmetia.uploader.utils.ViewUtils

abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    AppCompatActivity() {
    /**
     * Holds at most one loading dialog. showLoading replaces it and dismissLoading sets it back to
     * null.
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Assigned in onCreate before any hook runs, so subclasses can read it from onRestoreData
     * onward but not before super.onCreate.
     */
    lateinit var binding: VB
    open fun initView() {

    }
    open fun initData(){

    }

    open fun onRestoreData(savedInstanceState: Bundle?) {}
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate.invoke(layoutInflater)
        setContentView(binding.root)
        val view = findViewById<View>(android.R.id.content)
        view.fitNavigationBars()
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        BarUtils.setStatusBarLightMode(window, true)
        // Data is delivered before onRestoreData and initView, so both can use the values received
        // here.
        if (this is DataIntent.Listener) {
            this.onDataReceived(DataIntent.get(this))
        }
        onRestoreData(savedInstanceState)
        initView()
        initData()

        // Listeners are attached after initView, so toolbar views added by then get the handlers.
        // Ids that are not found are skipped by the safe call.
        findViewById<View>(android.R.id.home)?.setOnClickListener { onBackClicked() }
        findViewById<View>(CustomToolbar.ID_RIGHT_BTN)?.setOnClickListener { onRightBtnClicked() }
    }
    open fun onBackClicked(){
        onBackPressed()
    }

    /**
     * 右边按钮的点击事件
     */
    open fun onRightBtnClicked(){


    }

    override fun onResume() {
        super.onResume()
        ShareUtils.dismissLoading()
    }

    open fun setTitle(title:String){
        findViewById<TextView>(android.R.id.title)?.text = title
    }

    fun setRightText(text:String){
        findViewById<TextView>(CustomToolbar.ID_RIGHT_TEXT)?.text = text
    }


    fun setRightEnabled(enabled:Boolean){
        findViewById<View>(CustomToolbar.ID_RIGHT_BTN)?.let { ViewUtils.setEnabledStatus(it, enabled) }
    }

    fun showLoading() {
        // Any dialog still showing is dismissed first, so repeated calls leave only one.
        // dismissAllowingStateLoss avoids an exception if the activity state was already saved.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = LoadingDialog()
        mLoadingDialog?.show(supportFragmentManager, "")
    }

    fun dismissLoading() {
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = null
    }

    fun setDialogText(text: String) {
        mLoadingDialog?.apply {
            // The text changes only while the dialog is visible. Before it is shown, or after it
            // is dismissed, the call does nothing.
            if (isVisible)
                setLoadingText(text)
        }
    }


}
