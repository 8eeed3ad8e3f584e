/*
 * Drives LiveDetailsActivity, the album screen, on top of the album, backend and upload queue set
 * up by AlbumUploadTest. It covers paging and refreshing the photo grid, sub-album tags, four sort
 * orders, the AI retouch switch, multi-select actions, the More menu and deletion, dialogs after a
 * state restore, and leaving during an upload. photo() adds photos straight into backend state,
 * and a pull-to-refresh then shows them. Every backend read or write is synchronized on the state
 * object. The last test also holds that lock to keep the backend from answering. Results are read
 * from the adapter's file names, the view model's LiveData, toasts, dialogs and started
 * activities.
 */
package com.selmetia.uploader.album

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.LiveDetailsActivity
import com.selmetia.uploader.activity.LiveSettingActivity
import com.selmetia.uploader.adapter.LiveDetailsAdapter
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.common.LiveConfig
import com.selmetia.uploader.common.dialog.AlbumSelectorDialog
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonEditorDialog
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.dialog.PopupDialog
import com.selmetia.uploader.home.confirm
import com.selmetia.uploader.home.pull
import com.selmetia.uploader.home.started
import com.selmetia.uploader.upload.AlbumUploadTest
import com.selmetia.uploader.upload.Uploader
import com.selmetia.uploader.viewmodel.LiveDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.State

/** The album screen: its photo grid, sorting, AI switch, multi-select actions, More menu, and leaving it. */
class AlbumScreenTest : AlbumUploadTest() {

    /** A photo put on the backend as another device would upload it. */
    private fun photo(name: String, shot: String, uploaded: Long, sub: Int = 0) = synchronized(backend.state()) {
        val st = backend.state()
        State.Photo().apply {
            id = st.nextId++; workId = this@AlbumScreenTest.workId; subAlbumId = sub; visible = 1
            url = "https://txliveimg.cdn.example/1/$workId/$name"; originalUrl = url; fileName = name
            photoTime = shot; uploadedAt = uploaded; fileSize = 1000
            st.photos.add(this)
        }
    }

    /**
     * ViewModelProvider on the activity returns the same LiveDetailsViewModel instance the screen
     * itself uses.
     */
    private val LiveDetailsActivity.model get() = ViewModelProvider(this)[LiveDetailsViewModel::class.java]

    /** The album opened with its first (empty) page shown, so that a later page can't cross it. */
    private fun emptyAlbum(withSubAlbum: Boolean = true) = openAlbum(withSubAlbum = withSubAlbum).also { waitUntil { it.model.mRefreshStatus.value != null } }

    /**
     * The file names in the adapter's order, which is the grid's order.
     */
    private fun LiveDetailsActivity.names() = (binding.rvLiveDetails.adapter as LiveDetailsAdapter).mDatas.map { it.file_name }

    /** Scrolls the grid to its end, where the next page is asked for. */
    private fun LiveDetailsActivity.scrollToEnd() {
        // Pending work runs first so the grid has laid out its rows before the large scroll
        // reaches the end.
        idle()
        binding.rvLiveDetails.scrollBy(0, 100_000)
    }

    @Test
    fun gridPagesRefreshesFiltersBySubAlbumAndSortsInFourOrders() {
        val album = emptyAlbum()
        val t = System.currentTimeMillis()
        // Twenty-eight photos F01 to F28 are shot before the three sub-album photos B (11:00), A
        // (10:00) and C (09:00). In the default newest-shot-first order, a 30-photo first page
        // runs B, A, C, then F28 down to F02, leaving F01 for the next page.
        for (i in 1..28) photo("F%02d.JPG".format(i), "2024-05-01 08:%02d:00".format(i), t - 100_000 + i)
        photo("A.JPG", "2024-05-01 10:00:00", t + 3, subAlbumId)
        photo("B.JPG", "2024-05-01 11:00:00", t + 1, subAlbumId)
        photo("C.JPG", "2024-05-01 09:00:00", t + 2, subAlbumId)
        pull(album.binding.srlRefresh)
        waitUntil { album.names().size == 30 }
        assertEquals(listOf("B.JPG", "A.JPG", "C.JPG", "F28.JPG"), album.names().take(4))
        // The next page, refused once, is asked for again.
        val owner = synchronized(backend.state()) { backend.state().album(workId).run { ownerId.also { ownerId = -1 } } }
        album.scrollToEnd()
        waitUntil { toast() == "相册不存在" }
        synchronized(backend.state()) { backend.state().album(workId).ownerId = owner }
        album.binding.srlRefresh.run {
            dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 400f, 0))
            dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10f, 10f, 0))
            dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 10f, 10f, 0))
        }
        waitUntil { album.names().size == 31 }
        album.scrollToEnd()
        idle()
        assertEquals("F01.JPG", album.names().last())

        // The tags count the photos; 婚礼 shows only its own.
        waitUntil { album.binding.rvSubAlbumTag.adapter!!.itemCount == 2 }
        val wedding = row(album.binding.rvSubAlbumTag, 1) as TextView
        assertEquals("婚礼(3)", wedding.text.toString())
        wedding.performClick()
        waitUntil { album.names().size == 3 }

        // Each pair gives the dialog row and the first-letter order expected. By shot time A is
        // 10:00, B 11:00 and C 09:00; by upload, B is t+1, C t+2 and A t+3. Walking the rows from
        // last to first makes every choice change the list, since row 0's BAC is already showing.
        // The row index is also the image_order saved on the backend.
        val orders = listOf("按拍摄时间倒序" to "BAC", "按上传时间倒序" to "ACB", "按拍摄时间顺序" to "CAB", "按上传时间顺序" to "BCA")
        for ((index, order) in orders.withIndex().reversed()) {
            album.binding.tvImageSort.performClick()
            val list = dialog<CommonListDialog>(album)
            row(list.binding.rvListDialog, index)!!.performClick()
            waitUntil { album.names().joinToString("") { it.take(1) } == order.second }
            assertEquals(index, synchronized(backend.state()) { backend.state().album(workId).f.get("image_order").asInt })
        }

        // With no watermark set, the label reads none and tapping it opens the watermark settings
        // for this album.
        assertEquals("水印：无", album.binding.tvImageWatermark.text.toString())
        album.binding.tvImageWatermark.performClick()
        assertEquals("LiveSettingWatermarkActivity" to workId, started())
    }

    @Test
    fun aiSwitchAsksBeforeTurningOnAndNotWithoutQuotaAndUpgradeOpensThePurchasePage() {
        val album = openAlbum()
        waitUntil { album.model.mLiveDetails.value != null }
        assertEquals(View.VISIBLE, album.binding.tvLiveUpgrade.visibility)
        album.binding.tvLiveUpgrade.performClick()
        // For the album opened with defaults, the upgrade link carries live_pay_type=0, the work
        // id and a token.
        assertTrue(webPage().startsWith("https://inner.photoshare.example/cloud/livePurchase/upgrade?live_pay_type=0&work_id=$workId&token="))

        // Turning the switch on asks first and only then stores 1; turning it off stores 0 without
        // a dialog.
        album.binding.swAiSwitch.performClick()
        waitUntil { runCatching { dialog<CommonDialog>(album) }.isSuccess }
        assertEquals("打开AI修图？", dialog<CommonDialog>(album).binding.tvDialogTitle.text.toString())
        confirm(album)
        assertEquals(1, LiveConfig.getAISwitch(workId))
        album.binding.swAiSwitch.performClick()
        assertEquals(0, LiveConfig.getAISwitch(workId))

        // With the owner's makeupUsed at 2000, switching on shows the no-quota dialog and the
        // stored value stays 0.
        synchronized(backend.state()) { backend.state().let { it.user(it.album(workId).ownerId) }.makeupUsed = 2000 }
        album.binding.swAiSwitch.performClick()
        waitUntil { runCatching { dialog<CommonDialog>(album) }.isSuccess }
        assertEquals("抱歉！当前AI修图张数不足，已自动关闭修图，请前往购买。", dialog<CommonDialog>(album).binding.tvDialogContent.text.toString())
        assertEquals(0, LiveConfig.getAISwitch(workId))
    }

    /**
     * Maps each of this album's file names to visible, makeup and sub-album membership joined as
     * text. For example, 01false is hidden, retouched and not moved.
     */
    private fun photosOnBackend() = synchronized(backend.state()) {
        backend.state().photos.filter { it.workId == workId }.associate { it.fileName to "${it.visible}${it.makeup}${it.subAlbumId == subAlbumId}" }
    }

    /** Once the list is back in plain mode, enters multi-select, ticks the photos at [rows] and taps [action]. */
    private fun LiveDetailsActivity.selectAnd(action: View, vararg rows: Int) {
        // Waiting for the multi-select bar to hide lets the earlier action finish, so the toggle
        // enters selection instead of leaving it.
        waitUntil { binding.llMultipleController.visibility != View.VISIBLE }
        binding.tvMultipleChoice.performClick()
        rows.forEach { row(binding.rvLiveDetails, it)!!.performClick() }
        action.performClick()
    }

    @Test
    fun multiSelectUnpublishesRetouchesMovesAndDeletes() {
        val album = emptyAlbum(withSubAlbum = false)
        val t = System.currentTimeMillis()
        // A, B and C are shot at 10:00, 11:00 and 12:00, so the grid shows C, B, A.
        for ((i, n) in listOf("A", "B", "C").withIndex()) photo("$n.JPG", "2024-05-01 1$i:00:00", t - i)
        pull(album.binding.srlRefresh)
        waitUntil { album.names() == listOf("C.JPG", "B.JPG", "A.JPG") }
        with(album.binding) {
            // With nothing ticked, delete is refused and selection stays on, so the toggle leaves
            // it.
            album.selectAnd(tvDel)
            assertEquals("请选择图片", toast())
            tvMultipleChoice.performClick()

            // Rows 0 and 1 are C and B, which get unpublished; then row 1, B, is retouched. That
            // gives C 00false, B 01false and A 10false.
            album.selectAnd(tvUnpost, 0, 1)
            waitUntil { toast() == "修改成功" }
            album.selectAnd(tvAiFixed, 1)
            waitUntil { runCatching { dialog<CommonDialog>(album) }.isSuccess }
            confirm(album)
            waitUntil { toast() == "操作成功" }
            assertEquals(mapOf("C.JPG" to "00false", "B.JPG" to "01false", "A.JPG" to "10false"), photosOnBackend())

            // No sub-album to choose yet: the choice is refused.
            album.selectAnd(tvMove, 2)
            dialog<AlbumSelectorDialog>(album).binding.tvDialogPositive.performClick()
            assertEquals("请选择子相册", toast())
            // The sub-album is added on the backend, selection is left, and the refresh is awaited
            // until two tags show and a new page status object has arrived.
            synchronized(backend.state()) { backend.state().subAlbums.add(State.SubAlbum().apply { id = subAlbumId; workId = this@AlbumScreenTest.workId; name = "婚礼" }) }
            tvMultipleChoice.performClick()
            val page = album.model.mRefreshStatus.value
            pull(srlRefresh)
            waitUntil { rvSubAlbumTag.adapter!!.itemCount == 2 && album.model.mRefreshStatus.value !== page }
            album.selectAnd(tvMove, 2)
            dialog<AlbumSelectorDialog>(album).run {
                (binding.rgAlbumItems.getChildAt(1) as RadioButton).performClick()
                binding.tvDialogPositive.performClick()
            }
            waitUntil { toast() == "移动成功" }
            assertEquals("10true", photosOnBackend()["A.JPG"])

            // Row 0, C, is deleted once the confirm is accepted.
            album.selectAnd(tvDel, 0)
            confirm(album)
            waitUntil { toast() == "删除成功" && album.names() == listOf("B.JPG", "A.JPG") }
            assertEquals(setOf("A.JPG", "B.JPG"), photosOnBackend().keys)

            // With no retouches left, none starts.
            synchronized(backend.state()) { backend.state().let { it.user(it.album(workId).ownerId) }.makeupUsed = 2000 }
            album.selectAnd(tvAiFixed, 1)
            waitUntil { runCatching { dialog<CommonDialog>(album) }.isSuccess }
            // Without quota the dialog offers a purchase instead of starting the retouch.
            assertEquals("立即购买", dialog<CommonDialog>(album).binding.tvDialogPositive.text.toString())
        }
    }

    /**
     * Opens the More popup and returns its root view, so entries can be found by id.
     */
    private fun LiveDetailsActivity.menu(): View {
        binding.ivMore.performClick()
        return dialog<PopupDialog>(this).mRootView!!
    }

    /** Opens the More menu and taps its entry [item]. */
    private fun LiveDetailsActivity.more(item: Int) = menu().findViewById<View>(item).performClick()

    /**
     * Deleting this album asks for a typed phrase, and the test submits the given text.
     */
    private fun LiveDetailsActivity.typeDelete(text: String) {
        more(R.id.ll_delete)
        dialog<CommonEditorDialog>(this).binding.run {
            etDialogContent.setText(text)
            tvDialogPositive.performClick()
        }
    }

    @Test
    fun moreMenuPinsOpensTheSettingsAndUploadListAndDeletesAPaidAlbumOnlyByItsPhrase() {
        val album = openAlbum(liveType = 0)
        waitUntil { album.model.mLiveDetails.value != null }
        assertEquals(View.GONE, album.binding.tvLiveUpgrade.visibility)
        // Pinning after the confirm sets top to 1 on the backend and is_top in the model, after
        // which the menu entry offers to unpin.
        album.more(R.id.ll_set_top)
        confirm(album)
        waitUntil { toast() == "操作成功" }
        assertEquals(1, synchronized(backend.state()) { backend.state().album(workId).top })
        waitUntil { album.model.mLiveDetails.value?.is_top == 1 }
        assertEquals("取消置顶", album.menu().findViewById<TextView>(R.id.tv_set_top).text.toString())
        album.more(R.id.ll_statistics)
        assertEquals("数据统计 尚未开放", toast())

        album.binding.tvSettingUpload.performClick()
        assertEquals("LiveSettingUploadActivity" to workId, started())
        album.more(R.id.ll_manual_upload)
        // Manual upload opens the same upload-settings screen as the upload entry, but at tab 1.
        assertEquals(1, shadowOf(app).peekNextStartedActivity().getIntExtra("tabIndex", 0))
        assertEquals("LiveSettingUploadActivity" to workId, started())
        album.more(R.id.ll_album_setting)
        // The album settings screen receives a SettingInfo, whose workId is what gets compared.
        assertEquals("LiveSettingActivity" to workId, started().let { it.first to (it.second as LiveSettingActivity.SettingInfo).workId })
        album.binding.clUploadList.performClick()
        assertEquals("LiveUploadListActivity" to workId, started())

        album.typeDelete("删除")
        assertEquals("输入错误，无法删除", toast())
        // Only the full phrase deletes: the screen finishes and the backend no longer has the
        // album.
        album.typeDelete("删除直播")
        waitUntil { album.isFinishing }
        assertEquals("删除成功", toast())
        assertEquals(null, synchronized(backend.state()) { backend.state().album(workId) })
    }

    @Test
    fun dialogsOpenWhenTheScreenIsBroughtBackFromItsSavedStateClose() {
        var album = openAlbum(liveType = 0)
        photo("A.JPG", "2024-05-01 10:00:00", System.currentTimeMillis())
        pull(album.binding.srlRefresh)
        // For each dialog: wait until the data has loaded, open the dialog and check it is added,
        // rebuild the activity with restored(), and check that no dialog of that type came back.
        fun openThenRestore(type: Class<*>, open: LiveDetailsActivity.() -> Unit) {
            waitUntil { album.names() == listOf("A.JPG") && album.model.mSubAlbumList.value != null && album.model.mLiveDetails.value != null }
            album.open()
            idle()
            assertTrue(fragments(album.supportFragmentManager).any { type.isInstance(it) })
            album = restored(album)
            assertTrue(fragments(album.supportFragmentManager).none { type.isInstance(it) })
        }
        openThenRestore(PopupDialog::class.java) { menu() }
        openThenRestore(CommonEditorDialog::class.java) { more(R.id.ll_delete) }
        openThenRestore(CommonDialog::class.java) { selectAnd(binding.tvDel, 0) }
        openThenRestore(AlbumSelectorDialog::class.java) { selectAnd(binding.tvMove, 0) }
    }

    @Test
    fun levelZeroIsOfferedVipToUpgradeAndDeletesAFreeAlbumOnConfirm() {
        // At VIP level 0 with payType 1, the upgrade first offers VIP. The free album is deleted
        // after a plain confirm dialog, with no typed phrase.
        val album = openAlbum(vipLevel = 0, payType = 1)
        waitUntil { album.model.mLiveDetails.value != null }
        assertEquals(View.VISIBLE, album.binding.tvLiveUpgrade.visibility)
        album.binding.tvLiveUpgrade.performClick()
        assertEquals("开通VIP服务", dialog<CommonDialog>(album).binding.tvDialogTitle.text.toString())
        confirm(album)
        assertTrue(webPage().startsWith("https://inner.photoshare.example/live/upgradeVip?token="))

        album.more(R.id.ll_delete)
        assertEquals("删除直播确认", dialog<CommonDialog>(album).binding.tvDialogTitle.text.toString())
        confirm(album)
        waitUntil { album.isFinishing }
        assertEquals(null, synchronized(backend.state()) { backend.state().album(workId) })
    }

    @Test
    fun leavingWhileAPhotoUploadsAsksFirstAndCancelsTheQueue() {
        val album = openAlbum()
        val shot = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)
        val manager = CameraServiceManager.getInstance()
        // A photo is queued for upload, and the test waits until one task reports status 2 before
        // leaving.
        manager.addUploadTask(shot, shot, workId, "P.JPG", "2024:05:01 10:00:00", null)
        val queue = Uploader.getInstance(manager)
        waitUntil { queue.taskList.any { it.uploadInfo.status == 2 } }
        // The backend holds its answers while the photographer leaves.
        synchronized(backend.state()) {
            // While the lock is held, the upload is still running when back is pressed. The screen
            // asks first, finishes on confirm, and leaveAlbum() empties the queue.
            album.onBackPressed()
            assertEquals("退出将取消正在上传的任务，已上传的任务不受影响。是否确认退出？",
                dialog<CommonDialog>(album).binding.tvDialogContent.text.toString())
            assertFalse(album.isFinishing)
            confirm(album)
            assertTrue(album.isFinishing)
            leaveAlbum()
            assertEquals(0, queue.taskList.size)
        }
        // After the lock is released, half a second plus idle() let any late answer land, and the
        // backend must then hold no photo for the album.
        Thread.sleep(500)
        idle()
        assertEquals(0, synchronized(backend.state()) { backend.state().photos.count { it.workId == workId } })
    }
}
