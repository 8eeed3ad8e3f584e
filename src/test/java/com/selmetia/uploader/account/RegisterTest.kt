/*
 * Runs a whole sign-up from the welcome screen: an SMS code for a new phone, registering, then the
 * profile dialog with a nickname and an avatar picked from the gallery, cropped in UCrop and
 * uploaded. One 300x200 PNG is first put into the media store through PhoneGallery, so the picker
 * lists exactly one row. Each step waits for the toast or view state its asynchronous request
 * leaves. The test ends by comparing the backend user with Session.userInfo and fetching the
 * stored avatar to check that it is square.
 */
package com.selmetia.uploader.account

import android.Manifest
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.CommonImageSelectorActivity
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.activity.WelcomeActivity
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.fragment.RegisterFinishFragment
import com.selmetia.uploader.fragment.RegisterFragment
import com.selmetia.uploader.utils.policy.BuiltinPolicyChecker
import com.yalantis.ucrop.UCropActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import media.PhoneGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A new account: the SMS code, registering, then the profile with a cropped, uploaded avatar. */
class RegisterTest : AppTest() {

    /**
     * Flattens a view tree depth-first, each view before its children, so a button can be found by
     * its text inside UCrop's window.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun registerWithAnSmsCodeThenCompleteTheProfile() {
        PhoneGallery.install()
        val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // The row gets a display name and size, and the PNG bytes are written through the content
        // resolver to the URI the insert returns.
        app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.DISPLAY_NAME, "a.png")
            put(Media.SIZE, photo.size)
        })!!.let { uri -> app.contentResolver.openOutputStream(uri)!!.use { it.write(photo) } }

        BuiltinPolicyChecker.save(app, true)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val welcome = next<WelcomeActivity>()
        welcome.binding.cbAgree.isChecked = true
        welcome.binding.tvRegister.performClick()
        val register = dialog<RegisterFragment>(welcome)
        // A number already registered: the server's refusal, and the button can be pressed again.
        register.binding.etPhone.setText(account())
        register.binding.btnCode.performClick()
        waitUntil { toast() == "该手机号已注册" }
        // After the refusal the code button can be pressed again.
        assertTrue(register.binding.btnCode.isEnabled)
        val phone = newPhone()
        register.binding.etPhone.setText(phone)
        register.binding.btnCode.performClick()
        waitUntil { toast() == "验证码已发送" }
        val code = backend.lastSmsCode(phone)
        // Two seconds of main-looper time bring the countdown to 58s. While it runs the button is
        // disabled, and the identity check shows that another click issued no new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(register.binding.btnCode.isEnabled)
        assertEquals("58s", register.binding.btnCode.text.toString())
        register.binding.btnCode.performClick()
        idle()
        assertTrue(code === backend.lastSmsCode(phone))

        register.binding.etPassword.setText("secret1")
        register.binding.btnRegisterNext.performClick()
        assertEquals("请输入验证码", toast())
        // Any six digits other than the real code will do: 111111 if the code is 000000, otherwise
        // 000000.
        register.binding.etCode.setText(if (code == "000000") "111111" else "000000")
        register.binding.btnRegisterNext.performClick()
        // The next button is also awaited to re-enable after the wrong code, so the retry is not
        // dropped.
        waitUntil { toast() == "验证码错误" && register.binding.btnRegisterNext.isEnabled }
        register.binding.etCode.setText(code)
        register.binding.btnRegisterNext.performClick()
        waitUntil { fragments(welcome.supportFragmentManager).any { it is RegisterFinishFragment && it.isResumed } }
        val profile = dialog<RegisterFinishFragment>(welcome)
        // The finish button starts disabled and is only used once the nickname is filled in.
        assertFalse(profile.binding.btnRegisterFinish.isEnabled)

        // Without the storage permission the picker is refused.
        profile.binding.ivAvatar.performClick()
        // Declining the permission dialog toasts the refusal. Once READ_MEDIA_IMAGES and
        // READ_MEDIA_VIDEO are granted, the avatar opens the selector.
        dialog<CommonDialog>(welcome).binding.tvDialogNegative.performClick()
        assertEquals("图片直播需要存储权限，请授予权限", toast())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        profile.binding.ivAvatar.performClick()
        val selector = next<CommonImageSelectorActivity>()
        waitUntil { selector.mAdapter.mDatas.size == 1 }
        click(selector.mAdapter, 0)
        // The crop intent is peeked before next() consumes it, so it can be replayed as the
        // request in the selector's result.
        val cropIntent = shadowOf(app).peekNextStartedActivity()
        val crop = next<UCropActivity>()
        views(crop.window.decorView).first { (it as? Button)?.text == "完成" }.performClick()
        // The crop's result code and intent are handed to the selector by hand, after which the
        // selector finishes.
        shadowOf(selector).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        assertTrue(selector.isFinishing)

        // The surrounding spaces are trimmed before the nickname reaches the backend.
        profile.binding.etNickname.setText(" 新摄影师 ")
        profile.binding.btnRegisterFinish.performClick()
        awaitStart(MainActivity::class.java)
        val user = backend.state().user(phone)
        assertEquals("新摄影师", user.userName)
        assertTrue(user.avatarUrl.startsWith("https://txbizimg.cdn.example/${user.id}/user_settings/"))
        // The app is handed the store's address of the uploaded avatar, which serves it.
        val key = user.avatarUrl.removePrefix("https://txbizimg.cdn.example/")
        // The backend stores a CDN URL, while the app is given the same key under the backend's
        // object-store path. Reading that URL returns the cropped image, whose width equals its
        // height.
        assertEquals("${backend.baseUrl()}/cos/pbbizimage-YOUR_COS_APP_ID/$key", Session.userInfo!!.avatar_url)
        val stored = ImageIO.read(java.net.URL(Session.userInfo!!.avatar_url))
        assertEquals(stored.width, stored.height)
    }
}
