/*
 * Opens the VIP web page from the home screen and calls the CommonJSInterface that the WebView
 * registers as webViewControl. It then checks what the app does: toasts, the clipboard, started
 * activities, dialogs and backend orders. page runs each call on a new thread and joins it before
 * idling the main looper, so any work the bridge posts to the UI has run when the assertions read
 * it. The web field is set only by openVipPage, which each test calls first.
 */
package com.selmetia.uploader.web

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.common.dialog.CreateAlbumDialog
import com.selmetia.uploader.home.confirm
import com.selmetia.uploader.home.home
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The web screen and the JavaScript bridge its pages call (webViewControl). */
class WebBridgeTest : AppTest() {

    private lateinit var web: CommonWebViewActivity

    /** Opens the VIP page from the home screen, as a user at level 0 would. */
    private fun openVipPage(phone: String = account()) {
        val home = signIn(phone).home()
        waitUntil { home.binding.tvVipOpen.visibility == View.VISIBLE }
        home.binding.tvVipOpen.performClick()
        // next() takes its type from web, so this asserts that the VIP tap started
        // CommonWebViewActivity.
        web = next()
    }

    /** Calls the bridge on a thread of its own, as the page's JavaScript does. */
    private fun page(call: CommonJSInterface.() -> Unit) {
        // The cast fails if the object under that name is not a CommonJSInterface.
        val bridge = shadowOf(web.binding.webView).getJavascriptInterface("webViewControl") as CommonJSInterface
        thread { bridge.call() }.join()
        idle()
    }

    /**
     * Reads the text of the clipboard's first item; !! throws if nothing has been copied.
     */
    private val clip get() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun toolBridges() {
        openVipPage()
        assertTrue(web.binding.webView.settings.userAgentString.endsWith(";is_live=1"))
        page { setNavigationBarHelpIcon(1, "https://faq.photoshare.example/vip/") }
        assertEquals(View.VISIBLE, web.binding.ivHelper.visibility)
        web.binding.ivHelper.performClick()
        // With 1, the help icon shows. Tapping it loads the given URL in the same WebView.
        assertEquals("https://faq.photoshare.example/vip/", shadowOf(web.binding.webView).lastLoadedUrl)

        page { copyToClipBoard("https://customer.photoshare.example/plaza/work/7") }
        assertEquals("链接已复制到剪贴板", toast())
        assertEquals("https://customer.photoshare.example/plaza/work/7", clip)

        page { shareLink(1, "春季婚礼", "https://customer.photoshare.example/plaza/work/7", "现场照片", "https://txbizimg.cdn.example/c.png") }
        assertEquals("分享成功", toast())
        // Sharing starts a chooser whose EXTRA_INTENT holds the send intent. Its text is the
        // title, description and link, joined by newlines.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("春季婚礼\n现场照片\nhttps://customer.photoshare.example/plaza/work/7", send.getStringExtra(Intent.EXTRA_TEXT))

        page { jumpToPBApp() }
        // The dialog that jumpToPBApp raises is confirmed before the store's details page starts
        // for that package.
        confirm(web)
        assertEquals("market://details?id=com.selmetia.box", shadowOf(app).nextStartedActivity.dataString)

        page { openCreateAlbumDialog() }
        dialog<CreateAlbumDialog>(web).binding.ivClose.performClick()

        // The mini program opens in WeChat, which isn't installed here: nothing else happens.
        page { openWxApp("/pages/live/details?workId=7") }
        page { openWxApp("/pages/live/details?workId=7", "gh_0123456789ab") }
        // Neither openWxApp call, with or without the id, started an activity.
        assertNull(shadowOf(app).peekNextStartedActivity())

        page { cloudJumpToIndex() }
        assertEquals("com.selmetia.uploader.activity.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
        page { cloudCloseBrowser() }
        // cloudJumpToIndex starts MainActivity, and cloudCloseBrowser finishes the web screen.
        assertTrue(web.isFinishing)
    }

    @Test
    fun payingEndsUnpaidWithTheAppsMessage() {
        val phone = account()
        openVipPage(phone)
        val noWechat = "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本"
        page { payVIP(1, 12) }
        // Without WeChat, payVIP ends with this toast.
        waitUntil { toast() == noWechat }
        page { payOrder(1, 77, 1) }
        page { payOrder(2, 0, 1) }
        // showedToast searches every toast shown, not only the latest, so a later toast cannot
        // hide the order-info error.
        waitUntil { ShadowToast.showedToast("订单信息错误") }
        page { cloudJumpToPay("""{"pay_type":1,"wx_params":{"appid":"YOUR_WECHAT_APP_ID","prepayid":"wx1","package":"Sign=WXPay"}}""") }
        assertEquals(noWechat, toast())
        page { payVIP(2, 1) }
        val st = backend.state()
        // The bridge calls leave exactly three orders for this user: vip/1, storage/1, vip/2. None
        // is paid, and the VIP level stays 0.
        waitUntil { synchronized(st) { st.orders.count { st.user(it.userId).phone == phone } == 3 } }
        synchronized(st) {
            val orders = st.orders.filter { st.user(it.userId).phone == phone }
            assertEquals(listOf("vip" to 1, "storage" to 1, "vip" to 2), orders.map { it.kind to it.payType })
            assertTrue(orders.none { it.paid })
            assertEquals(0, st.user(phone).vipLevel)
        }
    }
}
