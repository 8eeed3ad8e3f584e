/*
 * Runs the album screen against a USB-tethered StandInCamera and a local BackendServer. Each test
 * signs in a fresh user with one album and a default sub-album, hands the app a real
 * SystemCameraService instance to bind, plugs in a camera of one brand, and opens
 * LiveDetailsActivity. Checks then poll through waitFor, which keeps idling the main looper, until
 * the screen, CameraServiceManager's upload tasks or the backend's stored photos reach the
 * expected state. The server and its URL properties are shared by the whole class, while the
 * album, the service and the ids are rebuilt for each test.
 */
package com.selmetia.uploader.camera

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import camera.ShadowStandInConnection
import camera.StandInCamera
import com.selmetia.uploader.activity.LiveDetailsActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.LiveConfig
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.bean.TbUserHomepageAppends
import com.selmetia.uploader.common.bean.UserInfo
import com.selmetia.uploader.common.dialog.ConnectingFailureDialog
import com.selmetia.uploader.common.dialog.ConnectingSuccessDialog
import com.selmetia.uploader.common.dialog.UploadModeSettingDialog
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.viewmodel.LiveDetailsViewModel
import com.selmetia.uploader.viewmodel.ManualUploadCameraViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import server.BackendServer
import server.State
import java.net.URI

/**
 * The album screen's camera jobs, from LiveDetailsActivity down through the camera service and USB
 * to the stand-in camera, and up to the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInConnection::class])
class CameraTetheringTest {
    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // BuildConfig reads the properties once per JVM: reuse a port already set there.
            backend = BackendServer.start(System.getProperty("uploader.base_url")?.let { URI(it).port } ?: 0, null)
            // The personal API, team API and storage URLs all point at the started server.
            System.setProperty("uploader.base_url", "${backend.baseUrl()}/api/p/")
            System.setProperty("uploader.base_team_url", "${backend.baseUrl()}/api/t/")
            System.setProperty("uploader.cos.endpoint", "${backend.baseUrl()}/cos")
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var album: ActivityController<LiveDetailsActivity>
    private lateinit var service: ServiceController<SystemCameraService>
    private var workId = 0
    private var subAlbumId = 0

    /** A signed-in photographer with one album and a sub-album set as its default, and the camera service the system would bind. */
    @Before
    fun signInWithAnAlbum() {
        // Clears SPUtil's cached preferences so that this test's application gets its own store.
        SPUtil::class.java.getDeclaredField("mPreference").apply { isAccessible = true }.set(null, null)
        val st = backend.state()
        // The user, account, album and sub-album are built under the state lock, each taking its
        // id from nextId in turn. The block returns the token string.
        val token = synchronized(st) {
            val user = State.User().apply { id = st.nextId++; phone = "1390000$id"; areaCode = "+86" }
            val account = State.Account().apply { id = st.nextId++; ownerId = user.id; main = 1; userName = user.phone }
            val work = State.Album().apply { id = st.nextId++; ownerId = user.id; creatorAccountId = account.id; uuid = "u$id" }
            val sub = State.SubAlbum().apply { id = st.nextId++; workId = work.id; name = "婚礼" }
            st.users.add(user); st.accounts.add(account); st.albums.add(work); st.subAlbums.add(sub)
            workId = work.id
            subAlbumId = sub.id
            Session.userInfo = UserInfo(user.id, "摄影师", "", 0, 0, null, TbUserHomepageAppends(""), null)
            State.Token().apply { token = "cam$workId"; userId = user.id; accountId = account.id }.also { st.tokens.add(it) }.token
        }
        Session.token = token
        // This default sub-album is where shots upload to, as the Sony and Canon tests check.
        LiveConfig.setDefaultSubAlbumId(workId, subAlbumId)
        LiveConfig.setDefaultSubAlbumName(workId, "婚礼")
        service = Robolectric.buildService(SystemCameraService::class.java).create()
        // Binding to SystemCameraService now hands back this controller's binder, so the app and
        // the test share one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SystemCameraService::class.java), service.get().onBind(Intent())
        )
    }

    @After
    fun leaveTheAlbum() {
        // The no-camera test destroys the album itself, so the album is torn down here only if it
        // is still alive.
        if (!album.get().isDestroyed) album.pause().stop().destroy()
        service.destroy()
        // Waits for every PtpTaskWorker thread to end, so no camera work carries over into the
        // next test.
        waitFor { Thread.getAllStackTraces().keys.none { it.name == "PtpTaskWorker" } }
    }

    private fun openAlbum(camera: StandInCamera?, mode: Int, tips: Boolean = false) {
        // A null camera leaves nothing plugged in.
        camera?.let { ShadowStandInConnection.plugIn(app, it) }
        LiveConfig.setUploadMode(workId, mode)
        // Unless asked for, the photographer has turned off the connect tips and the upload-mode prompt.
        SPUtil.put("DONT_SHOW_CONNECTING_TIPS", !tips)
        SPUtil.put("DO_NOT_ALERT_$workId", !tips)
        // The album id reaches the screen through DataIntent rather than plain extras.
        album = Robolectric.buildActivity(
            LiveDetailsActivity::class.java, DataIntent.post(app, LiveDetailsActivity::class.java, workId)
        ).setup()
    }

    /** What the album screen shows of the camera and of USB. */
    private fun screen() = album.get().binding.run { tvCameraOption.text.toString() to tvUsbOption.text.toString() }

    /**
     * Polls every 10 ms and idles the main looper between checks so that posted work runs. It
     * fails with "timed out" after 20 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Read through a getter, so each use sees the manager's current list.
     */
    private val tasks get() = CameraServiceManager.getInstance().uploadTasks

    private fun photosOnBackend() = synchronized(backend.state()) {
        backend.state().photos.filter { it.workId == workId }.map { it.fileName to it.subAlbumId }
    }

    @Test
    fun sonyShotUploadsToTheDefaultSubAlbumAndIsListedFromTheCache() {
        val camera = StandInCamera(StandInCamera.SONY)
        openAlbum(camera, mode = 1)
        // The pair is the camera text and the USB text. Here a connected camera shows its model
        // name.
        waitFor { screen() == ("ILCE-7M3" to "已连接") }

        val shot = camera.takeShot()
        waitFor { tasks.isNotEmpty() }
        // The queued task names the shot's file and targets the default sub-album set in setup.
        assertEquals(shot.fileName to subAlbumId, tasks[0].file_name to tasks[0].uploadInfo.subAlbumInfo.id)
        waitFor { photosOnBackend() == listOf(shot.fileName to subAlbumId) }
        waitFor { tasks[0].uploadInfo.status == 3 }

        // A Sony's shots are browsed from what the app cached while tethered.
        val browser = ManualUploadCameraViewModel()
        // refreshImages is called again on each poll until the listing holds just this shot.
        waitFor {
            browser.refreshImages()
            browser.mRefreshStatus.value?.map { it.fileName } == listOf(shot.fileName)
        }
        // A next page past the cached shots is empty.
        browser.loadMoreImages()
        waitFor { browser.mLoadMoreStatus.value == emptyList<Any>() }
    }

    /** The screen as it is after a turn: the restored dialogs close, and the ones it shows work. */
    private fun turn(): List<Fragment> {
        // recreate rebuilds the activity as a configuration change would, and idling lets the
        // restored fragments and any dialogs shown again settle.
        album.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        return album.get().supportFragmentManager.fragments
    }

    @Test
    fun connectTipsAndTheUploadModeChoiceSurviveTurningTheScreen() {
        openAlbum(StandInCamera(StandInCamera.CANON), mode = 0, tips = true)
        waitFor { screen() == ("Canon EOS R6" to "已连接") }
        fun tips() = album.get().supportFragmentManager.fragments.filterIsInstance<ConnectingSuccessDialog>()
        fun modes() = album.get().supportFragmentManager.fragments.filterIsInstance<UploadModeSettingDialog>()
        turn()
        // After the turn, the test taps confirm on the last tips dialog listed, and that tap leads
        // on to the upload-mode prompt.
        tips().last().binding.tvPositive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(modes().isNotEmpty())

        // Turned with the upload-mode prompt open, the screen shows its tips again, then the prompt.
        assertTrue(turn().none { it is UploadModeSettingDialog })
        tips().forEach { it.binding.tvPositive.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        modes().last().binding.run {
            clModeAuto.performClick()
            tvCommit.performClick()
        }
        // Choosing auto and committing stores mode 1 for this album.
        assertEquals(1, LiveConfig.getUploadMode(workId))
    }

    @Test
    fun nikonUploadsOnlyStarredShotsInMode0AndListsTheCard() {
        val camera = StandInCamera(StandInCamera.NIKON)
        openAlbum(camera, mode = 0)
        waitFor { screen() == ("Z 6" to "已连接") }

        val first = camera.takeShot()
        val second = camera.takeShot()
        // In mode 0 only starred shots upload. Of the two shots only the second is starred, so it
        // alone reaches the task list and the backend.
        camera.star(second)
        waitFor { photosOnBackend() == listOf(second.fileName to subAlbumId) }
        assertEquals(listOf(second.fileName), tasks.map { it.file_name })

        val browser = ManualUploadCameraViewModel()
        browser.getStorageCount()
        waitFor { browser.mStorageName.value == listOf("卡1") }
        browser.refreshImages()
        // The card listing puts the later second shot first.
        waitFor { browser.mRefreshStatus.value?.map { it.fileName } == listOf(second.fileName, first.fileName) }

        camera.unplug()
        // Unplugging is seen on the screen as the camera text turning back to its disconnected
        // value.
        waitFor { screen().first == "未连接" }
    }

    @Test
    fun canonShotUploadsToTheDefaultSubAlbum() {
        val camera = StandInCamera(StandInCamera.CANON)
        openAlbum(camera, mode = 1)
        waitFor { screen() == ("Canon EOS R6" to "已连接") }

        val shot = camera.takeShot()
        waitFor { photosOnBackend() == listOf(shot.fileName to subAlbumId) }
    }

    @Test
    fun withNoCameraTheAlbumShowsItDisconnected() {
        openAlbum(null, mode = 1)
        waitFor { screen() == ("未连接" to "未发现相机") }
        // Even after a turn, the failure dialog is still among the fragments.
        assertTrue(turn().any { it is ConnectingFailureDialog })

        // A left album's model hears no more of USB.
        val model = ViewModelProvider(album.get())[LiveDetailsViewModel::class.java]
        val manager = CameraServiceManager.getInstance()
        album.pause().stop().destroy()
        manager.onUSBStatusChanged(true, "已连接")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("未发现相机", model.mUSBStatus.value?.statusText)
    }
}
