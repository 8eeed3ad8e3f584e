/*
 * Hosts one web page inside the app, with its address and back-key behaviour supplied as Options.
 * start() packs the Options into an intent through DataIntent, and onDataReceived stores them.
 * initView configures the WebView and registers the JavaScript bridge, and initData loads the
 * stored URL. onDestroy releases the bridge, so initView must have run before the activity is
 * destroyed.
 */
package com.selmetia.uploader.web

import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.databinding.ActivityCommonWebviewBinding
import com.selmetia.uploader.utils.DebugUtil

class CommonWebViewActivity :
    BaseActivity<ActivityCommonWebviewBinding>(ActivityCommonWebviewBinding::inflate),
    DataIntent.Listener {

    data class Options(
        val url: String,
        val backWithClose: Boolean = false,
    )

    /**
     * Replaced only when onDataReceived gets an Options instance; any other payload leaves this
     * default in place.
     */
    private var mOptions: Options = Options("")
    /**
     * Created in initView; onDestroy reads it, and would throw if it were never initialised.
     */
    private lateinit var mJSInterface: CommonJSInterface

    override fun onDataReceived(data: Any?) {
        if (data is Options) {
            mOptions = data
        }
    }

    override fun initView() {
        mJSInterface = CommonJSInterface(this, binding.webView)
        val webSet = binding.webView.settings
        webSet.javaScriptEnabled = true
        webSet.domStorageEnabled = true // 设置setDomStorageEnabled
        webSet.useWideViewPort = true // 适配手机屏幕
        webSet.loadWithOverviewMode = true // 适配手机屏幕
        webSet.setSupportZoom(false) // 不支持缩放

        webSet.builtInZoomControls = false
        webSet.displayZoomControls = false
        // Appends ";is_live=1" to the platform's existing user agent, keeping the original string
        // as a prefix.
        webSet.userAgentString = "${webSet.userAgentString};is_live=1"
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Every navigation is loaded in this same WebView rather than handed to another
                // app; returning true marks the request as handled here.
                view?.loadUrl(request?.url.toString())
                return true
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A null title leaves the activity title unchanged.
                title?.let { setTitle(it) }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar is hidden only at exactly 100; for example, 40 keeps it visible and
                // filled to 40.
                binding.progressWebview.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                binding.progressWebview.progress = newProgress
            }
        }
        // Page scripts reach the bridge's @JavascriptInterface methods as window.webViewControl.
        binding.webView.addJavascriptInterface(mJSInterface, "webViewControl")
    }

    override fun initData() {
        binding.webView.loadUrl(mOptions.url)
        DebugUtil.d("webView load url : ${mOptions.url}")
    }

    override fun onBackPressed() {
        // With backWithClose set, the screen closes even if the page has history. Otherwise back
        // first steps through WebView history and only falls through to default handling when none
        // is left.
        if (mOptions.backWithClose) {
            finish()
        } else {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mJSInterface.clear()
    }

    /**
     * The value 1 shows the helper icon and any other value hides it; either way, a tap loads url
     * in the WebView. The work is posted to the UI thread because views may only change there.
     */
    fun setRightHelperEnabled(visible: Int, url: String) {
        runOnUiThread {
            binding.ivHelper.visibility = if(visible == 1) View.VISIBLE else View.GONE
            binding.ivHelper.setOnClickListener {
                binding.webView.loadUrl(url)
            }
        }
    }

    companion object {
        /**
         * backWithClose defaults to false, so back walks the page history unless the caller asks
         * otherwise.
         */
        fun start(context: Context, url: String, backWithClose: Boolean = false) {
            context.startActivity(
                DataIntent.post(
                    context,
                    CommonWebViewActivity::class.java,
                    Options(url, backWithClose)
                )
            )
        }
    }
}
