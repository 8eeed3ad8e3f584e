/*
 * Exercises an album's video list end to end against the backend fake behind backend.state(),
 * reaching it as a user does: the album list, the notice dialog, the album details, the manual tab
 * of the upload settings, then the video mode row. album seeds a user's album directly into the
 * shared state under its lock. deviceVideo and deviceImage seed the media store that the pickers
 * read. Child screens are awaited as they start, and returnResult hands their results back to the
 * caller by hand. settingsOf sets the settings field that videosFromSettings reads later, so it
 * must run first.
 */
package com.selmetia.uploader.video

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd
import com.google.gson.JsonObject
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.CommonImageSelectorActivity
import com.selmetia.uploader.activity.CommonVideoSelectorActivity
import com.selmetia.uploader.activity.LinkVideoFormActivity
import com.selmetia.uploader.activity.LiveDetailsActivity
import com.selmetia.uploader.activity.LiveSettingUploadActivity
import com.selmetia.uploader.activity.LiveVideoFullscreenActivity
import com.selmetia.uploader.activity.LiveVideoUploadActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.activity.VideoLinkInputActivity
import com.selmetia.uploader.adapter.CommonVideoSelectorAdapter
import com.selmetia.uploader.adapter.VideoListAdapter
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.dialog.VideoTypeDialog
import com.selmetia.uploader.common.weight.CustomToolbar
import com.selmetia.uploader.common.weight.VideoPlayer
import com.selmetia.uploader.fragment.HomeLiveAllFragment
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.viewmodel.LiveVideoRow
import com.selmetia.uploader.web.CommonWebViewActivity
import com.yalantis.ucrop.UCropActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import server.State

/** The album's videos: the list, local and linked videos, saving, and full-screen play. */
class AlbumVideosTest : AppTest() {

    @Test
    fun videoListAddsMovesDeletesReplacesAndSavesUploadedVideos() {
        val phone = account()
        val workId = album(phone)
        // Six 30-second videos go into the media store. Each clip keeps its File, so the test can
        // compare paths with the rows' URLs.
        val clips = (1..6).map { deviceVideo("clip$it.mp4", 30) }
        var list = openVideos(signIn(phone), workId)
        // An empty list shows only the empty footer. Tapping it opens the source dialog that
        // addLocal goes on with; addLocal skips its own footer tap while there are no rows.
        footer(list, R.id.ll_video_empty).apply { assertTrue(isShown) }.performClick()
        addLocal(list, "clip1.mp4")
        addLocal(list, "clip2.mp4")
        addLocal(list, "clip3.mp4")
        // After clips 1 to 3 the rows are [1,2,3]. Moving row 2 up gives [1,3,2], and moving row 0
        // down gives [3,1,2]. That is clips[2], clips[0], clips[1], as the next line asserts.
        option(list, 2, R.id.tv_video_local) // 上移
        option(list, 0, R.id.down) // 下移
        assertEquals(listOf(clips[2], clips[0], clips[1]).map { it.path }, rows(list).map { it.url })
        // Confirmed deletion of row 1 leaves [3,2]. Replacing row 1 with clip4 gives [3,4]. Adding
        // clips 5, 6 and 1 gives [3,4,5,6,1], which is indexes 2,3,4,5,0 below.
        option(list, 1, R.id.delete)
        dialog<CommonDialog>(list).binding.tvDialogPositive.performClick()
        option(list, 1, R.id.rl_video_link) // 更换视频
        addLocal(list, "clip4.mp4", fromFooter = false)
        listOf("clip5.mp4", "clip6.mp4", "clip1.mp4").forEach { addLocal(list, it) }
        val order = listOf(2, 3, 4, 5, 0).map { clips[it] }
        assertEquals(order.map { it.path }, rows(list).map { it.url })
        assertFalse(footer(list, R.id.add_video).isShown) // at most 5

        // Saving uploads the local files before the screen closes, so the wait allows up to 30 000
        // ms.
        list.findViewById<View>(CustomToolbar.ID_RIGHT_BTN).performClick()
        dialog<CommonDialog>(list).binding.tvDialogPositive.performClick()
        waitUntil(30_000) { list.isFinishing }
        assertEquals("保存成功", toast())
        val saved = synchronized(backend.state()) { backend.state().album(workId).videos.map { it.deepCopy() } }
        // The saved sizes equal the local file lengths in list order, so the order survives
        // saving. Every saved URL is on the video CDN host, with video_type 1.
        assertEquals(order.map { it.length() }, saved.map { it["size"].asLong })
        assertTrue(saved.all { it["url"].asString.startsWith("https://txvideo.cdn.example/") && it["video_type"].asInt == 1 })

        list = videosFromSettings()
        val store = "${backend.baseUrl()}/cos/pbvideo-YOUR_COS_APP_ID"
        assertEquals(saved.map { it["url"].asString.replace("https://txvideo.cdn.example", store) }, rows(list).map { it.url })
    }

    @Test
    fun localVideoNeedsStorageAndMeetsTheVipLimit() {
        val phone = account()
        val workId = album(phone)
        // The record for gone.mp4 is inserted but its file is deleted. The picker later lists only
        // short and long, so entries without a file are not offered.
        val short = deviceVideo("short.mp4", 60)
        deviceVideo("long.mp4", 501)
        deviceVideo("gone.mp4", 10).delete()
        // A photo of 204 800 × 1024 × 1024 bytes (200 GiB) on the album fills its storage.
        // Choosing a local video then raises the storage-full dialog, and no picker starts.
        val storageFull = State.Photo().apply { this.workId = workId; fileSize = 204_800L * 1024 * 1024 }
        synchronized(backend.state()) { backend.state().photos.add(storageFull) }
        val list = openVideos(signIn(phone), workId)
        footer(list, R.id.ll_video_empty).performClick()
        dialog<VideoTypeDialog>(list).binding.tvVideoLocal.performClick()
        waitUntil { fragments(list.supportFragmentManager).any { it is CommonDialog } }
        assertEquals("存储空间不足", dialog<CommonDialog>(list).binding.tvDialogTitle.text)
        assertNull(shadowOf(app).peekNextStartedActivity())

        synchronized(backend.state()) { backend.state().photos.remove(storageFull) }
        footer(list, R.id.ll_video_empty).performClick()
        dialog<VideoTypeDialog>(list).binding.tvVideoLocal.performClick()
        val picker = awaitStart(CommonVideoSelectorActivity::class.java)
        val rv = picker.binding.rvVideoList
        // Waits until the picker's adapter holds more than one item before reading its data.
        waitUntil { rv.adapter!!.itemCount > 1 }
        val shown = (rv.adapter as CommonVideoSelectorAdapter).mDatas.map { it.name }
        assertEquals(setOf("short.mp4", "long.mp4"), shown.toSet())
        // 501 s is over the 500 s limit, so a dialog appears and the picker stays open. Then the
        // 60 s video is accepted and becomes the single row.
        holder(rv, shown.indexOf("long.mp4")).performClick()
        assertEquals("定制版最多可上传500s以内的视频，请手动压缩再试哦", dialog<CommonDialog>(picker).binding.tvDialogContent.text.toString())
        assertFalse(picker.isFinishing)
        holder(rv, shown.indexOf("short.mp4")).performClick()
        returnResult(list, picker)
        assertEquals(short.path, rows(list).single().url)
    }

    @Test
    fun linkedVideoWithACroppedCoverBecomesARowAndIsSaved() {
        val phone = account()
        val workId = album(phone)
        // The image is a blank 1600×1200 PNG, readable through its content URI.
        val image = deviceImage("cover.png")
        val list = openVideos(signIn(phone), workId)
        footer(list, R.id.ll_video_empty).performClick()
        dialog<VideoTypeDialog>(list).binding.rlVideoLink.performClick()
        val reminder = dialog<CommonDialog>(list) // a personal mini-program can't show Tencent links
        assertEquals("小程序视频外链提醒", reminder.binding.tvDialogTitle.text)
        reminder.binding.tvDialogPositive.performClick() // 继续上传
        val form = awaitStart(LinkVideoFormActivity::class.java)
        enter(form, form.binding.channelRow.root, "sphChannel01")
        enter(form, form.binding.feedRow.root, "export/UzFfAgtgekIEAQ")

        form.binding.coverRow.root.performClick()
        val selector = awaitStart(CommonImageSelectorActivity::class.java)
        val images = selector.binding.rvImageList
        waitUntil { selector.mAdapter.mDatas.isNotEmpty() }
        holder(images, 0).performClick()
        // Picking the image opens UCrop with that URI as input and a 16:9 aspect ratio, read from
        // the X and Y extras.
        val crop = next<UCropActivity>()
        assertEquals(image, crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri"))
        assertEquals(listOf(16f, 9f), listOf("X", "Y").map { crop.intent.getFloatExtra("com.yalantis.ucrop.AspectRatio$it", 0f) })
        // Tapping the crop screen's 完成 view finishes it. Its result goes to the selector, which
        // then finishes too.
        button(crop, "完成").performClick()
        returnResult(selector, crop)
        assertTrue(selector.isFinishing)
        // The cover upload ends when the progress view is gone; the cover image then shows in its
        // row.
        waitUntil { form.binding.uploadProgress.visibility == View.GONE }
        assertEquals(View.VISIBLE, form.binding.coverRow.image.visibility)
        form.findViewById<View>(CustomToolbar.ID_RIGHT_BTN).performClick()
        returnResult(list, form)

        // A linked channel video becomes a type 3 row. Its URL carries the channel and feed ids as
        // finder-user-name and feed-id.
        val row = rows(list).single()
        assertEquals(3, row.type)
        assertEquals("http://channels.uploader.example?finder-user-name=sphChannel01&feed-id=export/UzFfAgtgekIEAQ", row.url)
        val cover = row.coverUrl!!
        assertTrue(cover.startsWith("https://txbizimg.cdn.example/"))
        // The cover's URL is on the image CDN host. The same key is readable from the backend's
        // image bucket, so the cover was uploaded and not only linked.
        assertTrue(URL("${backend.baseUrl()}/cos/pbbizimage-YOUR_COS_APP_ID/${cover.substringAfter(".example/")}").readBytes().isNotEmpty())
        list.findViewById<View>(CustomToolbar.ID_RIGHT_BTN).performClick()
        dialog<CommonDialog>(list).binding.tvDialogPositive.performClick()
        waitUntil { list.isFinishing }
        val saved = synchronized(backend.state()) { backend.state().album(workId).videos.single().deepCopy() }
        // asString also reads the numeric video_type, so 3 compares as "3".
        assertEquals(listOf(row.url, "3", cover), listOf("url", "video_type", "cover_url").map { saved[it].asString })
    }

    @Test
    fun badLinkIdsAndUrlsAndAMissingCoverAreRefused() {
        val phone = account()
        val workId = album(phone)
        synchronized(backend.state()) { backend.state().user(phone).wxPrincipalName = "星河影像有限公司" }
        val list = openVideos(signIn(phone), workId)
        footer(list, R.id.ll_video_empty).performClick()
        dialog<VideoTypeDialog>(list).binding.rlVideoLink.performClick()
        val form = awaitStart(LinkVideoFormActivity::class.java) // a company's mini-program: no reminder

        // enter returns the input screen. A screen that is still open means the value was refused,
        // with the toast checked next: "wx_abc" as a channel id and "12345" as a feed id.
        assertFalse(enter(form, form.binding.channelRow.root, "wx_abc").isFinishing)
        assertEquals("请输入正确的视频号ID", toast())
        assertFalse(enter(form, form.binding.feedRow.root, "12345").isFinishing)
        assertEquals("请输入正确的视频ID", toast())
        form.binding.typeRow.root.performClick()
        holder(dialog<CommonListDialog>(form).binding.rvListDialog, 1).performClick() // 腾讯视频
        assertFalse(enter(form, form.binding.tencentRow.root, "https://v.qq.com/abc.mp4").isFinishing)
        assertEquals("格式错误，正确格式如\nhttps://v.qq.com/x/*/***.html", toast())

        // Back on item 0, valid ids pass, but saving without a cover is refused and the form stays
        // open.
        form.binding.typeRow.root.performClick()
        holder(dialog<CommonListDialog>(form).binding.rvListDialog, 0).performClick() // 视频号
        enter(form, form.binding.channelRow.root, "sphChannel01")
        enter(form, form.binding.feedRow.root, "export/UzFfAgtgekIEAQ")
        form.findViewById<View>(CustomToolbar.ID_RIGHT_BTN).performClick()
        assertEquals("封面不能为空", toast())
        assertFalse(form.isFinishing)
    }

    @Test
    fun fullScreenPlaysTheRowAndTheListResumesWhereItStopped() {
        val phone = account()
        val workId = album(phone)
        // Three saved videos of types 1, 2 and 3 are put into the album directly, under the state
        // lock.
        synchronized(backend.state()) {
            val st = backend.state()
            st.album(workId).videos.addAll(listOf(
                "https://txvideo.cdn.example/${st.user(phone).id}/live/a/tencent_source" to 1,
                "https://v.qq.com/x/page/a1b2c3.html" to 2,
                "http://channels.uploader.example?finder-user-name=sph1&feed-id=export/1" to 3,
            ).map { (url, type) ->
                JsonObject().apply { addProperty("id", st.nextId++); addProperty("url", url); addProperty("video_type", type); addProperty("savedAt", 0) }
            })
        }
        // Every MediaPlayer reports 120 000 ms, so the 42 s and 50 s positions used below lie
        // within the video.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(120_000, 0) }
        val list = openVideos(signIn(phone), workId)
        val screen = controller(list)
        val player = holder(list.binding.videoList, 0).findViewById<VideoPlayer>(R.id.player)
        player.startButton.performClick()
        if (!Jzvd.WIFI_TIP_DIALOG_SHOWED) ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick().also { idle() } // play on mobile data
        render(player)
        // Moving the main looper on 42 s moves playback to about 42 000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42))
        player.fullscreenButton.performClick()
        // Once the list is paused and stopped after going full-screen, its player is no longer
        // Jzvd's current one.
        screen.pause().stop()
        assertFalse(Jzvd.CURRENT_JZVD === player)
        val full = next<LiveVideoFullscreenActivity>()
        val row = rows(list)[0]
        // The hand-over intent carries the row's key and playUrl, playing = true, and a position
        // within 500 ms of 42 000.
        val handedOver = LiveVideoFullscreenActivity.readResult(full.intent)!!
        assertEquals(listOf(row.key, row.playUrl, true), listOf(handedOver.key, handedOver.url, handedOver.playing))
        assertEquals(42_000.0, handedOver.positionMs.toDouble(), 500.0)
        assertEquals(row.playUrl, full.binding.player.jzDataSource.currentUrl)
        render(full.binding.player) // plays on from there
        // The seek to there runs on the player's own thread: let it land before time moves on.
        waitUntil { (full.binding.player.mediaInterface as JZMediaSystem).mediaPlayer.currentPosition >= 42_000 }
        // Eight more seconds bring playback to about 50 000 ms, which the result read after close
        // must show with playing = false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        full.binding.player.startButton.performClick() // pause
        idle()
        full.binding.close.performClick()
        val back = LiveVideoFullscreenActivity.readResult(shadowOf(full).resultIntent)!!
        assertEquals(listOf(row.key, row.playUrl, false), listOf(back.key, back.url, back.playing))
        assertEquals(50_000.0, back.positionMs.toDouble(), 500.0)
        returnResult(list, full)
        // After the result and a restart, the list's player is current again. It is paused at
        // exactly the returned position.
        screen.restart().start().resume()
        assertTrue(Jzvd.CURRENT_JZVD === player && !player.isPlaybackRunning)
        assertEquals(back.positionMs, player.playbackPosition())

        // Row 1 (type 2 link) opens the web screen, while row 2 (type 3) only shows a toast.
        holder(list.binding.videoList, 1).findViewById<View>(R.id.link_play).performClick()
        assertEquals(CommonWebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        holder(list.binding.videoList, 2).findViewById<View>(R.id.channel).performClick()
        assertEquals("请在小程序浏览视频号视频", toast())
    }

    @Test
    fun videosAreForVipMembersOnPaidAlbums() {
        val phone = account()
        // Level 0 with liveType null gives an expired VIP and an album that is not paid.
        val workId = album(phone, level = 0, liveType = null)
        val main = signIn(phone)
        tapAlbum(main)
        assertEquals("您的VIP已过期，请开通VIP后，再编辑相册", dialog<CommonDialog>(main).binding.tvDialogContent.text.toString())
        dialog<CommonDialog>(main).binding.tvDialogPositive.performClick()
        assertEquals(CommonWebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        synchronized(backend.state()) { backend.state().user(phone).vipLevel = 200 } // bought on the web page
        // Pausing and resuming the main screen is what brings the new level into Session, which
        // the wait polls.
        controller(main).pause().resume()
        waitUntil { Session.userInfo?.vip_level == 200 }
        settingsOf(main, tapAlbum(main), workId)
        assertTrue(settings.binding.clModeVideo.isShown)
        // Even at VIP 200, the video mode on an unpaid album raises a paid-only dialog. No screen
        // starts until its positive button is tapped.
        settings.binding.clModeVideo.performClick()
        val paidOnly = dialog<CommonDialog>(settings)
        assertEquals("该功能为付费直播服务，请升级后使用。", paidOnly.binding.tvDialogContent.text.toString())
        assertNull(shadowOf(app).peekNextStartedActivity())
        paidOnly.binding.tvDialogPositive.performClick() // 立即升级
        assertEquals(CommonWebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    // ---- the way there ----

    /** A photographer at VIP [level] with one album, paid (HD) unless [liveType] is null: only a test can make one. */
    private fun album(phone: String, level: Int = 200, liveType: Int? = 0): Int = synchronized(backend.state()) {
        // All of this runs under the state's lock. creatorAccountId is the user's main account
        // (main == 1), and first throws if there is none. uuid follows id, so id 12 gives
        // "album12". The new album's id is returned.
        val st = backend.state()
        val user = st.user(phone).apply { vipLevel = level }
        State.Album().apply {
            id = st.nextId++
            ownerId = user.id
            creatorAccountId = st.accounts.first { it.ownerId == user.id && it.main == 1 }.id
            uuid = "album$id"
            createdAt = System.currentTimeMillis()
            this.liveType = liveType
            f.addProperty("title", "婚礼")
        }.also { st.albums.add(it) }.id
    }

    /**
     * Set by settingsOf and read by videosFromSettings and the VIP test. Reading it before
     * settingsOf has run throws.
     */
    private lateinit var settings: LiveSettingUploadActivity

    /** From the album list through the album and its upload settings (手动上传 tab) to its videos. */
    private fun openVideos(main: MainActivity, workId: Int): LiveVideoUploadActivity {
        settingsOf(main, tapAlbum(main), workId)
        return videosFromSettings()
    }

    /** Taps the first album on the home list (storage access granted). */
    private fun tapAlbum(main: MainActivity): HomeLiveAllFragment {
        // The media read permissions are granted before the tap.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val albums = fragments(main.supportFragmentManager).filterIsInstance<HomeLiveAllFragment>().single()
        val rv = albums.binding.rvCommon
        // Row 0 is tapped only once its share icon is bound. The method returns once the album's
        // notice dialog is in the fragment's child manager; settingsOf then confirms it.
        waitUntil { rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_share) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { albums.childFragmentManager.fragments.any { it is CommonDialog } }
        return albums
    }

    /** Past the album's notice into the album, then its upload settings. */
    private fun settingsOf(main: MainActivity, albums: HomeLiveAllFragment, workId: Int) {
        // Both preference keys are set before the notice is confirmed. The second is keyed by
        // workId, for example DO_NOT_ALERT_12.
        SPUtil.put("DONT_SHOW_CONNECTING_TIPS", true)
        SPUtil.put("DO_NOT_ALERT_$workId", true)
        dialog<CommonDialog>(main).binding.tvDialogPositive.performClick()
        val detail = awaitStart(LiveDetailsActivity::class.java)
        detail.binding.tvSettingUpload.performClick()
        settings = next()
        (settings.binding.tabUploadMode.getTitleView(1).parent.parent as View).performClick() // 手动上传
        // Both status texts are filled once the settings have loaded, so the video mode row can be
        // read after this.
        waitUntil { settings.binding.tvVideoUploadStatus.text.isNotEmpty() && settings.binding.tvVisibleSettingDesc.text.isNotEmpty() }
    }

    private fun videosFromSettings(): LiveVideoUploadActivity {
        assertTrue(settings.binding.clModeVideo.isShown)
        settings.binding.clModeVideo.performClick()
        val list = next<LiveVideoUploadActivity>()
        // The list is ready when either its empty footer exists or its rows have loaded.
        waitUntil { list.findViewById<View>(R.id.ll_video_empty) != null || rows(list).isNotEmpty() }
        return list
    }

    private fun videos(list: LiveVideoUploadActivity) =
        (list.binding.videoList.adapter as ConcatAdapter).adapters.filterIsInstance<VideoListAdapter>().single()

    private fun rows(list: LiveVideoUploadActivity): List<LiveVideoRow> =
        videos(list).let { a -> (0 until a.itemCount).map { a.rowAt(it)!! } }

    private fun holder(rv: RecyclerView, position: Int): View {
        // A position off screen has no holder, so the list is scrolled there first.
        rv.scrollToPosition(position)
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A view of the list's footer, scrolled to. */
    private fun footer(list: LiveVideoUploadActivity, id: Int): View {
        val rv = list.binding.videoList
        // The last position of the whole concatenated adapter is the footer.
        return holder(rv, rv.adapter!!.itemCount - 1).findViewById(id)
    }

    /** The row's menu, then one of its options. */
    private fun option(list: LiveVideoUploadActivity, row: Int, id: Int) {
        holder(list.binding.videoList, row).findViewById<View>(R.id.menu).performClick()
        dialog<VideoTypeDialog>(list).requireView().findViewById<View>(id).performClick()
        // Draining the main looper lets the move, delete or replace take effect before the next
        // read.
        idle()
    }

    /** A video on the device, put in the media store the way the system's provider takes one. */
    private fun deviceVideo(name: String, seconds: Int, bytes: Int = 3000): File {
        // The record gets the name, type, duration in ms (30 s becomes 30 000) and size. The path
        // the store assigns under DATA is then filled with that many random bytes, so the file's
        // length equals SIZE.
        val uri = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            put(MediaStore.Video.Media.DURATION, seconds * 1000L)
            put(MediaStore.Video.Media.SIZE, bytes)
        })!!
        return app.contentResolver.query(uri, arrayOf(MediaStore.Video.Media.DATA), null, null, null)!!
            .use { it.moveToFirst(); File(it.getString(0)) }
            .apply { parentFile!!.mkdirs(); writeBytes(Random.nextBytes(bytes)) }
    }

    /** A picture on the device, in the media store as the picker queries it. */
    private fun deviceImage(name: String): Uri {
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        })!!
        // The encoded PNG is registered as the URI's input stream, so anything that opens the URI
        // reads these bytes.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
        return uri
    }

    /** Taps a row of the link form, types [text] on the input screen and confirms it. */
    private fun enter(form: LinkVideoFormActivity, row: View, text: String): VideoLinkInputActivity {
        row.performClick()
        val input = awaitStart(VideoLinkInputActivity::class.java)
        input.binding.content.setText(text)
        input.findViewById<View>(CustomToolbar.ID_RIGHT_BTN).performClick()
        // Only a finishing input screen hands its value to the form. A refused one stays open and
        // is returned so callers can check it.
        if (input.isFinishing) returnResult(form, input)
        return input
    }

    /** What the screen and the decoder do on a device: the player gets its surface, then shows its first frame. */
    private fun render(player: VideoPlayer) {
        // The listener gets a 640×360 surface. After PREPARED, the shadow reports that rendering
        // has started, which moves the player to PLAYING.
        player.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        waitUntil { player.state == Jzvd.STATE_PREPARED }
        shadowOf((player.mediaInterface as JZMediaSystem).mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        waitUntil { player.state == Jzvd.STATE_PLAYING }
    }

    /**
     * Reflection reads ShadowActivity's private controller field.
     */
    @Suppress("UNCHECKED_CAST") // the controller that made the activity, to move it through its lifecycle
    private fun <T : Activity> controller(activity: T) = ShadowActivity::class.java.getDeclaredField("controller")
        .apply { isAccessible = true }.get(shadowOf(activity)) as ActivityController<T>

    private fun button(activity: Activity, text: String): View =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

    /** 本地 in the source dialog (opened from the footer), then the video [name] in the picker. */
    private fun addLocal(list: LiveVideoUploadActivity, name: String, fromFooter: Boolean = true) {
        // fromFooter = false is for a replacement, where a row's menu option has already opened
        // the source dialog.
        if (fromFooter && rows(list).isNotEmpty()) footer(list, R.id.add_video).performClick()
        dialog<VideoTypeDialog>(list).binding.tvVideoLocal.performClick()
        val picker = awaitStart(CommonVideoSelectorActivity::class.java)
        val rv = picker.binding.rvVideoList
        waitUntil { rv.adapter!!.itemCount > 1 }
        // indexOfFirst gives -1 when no video has that name, and holder then waits on that
        // position.
        val index = (rv.adapter as CommonVideoSelectorAdapter).mDatas.indexOfFirst { it.name == name }
        holder(rv, index).performClick()
        returnResult(list, picker)
    }

    /** Hands [callee]'s result back to [caller], as the system does when it finishes. */
    private fun returnResult(caller: Activity, callee: Activity) {
        assertTrue(callee.isFinishing)
        // The callee's intent, result code and result intent go to the caller. Idling then lets
        // the caller handle them.
        shadowOf(caller).receiveResult(callee.intent, shadowOf(callee).resultCode, shadowOf(callee).resultIntent)
        idle()
    }
}
