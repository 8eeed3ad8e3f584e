/*
 * Drives album creation from the home screen's add button: the kind dialog's remaining counts, the
 * purchase page for a kind with no credits, the VIP and team-permission gates, and the
 * LiveSettingBasicActivity form, whose saved album is then read back from the backend state. Each
 * test seeds the backend under synchronized(st) before signing in, then polls with waitUntil,
 * since screens fill in asynchronously. The private helpers wrap repeated steps: edit fills the
 * next CommonEditorActivity, pickDay sets a date in the newest dialog, createDialog opens the kind
 * dialog, and teamSignIn reaches MainActivity through the launcher and welcome screens.
 */
package com.selmetia.uploader.home

import android.Manifest
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.DatePicker
import androidx.fragment.app.FragmentActivity
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.CategoriesManageActivity
import com.selmetia.uploader.activity.CommonEditorActivity
import com.selmetia.uploader.activity.FreeLiveLogActivity
import com.selmetia.uploader.activity.LiveSettingBasicActivity
import com.selmetia.uploader.activity.LiveSettingDateActivity
import com.selmetia.uploader.activity.LiveSettingParticipatorActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.dialog.AlbumIntroductionDialog
import com.selmetia.uploader.common.dialog.CreateAlbumDialog
import com.selmetia.uploader.databinding.ItemCategoriesManagerBinding
import com.selmetia.uploader.databinding.ItemFreeLiveLogBinding
import com.selmetia.uploader.databinding.ItemHomeLiveBinding
import com.selmetia.uploader.databinding.ItemWorkParticipatorBinding
import com.selmetia.uploader.fragment.HomeLiveAllFragment
import com.selmetia.uploader.fragment.LoginFragment
import com.selmetia.uploader.fragment.TeamLoginFragment
import com.selmetia.uploader.activity.WelcomeActivity
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.utils.policy.BuiltinPolicyChecker
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.State

/** Creating an album: the dialog's types, quota and gates, then the new-album form. */
@Config(qualifiers = "h1600dp")
class CreateAlbumTest : AppTest() {

    /**
     * Fills the next started CommonEditorActivity and confirms it with the toolbar's right button,
     * so it must follow the click that opens the editor.
     */
    private fun edit(text: String) = next<CommonEditorActivity>().run { binding.etCommonEditor.setText(text); tapRight() }

    /** Picks a day in the date-time dialog now shown. */
    private fun pickDay(day: Int) {
        // The date-time dialog is taken as the latest one Robolectric recorded, and its decor view
        // is searched as a view tree.
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // single() fails unless the dialog holds exactly one DatePicker. Year and month are fixed
        // and only the day varies, so a start on day 1 and an end on day 2 give the later end time
        // that the saved album is checked for.
        picker.find<DatePicker>().single().updateDate(2025, Calendar.MAY, day)
        // The last Button in tree order is taken as the confirming one.
        picker.find<Button>().last().performClick()
    }

    /**
     * The dialog type comes from the declared return type of dialog(main).
     */
    private fun createDialog(main: MainActivity): CreateAlbumDialog {
        main.binding.tvAdd.performClick()
        return dialog(main)
    }

    @Test
    fun standardAlbumFromTheDialogThroughTheFormAppearsInTheList() {
        val phone = account()
        val st = backend.state()
        val (category, helper) = synchronized(st) {
            // VIP level 200 with 81 standard albums already made; the dialog is then expected to
            // show 19 left, and 18 once the album below exists, so the count drops by one per
            // creation.
            val user = st.user(phone).apply { vipLevel = 200; standardCreated = 81 }
            // sequence is set equal to id, so the categories keep their creation order and the
            // form's default is expected to be the first one.
            for (name in listOf("婚礼跟拍", "年会")) st.categories.add(State.Category().apply { id = st.nextId++; ownerId = user.id; sequence = id; this.name = name; coverUrl = "" })
            val helper = State.Account().apply { id = st.nextId++; ownerId = user.id; userName = "helper"; nickName = "助理小李" }
            st.accounts.add(helper)
            // Yields the id of the second category, the one picked in the form, and the helper
            // account's id, both compared against the saved album.
            st.categories.last().id to helper.id
        }
        val main = signIn(phone)
        // The VIP level must be loaded before the dialog opens, or its counts and gates would not
        // reflect level 200.
        waitUntil { VIPLevel.getLevel() == 200 }
        var create = createDialog(main)
        waitUntil { create.binding.tvFreeCount.text.toString() == "当前剩余创建标清相册次数: 19 详情" }
        // This option shows zero remaining credits, so creating leads to the purchase web page
        // with selectedProductIndex=2 instead of the form.
        create.binding.flOption3.performClick()
        assertEquals("当前剩余待使用超清相册次数: 0", create.binding.tvFreeCount.text.toString())
        create.binding.tvCreate.performClick()
        // The purchase page starts asynchronously; webPage only reads it once some activity has
        // started.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(webPage().startsWith("https://inner.photoshare.example/cloud/livePurchase?activeTab=liveAlbum&selectedProductIndex=2&token="))
        // A fresh dialog is opened, left on its default kind, whose create button leads to the
        // form.
        create = createDialog(main)
        waitUntil { create.binding.tvFreeCount.text.contains("19") }
        create.binding.tvCreate.performClick()

        val form = awaitStart(LiveSettingBasicActivity::class.java)
        waitUntil { form.binding.tvCategory.text.toString() == "婚礼跟拍" }
        form.binding.rlAlbumName.performClick()
        edit("春季婚礼")
        form.binding.rlDate.performClick()
        next<LiveSettingDateActivity>().run {
            binding.rlStartTime.performClick(); pickDay(1)
            binding.rlEndTime.performClick(); pickDay(2)
            binding.tvSettingSave.performClick()
        }
        form.binding.rlCategory.performClick()
        next<CategoriesManageActivity>().run {
            // Three rows for two categories; the row that isn't a category is dropped below
            // because binding it fails inside runCatching.
            waitUntil { binding.rvCategoryManager.childCount == 3 }
            binding.rvCategoryManager.find<android.view.View>().mapNotNull { runCatching { ItemCategoriesManagerBinding.bind(it) }.getOrNull() }
                .first { it.tvCategoryName.text.toString() == "年会" }.flCategoryItem.performClick()
        }
        form.binding.rlIsPublic.performClick()
        // The first row of the visibility list is expected to set the album public.
        dialog<CommonListDialog>(form).binding.rvListDialog.getChildAt(0).performClick()
        form.binding.rlParticipator.performClick()
        next<LiveSettingParticipatorActivity>().run {
            // Two rows: the account's main one and the seeded helper.
            waitUntil { binding.rvExecutorList.childCount == 2 }
            (0..1).map { ItemWorkParticipatorBinding.bind(binding.rvExecutorList.getChildAt(it)) }
                .first { it.tvName.text.toString() == "助理小李" }.root.performClick()
            tapRight()
        }
        assertEquals("年会", form.binding.tvCategory.text.toString())
        assertEquals("公开", form.binding.tvIsPublic.text.toString())
        form.binding.tvSettingSave.performClick()
        waitUntil { form.isFinishing }
        assertEquals("创建成功", toast())
        // single() fails if this phone owns no album or more than one.
        val album = synchronized(st) { st.albums.single { st.user(it.ownerId).phone == phone } }
        assertEquals("春季婚礼", album.f.get("title").asString)
        assertEquals(category, album.f.get("work_category_id").asInt)
        // The category was picked by hand in the form, so the flag is expected to be 1.
        assertEquals(1, album.f.get("user_set_category").asInt)
        assertTrue(album.f.get("live_end_time").asLong > album.f.get("live_start_time").asLong)
        // Order matters: the creator's account first, then the helper added as participant.
        assertEquals(listOf(album.creatorAccountId, helper), album.accountIds)

        val all = main.home().childFragmentManager.fragments.filterIsInstance<HomeLiveAllFragment>().single()
        // The list loaded before the album existed, so a pull refresh is needed for the new row to
        // appear.
        pull(all.binding.refreshCommon)
        waitUntil { all.binding.rvCommon.find<android.widget.TextView>().any { it.text.toString() == "春季婚礼" } }

        // The unused album is pointed out before another is made; the free-creation log lists it.
        create = createDialog(main)
        waitUntil { create.binding.tvFreeCount.text.toString() == "当前剩余创建标清相册次数: 18 详情" }
        create.binding.tvCreate.performClick()
        // With an unused album already present, creating is expected to raise a CommonDialog
        // pointing it out instead of opening the form.
        waitUntil { runCatching { dialog<CommonDialog>(main) }.isSuccess }
        confirm(main)
        idle()
        assertTrue(create.isRemoving || !create.isAdded)
        // Confirming closed the kind dialog without starting the form or any other screen.
        assertNull(shadowOf(app).peekNextStartedActivity())
        createDialog(main).run {
            waitUntil { binding.tvFreeCount.text.contains("18") }
            // Tapping the remaining-count text opens the free-creation log.
            binding.tvFreeCount.performClick()
        }
        next<FreeLiveLogActivity>().run {
            assertEquals("当前剩余创建标清相册次数: 18", binding.topTips.text.toString())
            waitUntil { runCatching { ItemFreeLiveLogBinding.bind(binding.rvFreeLiveLog.getChildAt(0)) }.isSuccess }
            val row = ItemFreeLiveLogBinding.bind(binding.rvFreeLiveLog.getChildAt(0))
            assertEquals("春季婚礼", row.tvName.text.toString())
            assertEquals("已上传0张", row.tvRepository.text.toString())
            row.root.performClick()
            // started() gives the screen's simple class name and its DataIntent payload, here the
            // album's id.
            assertEquals("LiveDetailsActivity" to album.id, started())
        }
    }

    @Test
    fun withoutVipTheUpgradePromptOffersOneTrialAlbum() {
        val phone = account()
        // No VIP level is set, so the add button raises an upgrade CommonDialog instead of the
        // kind dialog.
        val main = signIn(phone)
        main.binding.tvAdd.performClick()
        waitUntil { runCatching { dialog<CommonDialog>(main) }.isSuccess }
        val content = dialog<CommonDialog>(main).binding.tvDialogContent
        (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(content) }
        val form = next<LiveSettingBasicActivity>()
        // The form starts with a prefilled name.
        waitUntil { form.binding.tvAlbumName.text.toString() == "试用相册" }
        form.binding.rlAlbumName.performClick()
        edit("")
        form.binding.tvSettingSave.performClick()
        // An empty name is rejected with a toast and the form stays open.
        assertEquals("名称不能为空", toast())
        form.binding.rlAlbumName.performClick()
        edit("试用相册")
        form.binding.tvSettingSave.performClick()
        waitUntil { form.isFinishing }
        synchronized(backend.state()) {
            assertEquals("试用相册", backend.state().albums.single { backend.state().user(it.ownerId).phone == phone }.f.get("title").asString)
            // Making the one trial album uses up the trial count.
            assertEquals(0, backend.state().user(phone).trialTimes)
        }
        // A free album opens without VIP: after its time-limit notice, the album screen.
        val all = main.home().childFragmentManager.fragments.filterIsInstance<HomeLiveAllFragment>().single()
        pull(all.binding.refreshCommon)
        // One row either way: wait for the album's, not the empty list's.
        waitUntil { runCatching { ItemHomeLiveBinding.bind(all.binding.rvCommon.getChildAt(0)).tvTitle.text.toString() }.getOrNull() == "试用相册" }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        all.binding.rvCommon.getChildAt(0).performClick()
        waitUntil { runCatching { dialog<CommonDialog>(main) }.isSuccess }
        confirm(main)
        assertEquals("LiveDetailsActivity", started().first)

        // The trial used, only the VIP page is offered.
        main.binding.tvAdd.performClick()
        // With the trial used, the dialog text changes; the exact text is awaited because the
        // dialog may be shown before its content settles.
        waitUntil { runCatching { dialog<CommonDialog>(main).binding.tvDialogContent.text.toString() }.getOrNull() == "该功能为定制版VIP服务，请开通定制版VIP后再使用。" }
        confirm(main)
        assertTrue(webPage().startsWith("https://inner.photoshare.example/live/upgradeVip?token="))
    }

    @Test
    fun levelHundredIsAskedToUpgradeForAStandardAlbum() {
        val phone = account()
        // Level 100 is below the standard album's requirement, so the dialog shows the open-VIP
        // strip and creating is refused with an upgrade message.
        vip(phone, 100)
        val main = signIn(phone)
        waitUntil { VIPLevel.getLevel() == 100 }
        createDialog(main).run {
            assertEquals(android.view.View.VISIBLE, binding.llOpenVip.visibility)
            binding.tvCreate.performClick()
        }
        waitUntil { runCatching { dialog<CommonDialog>(main) }.isSuccess }
        assertEquals("该功能为定制版VIP服务，您当前等级不够，请升级定制版VIP后再使用。", dialog<CommonDialog>(main).binding.tvDialogContent.text.toString())

        // The album kinds' introduction stays open, to be closed, when the screen is brought back
        // from its saved state.
        createDialog(main).binding.tvAlbumStandard.performClick()
        val again = restored(main)
        dialog<AlbumIntroductionDialog>(again).binding.ivClose.performClick()
        // Dismissal is processed on the main looper, so it is idled before checking the fragments.
        idle()
        assertTrue(fragments(again.supportFragmentManager).none { it is AlbumIntroductionDialog })
    }

    /** A team sub-account whose role lacks DEFAULT may open the dialog but not buy an HD album. */
    @Test
    fun teamSubAccountWithoutDefaultCannotBuyHd() {
        // The VIP level is set on the team's main phone; the sub-account is expected to see level
        // 300 once signed in.
        vip("13800000000", 300)
        val main = teamSignIn()
        // Waits until the permission table allows adding albums and the level has loaded, so the
        // dialog opens and the refusal comes from the missing role.
        waitUntil { TeamConfig.mPermissionTable.WORK_LIVE_ADD.auth_code == 1 && VIPLevel.getLevel() == 300 }
        createDialog(main).run {
            binding.flOption2.performClick()
            binding.tvCreate.performClick()
        }
        // The refusal comes as a toast, with no screen started.
        assertEquals("当前子账号暂无此权限", toast())
    }

    /** Signs in the seeded team's sub-account through the login screen's team entry. */
    private fun teamSignIn(): MainActivity {
        // The policy flag is stored as true before the launcher runs.
        BuiltinPolicyChecker.save(app, true)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val welcome = next<WelcomeActivity>()
        welcome.binding.cbAgree.isChecked = true
        welcome.binding.btnLogin.performClick()
        // The login dialog's right button switches to the team login dialog.
        dialog<LoginFragment>(welcome).onRightBtnClicked()
        dialog<TeamLoginFragment>(welcome).binding.run {
            etMainPhone.setText("13800000000"); etTeamName.setText("photo01"); etPassword.setText("123456")
            btnTeamLogin.performClick()
        }
        // Team login ends by starting MainActivity, which is awaited and returned.
        return awaitStart(MainActivity::class.java)
    }
}
