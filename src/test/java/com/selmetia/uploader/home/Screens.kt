package com.selmetia.uploader.home

import androidx.fragment.app.FragmentActivity
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.fragment.HomeFragment
import com.selmetia.uploader.web.CommonWebViewActivity
import org.robolectric.Shadows.shadowOf

/** The address that the web screen just started loads. */
fun AppTest.webPage(): String = shadowOf(next<CommonWebViewActivity>().binding.webView).lastLoadedUrl

/** Taps the positive button of the CommonDialog now shown. */
fun AppTest.confirm(activity: FragmentActivity) = dialog<CommonDialog>(activity).binding.tvDialogPositive.performClick()

fun MainActivity.home() = fragments[0] as HomeFragment

/** Sets the account's VIP level on the backend, as a payment would (test code only). */
fun vip(phone: String, level: Int) = AppTest.backend.state().let { synchronized(it) { it.user(phone).vipLevel = level } }
