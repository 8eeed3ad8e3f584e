/*
 * Reuses ToolsJSInterface unchanged for a given activity and web view.
 */
package com.selmetia.uploader.web

import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

class CommonJSInterface(activity: AppCompatActivity, webView: WebView) :
    ToolsJSInterface(activity, webView)
