/*
 * Checks Session and TeamConfig, which keep their values in SPUtil's preferences. One test writes
 * a session, drops SPUtil's cached store, reads the values back from the preferences file, then
 * logs out. The other feeds TeamConfig.check each kind of permission and expects a sub-account
 * without upload rights to be refused the camera.
 */
package com.selmetia.uploader.common

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selmetia.uploader.common.bean.PermissionOption
import com.selmetia.uploader.common.bean.TbUserHomepageAppends
import com.selmetia.uploader.common.bean.TeamPermissionTable
import com.selmetia.uploader.common.bean.UserInfo
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.viewmodel.PermissionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    // SPUtil keeps the preferences of the first test's application; each test gets its own.
    @Before
    fun freshPreferences() = SPUtil::class.java.getDeclaredField("mPreference").run {
        isAccessible = true
        set(null, null)
    }

    @Test
    fun sessionIsKeptInPreferencesAndLogOutClearsIt() {
        val user = UserInfo(7, "摄影师", "a.jpg", 1, 100, null, TbUserHomepageAppends(""), null)
        Session.token = "tok"
        Session.userInfo = user
        TeamConfig.teamEnable = true
        TeamConfig.mPermissionTable = TeamPermissionTable(WORK_LIVE_ADD = PermissionOption(auth_code = 1))

        // What a restarted app reads back: the preferences file, not memory.
        freshPreferences()
        val prefs = app.getSharedPreferences("com.selmetia.uploader", Context.MODE_PRIVATE)
        assertEquals("tok", prefs.getString("TOKEN", null))
        assertTrue(prefs.getBoolean("TEAM_ENABLE", false))
        assertEquals(user, Session.userInfo)
        assertEquals(7, Session.userId)

        Session.logOut()
        assertEquals("", Session.token)
        assertNull(Session.userInfo)
        assertEquals(0, Session.userId)
        assertFalse(TeamConfig.teamEnable)
        assertEquals(TeamPermissionTable(), TeamConfig.mPermissionTable)
        // Back to the launcher, which opens WelcomeActivity when there is no token.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, next.component)
        // The launch must carry FLAG_ACTIVITY_CLEAR_TASK, so no earlier screen stays behind it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun teamCheckGrantsByTheTableAndNeverRefusesPersonalAccounts() {
        val granted = mutableListOf<String>()
        // The denied callback records "denied" and the granted one records "granted", so the list
        // shows each call's outcome in order.
        fun check(option: PermissionOption) = TeamConfig.check(option, { granted += "denied" }) { granted += "granted" }

        TeamConfig.teamEnable = false
        // Trace: with team mode off, even the default option is granted. With it on, the default
        // is denied, while auth_code 1 or neighbor_auth_code 1 each grant.
        check(TeamPermissionTable().DEFAULT)
        TeamConfig.teamEnable = true
        check(TeamPermissionTable().DEFAULT)
        check(PermissionOption(auth_code = 1))
        check(PermissionOption(neighbor_auth_code = 1))
        assertEquals(listOf("granted", "denied", "granted", "granted"), granted)
        // Without a denied callback, a refusal adds nothing to the list and shows a toast instead.
        TeamConfig.check(TeamPermissionTable().DEFAULT) { granted += "granted" }
        assertEquals(4, granted.size)
        assertEquals("当前子账号暂无此权限", ShadowToast.getTextOfLatestToast())

        // A sub-account without the upload right is refused the camera before any request.
        TeamConfig.mPermissionTable = TeamPermissionTable()
        val viewModel = PermissionViewModel()
        viewModel.requestConnectingAlbum(3)
        // The result is posted through the main looper, so it is checked only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            PermissionViewModel.CheckedResult(false, PermissionViewModel.CODE.NO_PERMISSION),
            viewModel.mConnectingResult.value
        )
        // Team mode is turned back off so that later tests start from a personal account.
        TeamConfig.teamEnable = false
    }
}
