/*
 * Covers the Mine tab after sign-in: the account's name, avatar and VIP labels, the settings and
 * contact entries, logging out by hand and after the server drops the token, and saving the
 * contact QR code. mine() takes MainActivity's second fragment and taps the Mine tab. started()
 * pops the class name of the next started activity. Backend fields are edited under the state
 * object's lock, and a fresh LauncherActivity then reloads them. PhoneGallery.install() provides
 * the media store whose rows and files the contact test reads.
 */
package com.selmetia.uploader.account

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.AppSettingActivity
import com.selmetia.uploader.activity.ContactActivity
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.activity.WelcomeActivity
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.fragment.MineFragment
import java.text.SimpleDateFormat
import java.util.Date
import javax.imageio.ImageIO
import media.PhoneGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The Mine tab: the account shown, its entries, logging out (by hand and by the 401 rule) and the contact screen. */
class MineTest : AppTest() {

    /**
     * The fragment is taken from the list, and the tab click is what brings it on screen.
     */
    private fun mine(main: MainActivity) = (main.fragments[1] as MineFragment).also { main.binding.tvMine.performClick() }

    private fun started(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun mineTabShowsTheAccountAndItsEntries() {
        val phone = account()
        var mine = mine(signIn(phone))
        waitUntil { mine.binding.tvMineName.text == "摄影师$phone" }
        // Glide keeps its request on the avatar view under glide_custom_view_target_tag. The
        // request's text includes the model URL, the backend's object-store path for the avatar.
        assertTrue(mine.binding.ivMineAvatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()
            .contains("model=${backend.baseUrl()}/cos/pbbizimage-YOUR_COS_APP_ID/avatar.png"))
        assertEquals("非会员", mine.binding.tvMineVip.text)
        assertEquals(View.GONE, mine.binding.tvVipExpireDate.visibility)
        mine.binding.ivMineSetting.performClick()
        assertEquals(AppSettingActivity::class.java.name, started())
        mine.binding.tvContact.performClick()
        assertEquals(ContactActivity::class.java.name, started())

        // Paid by code among the tests alone; the next start reloads the user info.
        val end = System.currentTimeMillis() + 30L * 24 * 3600 * 1000
        // vipLevel 300 shows as the 会员1999 label. The expiry label's first 15 characters are the
        // 5-character prefix plus the 10-character yyyy-MM-dd date of end.
        synchronized(backend.state()) { backend.state().user(phone).apply { vipLevel = 300; vipEnd = end } }
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        mine = mine(next())
        waitUntil { mine.binding.tvMineVip.text == "会员1999" }
        assertEquals("到期时间：" + SimpleDateFormat("yyyy-MM-dd").format(Date(end)), mine.binding.tvVipExpireDate.text.substring(0, 15))
    }

    @Test
    fun logOutByHandAndWhenTheServerForgetsTheToken() {
        val phone = account()
        // Logging out by hand clears the token at once and restarts LauncherActivity with
        // FLAG_ACTIVITY_CLEAR_TASK. Launching with that intent and no session then leads to the
        // welcome screen.
        mine(signIn(phone)).binding.btnLogout.performClick()
        assertEquals("", Session.token)
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        Robolectric.buildActivity(LauncherActivity::class.java, restart).setup()
        assertEquals(WelcomeActivity::class.java.name, started())

        // Signed in again, the server drops the token (say the password was reset elsewhere).
        val main = signIn(phone)
        // With every backend token cleared, the next request (from the add button) is refused. The
        // app then empties the token and user info and toasts, and a relaunch goes to welcome.
        synchronized(backend.state()) { backend.state().tokens.clear() }
        main.binding.tvAdd.performClick()
        waitUntil { Session.token.isEmpty() }
        assertEquals("当前账号失效，请重新登录", toast())
        assertEquals(null, Session.userInfo)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals(WelcomeActivity::class.java.name, started())
    }

    @Test
    fun contactSavesTheQrCodeAndCopiesTheAccountName() {
        val media = PhoneGallery.install()
        synchronized(backend.state()) { backend.state().version.bb = "1.3.0" }
        mine(signIn()).binding.tvContact.performClick()
        val contact = next<ContactActivity>()
        // The account name becoming visible and clickable shows that the contact info has loaded.
        waitUntil { contact.binding.tvOfficialName.visibility == View.VISIBLE && contact.binding.tvOfficialName.hasOnClickListeners() }

        contact.binding.btnOfficialQrcode.performClick()
        waitUntil { toast() == "二维码已保存，点击扫一扫添加" }
        // The saved QR code is the media store's only row, under DCIM/Selmetia, and its file
        // decodes as an image.
        assertEquals("DCIM/Selmetia", media.rows().single().getAsString("relative_path"))
        assertTrue(ImageIO.read(media.file(1)).width > 0)

        contact.binding.tvOfficialName.performClick()
        // Tapping the account name puts it on the clipboard and toasts.
        assertEquals("星河相册", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("星河相册公众号已复制到剪切板，点击搜索添加", toast())
    }
}
