/*
 * Exercises the signed-out path: launcher, welcome screen, then the login, team login, area picker
 * and password reset dialogs, ending on MainActivity. welcome() stores the built-in policy as
 * accepted before launching, so the consent checkbox on the welcome screen is the gate the tests
 * work against. The tests fill bound fields, click, and check toasts, Session.token, TeamConfig
 * and the backend's state. SMS codes are read back with backend.lastSmsCode. The top-level click()
 * helper lets a test tap a row of any adapter without a laid-out list.
 */
package com.selmetia.uploader.account

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.activity.WelcomeActivity
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.weight.CustomToolbar
import com.selmetia.uploader.fragment.AreaSelectorFragment
import com.selmetia.uploader.fragment.LoginFragment
import com.selmetia.uploader.fragment.MineFragment
import com.selmetia.uploader.fragment.RegisterFragment
import com.selmetia.uploader.fragment.RestPasswordFragment
import com.selmetia.uploader.fragment.TeamLoginFragment
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.policy.BuiltinPolicyChecker
import com.selmetia.uploader.web.CommonWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The signed-out start: the welcome screen's consent, the login and the team sub-account login. */
class LoginTest : AppTest() {

    private fun welcome(): WelcomeActivity {
        // With the policy stored as accepted, the launcher goes on to the welcome screen, which is
        // returned as the next started activity.
        BuiltinPolicyChecker.save(app, true)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        return next()
    }

    @Test
    fun welcomeRefusesUntilConsentIsTickedAndKeepsIt() {
        var welcome = welcome()
        // While consent is unticked, both entry buttons give the same toast and add no dialog
        // fragment.
        for (button in listOf(welcome.binding.btnLogin, welcome.binding.tvRegister)) {
            button.performClick()
            assertEquals("请勾选同意用户协议和隐私政策", toast())
        }
        assertTrue(fragments(welcome.supportFragmentManager).isEmpty())
        welcome.binding.tvArgument.performClick()
        assertEquals(LinkUtils.getArticle(260), shadowOf(next<CommonWebViewActivity>().binding.webView).lastLoadedUrl)
        welcome.binding.tvPolicy.performClick()
        assertEquals(LinkUtils.getArticle(261), shadowOf(next<CommonWebViewActivity>().binding.webView).lastLoadedUrl)

        // Ticking, finishing and relaunching checks that consent is persisted, not just held by
        // the view: the new screen starts ticked and register opens its dialog.
        welcome.binding.cbAgree.performClick()
        welcome.finish()
        welcome = welcome()
        assertTrue(welcome.binding.cbAgree.isChecked)
        welcome.binding.tvRegister.performClick()
        dialog<RegisterFragment>(welcome)
    }

    @Test
    fun loginSendsTheChosenAreaCodeAndShowsTheServersRefusal() {
        val phone = account()
        // The backend account is tied to +852, so the login passes only after the area picker has
        // sent that code.
        synchronized(backend.state()) { backend.state().user(phone).areaCode = "+852" }
        val welcome = welcome()
        welcome.binding.cbAgree.isChecked = true
        welcome.binding.btnLogin.performClick()
        val login = dialog<LoginFragment>(welcome)
        // An empty phone is refused before any request is made.
        login.binding.btnLogin.performClick()
        assertEquals("请输入手机号", toast())

        // The eye icon toggles the field between a plain and a masked password.
        login.binding.ivHidePassword.performClick()
        assertTrue(login.binding.etPassword.transformationMethod is HideReturnsTransformationMethod)
        login.binding.ivHidePassword.performClick()
        assertTrue(login.binding.etPassword.transformationMethod is PasswordTransformationMethod)

        // The account was made with +852: the default +86 is refused, the chosen +852 is sent.
        login.binding.etPhone.setText(phone)
        login.binding.etPassword.setText("secret1")
        login.binding.btnLogin.performClick()
        waitUntil { toast() == "手机号或密码错误" }
        login.binding.btnArea.performClick()
        @Suppress("UNCHECKED_CAST")
        val areas = dialog<AreaSelectorFragment>(welcome).binding.rvArea.adapter as BaseSingleAdapter<AreaSelectorFragment.Area, *>
        // The area list fills asynchronously. The row whose code is 852 is then tapped through
        // click(), which binds it without a laid-out RecyclerView.
        waitUntil { areas.mDatas.isNotEmpty() }
        click(areas, areas.mDatas.indexOfFirst { it.code == "852" })
        idle()
        assertEquals("+852", login.binding.btnArea.text.toString())

        // Clearing toasts drops the earlier identical refusal, so the wait below passes only on a
        // new toast.
        ShadowToast.reset()
        login.binding.etPassword.setText("wrong")
        login.binding.btnLogin.performClick()
        waitUntil { toast() == "手机号或密码错误" }
        // A refused login leaves the token empty.
        assertEquals("", Session.token)

        login.binding.etPassword.setText("secret1")
        login.binding.btnLogin.performClick()
        // On success the welcome screen finishes and Session holds a token, with a user name made
        // of the phone after a fixed prefix.
        awaitStart(MainActivity::class.java)
        assertTrue(welcome.isFinishing)
        assertNotEquals("", Session.token)
        assertEquals(phone, Session.userInfo!!.user_name.removePrefix("摄影师"))
    }

    @Test
    fun teamLoginTurnsTeamModeOnAndTheRoleGatesTheScreens() {
        val welcome = welcome()
        welcome.binding.cbAgree.isChecked = true
        welcome.binding.btnLogin.performClick()
        // The team login is reached through the login dialog's toolbar right button, found by
        // CustomToolbar.ID_RIGHT_BTN.
        dialog<LoginFragment>(welcome).requireView().findViewById<View>(CustomToolbar.ID_RIGHT_BTN).performClick()
        val team = dialog<TeamLoginFragment>(welcome)
        team.binding.etMainPhone.setText("13800000000")
        // The main phone alone is refused: the sub-account name is also required.
        team.binding.btnTeamLogin.performClick()
        assertEquals("请输入子账号登录名", toast())
        team.binding.etTeamName.setText("photo01")
        team.binding.etPassword.setText("123456")
        team.binding.btnTeamLogin.performClick()

        val main = awaitStart(MainActivity::class.java)
        assertTrue(TeamConfig.teamEnable)
        val mine = main.fragments[1] as MineFragment
        // Once the user info loads, the name shows the sub-account's name with its role in
        // parentheses.
        waitUntil { mine.binding.tvMineName.text == "摄影师小王(摄影师)" }
        // The role may add albums but not open the owner's VIP purchase (DEFAULT).
        assertEquals(1, TeamConfig.mPermissionTable.WORK_LIVE_ADD.auth_code)
        mine.binding.clUpgradeVip.performClick()
        assertEquals("当前子账号暂无此权限", toast())
        // The refusal stops before any web page for the purchase is started.
        assertFalse(shadowOf(app).peekNextStartedActivity()?.component?.className == CommonWebViewActivity::class.java.name)
    }

    @Test
    fun resetPasswordWithAnSmsCode() {
        val phone = account()
        val welcome = welcome()
        welcome.binding.cbAgree.isChecked = true
        welcome.binding.btnLogin.performClick()
        val login = dialog<LoginFragment>(welcome)
        login.binding.tvForgetPassword.performClick()
        val reset = dialog<RestPasswordFragment>(welcome)
        // A code request with an empty phone is refused. With the phone filled in, the backend
        // records a code, which lastSmsCode reads back into the field.
        reset.binding.btnCode.performClick()
        assertEquals("请输入手机号", toast())
        reset.binding.etPhone.setText(phone)
        reset.binding.btnCode.performClick()
        waitUntil { toast() == "验证码已发送" }
        reset.binding.etCode.setText(backend.lastSmsCode(phone))
        reset.binding.etPassword.setText("secret2")
        reset.binding.btnRestPasswordConfirm.performClick()
        waitUntil { toast() == "密码修改成功，请重新登录" }
        // After success the reset dialog is removed and the login dialog is left. There the old
        // password now fails and the new one signs in.
        assertFalse(reset.isAdded)

        login.binding.etPhone.setText(phone)
        login.binding.etPassword.setText("secret1")
        login.binding.btnLogin.performClick()
        waitUntil { toast() == "手机号或密码错误" }
        login.binding.etPassword.setText("secret2")
        login.binding.btnLogin.performClick()
        awaitStart(MainActivity::class.java)
    }
}

/** Taps row [position] of a list, bound as its RecyclerView would bind it. */
fun click(adapter: RecyclerView.Adapter<*>, position: Int) {
    // The unchecked cast lets createViewHolder and bindViewHolder take a plain ViewHolder,
    // whatever holder type the adapter declares.
    @Suppress("UNCHECKED_CAST")
    val list = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // A detached FrameLayout serves as the parent for inflating. The row is created for the
    // position's view type and bound, and its item view is clicked, which fires whatever listener
    // the adapter set while binding.
    val parent = FrameLayout(RuntimeEnvironment.getApplication())
    list.createViewHolder(parent, list.getItemViewType(position)).also { list.bindViewHolder(it, position) }.itemView.performClick()
}
