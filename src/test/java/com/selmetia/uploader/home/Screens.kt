package com.selmetia.uploader.home

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.weight.CustomToolbar
import com.selmetia.uploader.fragment.HomeFragment
import com.selmetia.uploader.web.CommonWebViewActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.State

/** The address that the web screen just started loads. */
fun AppTest.webPage(): String = shadowOf(next<CommonWebViewActivity>().binding.webView).lastLoadedUrl

/** Taps the positive button of the CommonDialog now shown. */
fun AppTest.confirm(activity: FragmentActivity) = dialog<CommonDialog>(activity).binding.tvDialogPositive.performClick()

fun MainActivity.home() = fragments[0] as HomeFragment

/** Sets the account's VIP level on the backend, as a payment would (test code only). */
fun vip(phone: String, level: Int) = AppTest.backend.state().let { synchronized(it) { it.user(phone).vipLevel = level } }

/** The screen just started, and what was handed to it through DataIntent. */
fun AppTest.started(): Pair<String, Any?> = shadowOf(app).nextStartedActivity
    .let { it.component!!.className.substringAfterLast('.') to DataIntent.get(Robolectric.buildActivity(Activity::class.java, it).get()) }

/** An album of the account's, made on the backend as another device would; days = days since its clock started. */
fun album(phone: String, title: String, joined: Boolean = false, days: Int = -1, more: State.Album.() -> Unit = {}): Int = AppTest.backend.state().let { st ->
    synchronized(st) {
        val user = st.user(phone)
        val account = st.accounts.first { it.ownerId == user.id && it.main == 1 }
        State.Album().apply {
            id = st.nextId++; ownerId = user.id; creatorAccountId = account.id; uuid = "u$id"; createdAt = System.currentTimeMillis()
            f.addProperty("title", title)
            if (joined) accountIds.add(account.id)
            if (days >= 0) timerStart = System.currentTimeMillis() - days * 24L * 3600 * 1000
            more()
            st.albums.add(this)
        }.id
    }
}

/** A pull down on a list, as a finger would. */
fun pull(view: View) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10f, 400f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 10f, 400f, 0))
}

/** The views of type T in this view's tree. */
inline fun <reified T : View> View.find(): List<T> = tree().filterIsInstance<T>()

fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

/** Taps the toolbar's right button (CustomToolbar). */
fun Activity.tapRight() = findViewById<View>(CustomToolbar.ID_RIGHT_BTN).performClick()
