/*
 * Tests the album's settings hub, which is reached by tapping the settings entry on the opened
 * album. It covers public and participant-only visibility, deleting plain and paid albums, a team
 * sub-account's refused permission, and choosing participants. Backend state is set up and read
 * under a lock on the state object. Steps that call the backend are checked with waitUntil, since
 * their results arrive later. The hub helper waits until the setting name text is filled before it
 * returns.
 */
package com.selmetia.uploader.settings

import com.selmetia.uploader.activity.LiveSettingActivity
import com.selmetia.uploader.activity.LiveSettingBasicActivity
import com.selmetia.uploader.activity.LiveSettingParticipatorActivity
import com.selmetia.uploader.databinding.ItemWorkParticipatorBinding
import android.view.View
import server.State
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.activity.WelcomeActivity
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.weight.CustomToolbar
import com.selmetia.uploader.fragment.LoginFragment
import com.selmetia.uploader.fragment.TeamLoginFragment
import com.selmetia.uploader.utils.policy.BuiltinPolicyChecker
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.selmetia.uploader.common.dialog.CommonListDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The settings hub: public or not, participants see only their own photos, delete the album. */
class LiveSettingTest : SettingsTest() {

    private fun hub(workId: Int): LiveSettingActivity {
        openAlbum(workId).binding.flLiveSetting.performClick()
        return next<LiveSettingActivity>().also { s -> waitUntil { s.binding.tvSettingName.text.isNotEmpty() } }
    }

    @Test
    fun publicAndVisibleOnlyAreSavedAndShownOnReopening() {
        val phone = account()
        val workId = album(phone)
        signIn(phone)
        val hub = hub(workId)
        assertEquals("非公开", hub.binding.tvIsPublic.text.toString())
        hub.binding.rlIsPublic.performClick()
        // Row 0 of the list dialog is the public choice, as the label checked below shows.
        dialog<CommonListDialog>(hub).binding.rvListDialog.row(0).performClick()
        hub.binding.swSettingVisibleOnly.performClick()
        // Both changes are stored with no save button, and the test waits for both backend fields
        // before it checks the label.
        waitUntil { saved(workId, "user_set_category") == "1" && saved(workId, "is_participate_visible_only") == "1" }
        waitUntil { hub.binding.tvIsPublic.text == "公开" }
        // Finishing the hub makes the next open a fresh screen that reads the stored values.
        hub.finish()

        val again = hub(workId)
        assertEquals("公开", again.binding.tvIsPublic.text.toString())
        assertTrue(again.binding.swSettingVisibleOnly.isChecked)
    }

    @Test
    fun deletingAsksConfirmationAndAPaidAlbumTheTypedPhrase() {
        val phone = account()
        val plain = album(phone)
        val paid = album(phone, "付费直播", paid = true)
        signIn(phone)

        var hub = hub(plain)
        // A plain album needs only a confirm; the hub closes right away, while the backend delete
        // and its toast come later.
        hub.binding.tvRemoveLive.performClick()
        confirm(hub)
        assertTrue(hub.isFinishing)
        waitUntil { synchronized(backend.state()) { backend.state().album(plain) == null } }
        waitUntil { toast() == "删除成功" }

        hub = hub(paid)
        hub.binding.tvRemoveLive.performClick()
        // A paid album asks for a typed phrase; a wrong one shows a toast and keeps the hub open.
        typeIn(hub, "删除")
        assertEquals("输入错误，无法删除", toast())
        assertFalse(hub.isFinishing)
        hub.binding.tvRemoveLive.performClick()
        typeIn(hub, "删除直播")
        assertTrue(hub.isFinishing)
        waitUntil { synchronized(backend.state()) { backend.state().album(paid) == null } }
    }

    @Test
    fun aTeamSubAccountIsRefusedWhatItsRoleDenies() {
        // The album belongs to the main phone number, and the sub-account later logs in under it
        // with a team name and password.
        val workId = album("13800000000")
        BuiltinPolicyChecker.save(app, true)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val welcome = next<WelcomeActivity>()
        welcome.binding.cbAgree.isChecked = true
        welcome.binding.btnLogin.performClick()
        // The login dialog's right toolbar button switches to the team login dialog.
        dialog<LoginFragment>(welcome).requireView().findViewById<View>(CustomToolbar.ID_RIGHT_BTN).performClick()
        dialog<TeamLoginFragment>(welcome).binding.apply {
            etMainPhone.setText("13800000000")
            etTeamName.setText("photo01")
            etPassword.setText("123456")
        }.btnTeamLogin.performClick()
        awaitStart(MainActivity::class.java)
        // Waits until the team permission table for the live module has loaded before the hub is
        // used.
        waitUntil { TeamConfig.mPermissionTable.WORK_LIVE_MODULE.auth_code == 1 }

        val hub = hub(workId)
        hub.binding.tvSettingPassword.performClick()
        assertEquals("当前子账号暂无此权限", toast())
        // The refusal starts no activity, while the basic info entry below still opens its screen.
        assertNull(shadowOf(app).nextStartedActivity)
        hub.binding.clSettingBasic.performClick()
        next<LiveSettingBasicActivity>()
    }

    @Test
    fun participantsAreTickedAndSavedButTheCreatorStays() {
        val phone = account()
        val workId = album(phone)
        // A sub-account is added under the owner on the backend, and the owner's main account is
        // taken as the creator; both ids are returned to check the saved order.
        val (creator, assistant) = synchronized(backend.state()) {
            val st = backend.state()
            val owner = st.user(phone).id
            val sub = State.Account().apply { id = st.nextId++; ownerId = owner; userName = "photo02"; nickName = "小李" }
            st.accounts.add(sub)
            st.accounts.first { it.ownerId == owner && it.main == 1 }.id to sub.id
        }
        signIn(phone)
        val hub = hub(workId)
        hub.binding.llSettingParticipator.performClick()
        val picker = next<LiveSettingParticipatorActivity>()
        val list = picker.binding.rvExecutorList
        waitUntil { list.size() == 2 }
        ItemWorkParticipatorBinding.bind(list.row(0)).root.performClick()
        // Row 0 is the creator; its tap is refused with a toast, and the creator stays in the
        // saved list.
        assertEquals("创建者无法取消", toast())
        ItemWorkParticipatorBinding.bind(list.row(1)).root.performClick()
        picker.rightButton()
        assertTrue(picker.isFinishing)
        // The saved account ids hold the creator first, then the assistant.
        waitUntil { synchronized(backend.state()) { backend.state().album(workId).accountIds } == listOf(creator, assistant) }
        waitUntil { hub.binding.agAvatars.childCount == 2 }

        hub.binding.llSettingParticipator.performClick()
        val again = next<LiveSettingParticipatorActivity>()
        waitUntil { again.binding.rvExecutorList.size() == 2 }
        // On reopening, row 1 shows its tick, so the saved choice was read back.
        assertEquals(View.VISIBLE, ItemWorkParticipatorBinding.bind(again.binding.rvExecutorList.row(1)).ivCheckStatus.visibility)
    }
}
