package com.selmetia.uploader

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.hjq.toast.Toaster

/**
 * Library manifests are not merged into the app, so their init providers don't run: the
 * libraries the code reaches at start are initialised here.
 */
class UploaderApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        Toaster.init(this)
    }
}
