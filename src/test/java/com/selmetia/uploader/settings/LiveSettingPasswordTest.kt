/*
 * Turns an album's access password on and off through its settings screen, and checks the stored
 * is_open_pwd and pwd fields after each save. The helper waits for the view model's settings
 * details to arrive, so the switch and the field show stored values before the test touches them.
 */
package com.selmetia.uploader.settings

import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.activity.LiveSettingPasswordActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.viewmodel.LiveSettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Access password: on with a password (an empty one is refused), off. */
class LiveSettingPasswordTest : SettingsTest() {

    private fun password(from: MainActivity, workId: Int) = start<LiveSettingPasswordActivity> { LiveSettingPasswordActivity.start(from, workId) }
        .also { p -> waitUntil { ViewModelProvider(p)[LiveSettingViewModel::class.java].mLiveSettingDetails.value != null } }

    @Test
    fun onWithAPasswordThenOff() {
        val phone = account()
        val workId = album(phone)
        val main = signIn(phone)
        var screen = password(main, workId)
        // The password field stays hidden until the switch is turned on.
        assertFalse(screen.binding.etLivePassword.isShown)
        screen.binding.swOpenPassword.performClick()
        screen.rightButton()
        assertEquals("请输入访问密码", toast())
        screen.binding.etLivePassword.setText("8888")
        screen.rightButton()
        waitUntil { screen.isFinishing }
        assertEquals("保存成功", toast())
        // The two fields are compared as one pair, so a failure shows both values.
        assertEquals("1" to "8888", saved(workId, "is_open_pwd") to saved(workId, "pwd"))

        screen = password(main, workId)
        assertTrue(screen.binding.swOpenPassword.isChecked)
        assertEquals("8888", screen.binding.etLivePassword.text.toString())
        screen.binding.swOpenPassword.performClick()
        screen.rightButton()
        waitUntil { screen.isFinishing }
        assertEquals("0", saved(workId, "is_open_pwd"))
        // A freshly opened screen reads the switch back as off.
        assertFalse(password(main, workId).binding.swOpenPassword.isChecked)
    }
}
