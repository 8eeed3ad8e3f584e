package com.selmetia.uploader.upload

import android.Manifest
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.LiveDetailsActivity
import com.selmetia.uploader.activity.LiveSettingUploadActivity
import com.selmetia.uploader.activity.ManualUploadActivity
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.fragment.HomeLiveAllFragment
import com.selmetia.uploader.fragment.ManualUploadPhoneFragment
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.viewmodel.ManualUploadPhoneViewModel
import com.selmetia.uploader.web.CommonWebViewActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.State

/**
 * Base of the upload job tests: a photographer with a VIP level signs in through the app's own
 * screens and opens an album of theirs from the home list.
 */
abstract class AlbumUploadTest : AppTest() {
    var workId = 0
    var subAlbumId = 0
    private var album: ActivityController<LiveDetailsActivity>? = null
    lateinit var settings: LiveSettingUploadActivity

    /** A queue left by another test class belongs to another account. */
    @Before
    fun emptyQueue() = Uploader.getInstance(CameraServiceManager.getInstance()).stop()

    /** Leaving the album stops the camera service and its upload queue, as the app does. */
    @After
    fun leaveAlbum() {
        album?.pause()?.stop()?.destroy()
        album = null
    }

    /**
     * Signs in a photographer of [vipLevel] who owns one album ([liveType]: null standard, 0 paid
     * HD, 1 paid SD; [payType] its live_pay_type, 1 opening without VIP), with a sub-album "婚礼" unless
     * not [withSubAlbum], and opens it from the home list.
     */
    fun openAlbum(vipLevel: Int = 200, liveType: Int? = null, payType: Int = 0, withSubAlbum: Boolean = true): LiveDetailsActivity {
        val phone = account()
        synchronized(backend.state()) {
            val st = backend.state()
            val user = st.user(phone).apply { this.vipLevel = vipLevel }
            val work = State.Album().apply {
                id = st.nextId++; ownerId = user.id; uuid = "u$id"; this.liveType = liveType
                creatorAccountId = st.accounts.first { it.ownerId == user.id && it.main == 1 }.id
                f.addProperty("title", "婚礼直播"); f.addProperty("live_pay_type", payType)
            }
            val sub = State.SubAlbum().apply { id = st.nextId++; workId = work.id; name = "婚礼" }
            st.albums.add(work)
            if (withSubAlbum) st.subAlbums.add(sub)
            workId = work.id
            subAlbumId = sub.id
        }
        val main = signIn(phone)
        // The photographer has turned off the camera tips and the upload-mode prompt.
        SPUtil.put("DONT_SHOW_CONNECTING_TIPS", true)
        SPUtil.put("DO_NOT_ALERT_$workId", true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val list = fragments(main.supportFragmentManager).filterIsInstance<HomeLiveAllFragment>().first().binding.rvCommon
        waitUntil { row(list, 0) != null && list.adapter!!.itemCount == 1 && row(list, 0)!!.findViewById<View>(com.selmetia.uploader.R.id.tv_title) != null }
        row(list, 0)!!.performClick()
        waitUntil { fragments(main.supportFragmentManager).any { it is CommonDialog } }
        dialog<CommonDialog>(main).binding.tvDialogPositive.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == LiveDetailsActivity::class.java.name }
        album = Robolectric.buildActivity(LiveDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        return album!!.get()
    }

    /** From the album through the upload settings' manual tab to the manual upload screen. */
    fun openManualUpload(album: LiveDetailsActivity = openAlbum()): ManualUploadActivity {
        album.binding.tvSettingUpload.performClick()
        settings = awaitStart(LiveSettingUploadActivity::class.java)
        settings.binding.tabUploadMode.currentTab = 1
        settings.binding.clModeManual.performClick()
        return awaitStart(ManualUploadActivity::class.java)
    }

    /** The manual upload screen's phone gallery page, once it knows the album's sub-albums. */
    fun phonePage(manual: ManualUploadActivity): ManualUploadPhoneFragment {
        manual.binding.tvAlbumPhone.performClick()
        return fragments(manual.supportFragmentManager).filterIsInstance<ManualUploadPhoneFragment>().first().also {
            waitUntil { ViewModelProvider(it)[ManualUploadPhoneViewModel::class.java].mSubAlbumList.value != null }
        }
    }

    /** The page the web screen that was started last loads. */
    fun webPage(): String = shadowOf(next<CommonWebViewActivity>().binding.webView).lastLoadedUrl

    /** The laid-out row at [position] of [list]. */
    fun row(list: RecyclerView, position: Int): View? {
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }
}
