/*
 * Covers the album's attribute screen against the in-process backend. One test checks that team
 * members sit behind a VIP check, and that the creation date, multiplier, switches and member
 * choice are all saved. The other test walks the download screen and its permission sub-screen.
 * Setup writes straight into the backend state under its lock, and the app is then driven through
 * its screens. Results are read back both from the saved album fields and from a freshly opened
 * screen.
 */
package com.selmetia.uploader.settings

import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.LiveSettingAttrActivity
import com.selmetia.uploader.activity.LiveSettingDownloadActivity
import com.selmetia.uploader.activity.LiveSettingDownloadPermissionActivity
import com.selmetia.uploader.activity.LiveSettingTeamMemberActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.utils.VIPLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import server.State

/** More attributes: creation date, visitor multiplier, switches, team members (VIP 200/300), downloads. */
class LiveSettingAttrTest : SettingsTest() {

    /**
     * Opening waits until the team member row has a click listener, so callers can tap that row
     * right away.
     */
    private fun attr(from: MainActivity, workId: Int) = start<LiveSettingAttrActivity> { LiveSettingAttrActivity.start(from, workId) }
        .also { a -> waitUntil { a.binding.llSettingTeamMember.hasOnClickListeners() } }

    @Test
    fun attributesAndTeamMembersAreSavedBehindTheVipGate() {
        val phone = account()
        val workId = album(phone)
        // A team member owned by the signed-in user is added straight to the backend, so the
        // member picker later shows exactly one row; its id is kept to check what is saved.
        val member = synchronized(backend.state()) {
            val st = backend.state()
            State.Member().apply { id = st.nextId++; ownerId = st.user(phone).id; name = "王摄影"; job = "摄影师" }
                .also { st.members.add(it) }.id
        }
        var main = signIn(phone)
        var attr = attr(main, workId)
        // Below VIP 300, the tap shows this dialog instead of opening the member screen.
        attr.binding.llSettingTeamMember.performClick()
        assertEquals("该功能为定制版VIP服务，请开通定制版VIP后再使用。",
            dialog<CommonDialog>(attr).binding.tvDialogContent.text.toString())

        // After the backend level is raised, the launcher is rebuilt, and the test waits until
        // VIPLevel reports 300 before it reopens the screen.
        synchronized(backend.state()) { backend.state().user(phone).vipLevel = 300 }
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        main = next()
        waitUntil { VIPLevel.getLevel() == 300 }
        attr = attr(main, workId)
        // pick returns the chosen time, which is later compared, as text, with the saved
        // create_time.
        val created = pick(attr.binding.rlCreateDate, 2024, 1, 2, 10)
        // An emptied field leaves the multiplier as it was.
        for (multiple in listOf("", "3")) {
            attr.binding.rlDisplayMultiple.performClick()
            typeIn(attr, multiple)
        }
        assertEquals("3倍", attr.binding.tvDisplayMultiple.text.toString())
        // One click each turns these on, and each is saved as "1" below, so each switch must start
        // off.
        attr.binding.swReserveButton.performClick()
        attr.binding.swContactButton.performClick()
        attr.binding.swCoverCarousels.performClick()
        attr.binding.llSettingTeamMember.performClick()
        val members = next<LiveSettingTeamMemberActivity>()
        waitUntil { members.binding.rvTeamMemberList.size() == 1 }
        // Tapping the only row selects the member; the right button then closes the picker at
        // once, with no wait.
        members.binding.rvTeamMemberList.row(0).performClick()
        members.rightButton()
        assertTrue(members.isFinishing)
        attr.rightButton()
        waitUntil { attr.isFinishing }
        assertEquals("保存成功", toast())
        assertEquals(created.toString(), saved(workId, "create_time"))
        for (k in listOf("read_count_multiple" to "3", "is_order_open" to "1", "is_contact_open" to "1", "enable_cover_carousels" to "1"))
            assertEquals(k.second, saved(workId, k.first))
        // The album's memberIds hold just the one member that was picked.
        assertEquals(listOf(member), synchronized(backend.state()) { backend.state().album(workId).memberIds })

        val again = attr(main, workId)
        // On reopening, the saved time is shown to the minute, and agMember has one child for the
        // one member.
        assertEquals("2024-01-02 10:00", again.binding.tvCreateDate.text.toString())
        assertEquals("3倍", again.binding.tvDisplayMultiple.text.toString())
        assertTrue(again.binding.swReserveButton.isChecked && again.binding.swContactButton.isChecked && again.binding.swCoverCarousels.isChecked)
        assertEquals(1, again.binding.agMember.childCount)
    }

    @Test
    fun downloadsAreFreeOrPaidPerPhotoOnlyOnAnUltraHdAlbum() {
        val phone = account()
        val workId = album(phone)
        val main = signIn(phone)
        val attr = attr(main, workId)
        attr.binding.rlCanDownload.performClick()
        var download = next<LiveSettingDownloadActivity>()
        // A new album starts with downloads disallowed; waiting for that text confirms the screen
        // has loaded.
        waitUntil { download.binding.tvCanDownload.text == "禁止下载" }
        download.binding.rlCanDownload.performClick()
        var permission = next<LiveSettingDownloadPermissionActivity>()
        permission.binding.rlPay.performClick()
        // While the album is not ultra-HD, choosing paid is refused with this dialog.
        assertEquals("该功能为超清直播服务，请升级后使用。", dialog<CommonDialog>(permission).binding.tvDialogContent.text.toString())
        permission.binding.rlFree.performClick()
        // Saving the permission screen updates the download screen's text at once; the backend
        // save only happens through the right button below.
        permission.binding.tvSave.performClick()
        assertEquals("免费下载", download.binding.tvCanDownload.text.toString())
        download.rightButton()
        waitUntil { download.isFinishing }
        // downloadable_type is "1" for free downloads and "2" for paid ones, as the two saves in
        // this test show.
        assertEquals("1", saved(workId, "downloadable_type"))
        assertEquals("免费下载", attr.binding.tvCanDownload.text.toString())

        // An ultra-HD album (live_pay_type 6, bought on the web) may sell its photos.
        synchronized(backend.state()) { backend.state().album(workId).f.addProperty("live_pay_type", 6) }
        // With live_pay_type written into the album's fields, reopening the download screen allows
        // the paid option.
        attr.binding.rlCanDownload.performClick()
        download = next()
        waitUntil { download.binding.tvCanDownload.text == "免费下载" }
        download.binding.rlCanDownload.performClick()
        permission = next()
        // The permission screen starts from the saved free choice.
        assertTrue(permission.binding.rbFree.isChecked)
        permission.binding.rlPay.performClick()
        permission.binding.tvSave.performClick()
        // A lone decimal point leaves the price as it was.
        for (price in listOf(".", "12.345")) {
            download.binding.rlPayNum.performClick()
            typeIn(download, price)
        }
        // The typed 12.345 is shown as 12.35, and the same two-decimal value is saved below.
        assertEquals("12.35", download.binding.tvPayNum.text.toString())
        download.rightButton()
        waitUntil { download.isFinishing }
        assertEquals("2", saved(workId, "downloadable_type"))
        assertEquals("12.35", saved(workId, "photo_price"))
        val again = attr(main, workId)
        // A reopened attribute screen shows the paid state read from the backend.
        assertEquals("付费下载", again.binding.tvCanDownload.text.toString())
    }
}
