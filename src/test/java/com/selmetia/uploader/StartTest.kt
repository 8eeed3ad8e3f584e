/*
 * Each test drives LauncherActivity from the cleared state that AppTest sets up before it, then
 * checks the saved consent and the application shadow's queue of started activities.
 */
package com.selmetia.uploader

import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.activity.WelcomeActivity
import com.selmetia.uploader.common.dialog.PolicyAugmentDialog
import com.selmetia.uploader.utils.policy.BuiltinPolicyChecker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The program's start: the policy consent once, then the saved session picks the first screen. */
class StartTest : AppTest() {

    @Test
    fun freshInstallAsksConsentAndAcceptingOpensWelcome() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // dialog() idles the main looper first, so a dialog that the launcher posted is shown by
        // then.
        dialog<PolicyAugmentDialog>(launcher).binding.tvAccept.performClick()
        assertTrue(BuiltinPolicyChecker.check(app))
        // next() throws when nothing was started, so this line checks that the welcome screen was
        // launched.
        next<WelcomeActivity>()
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun refusingConsentClosesTheApp() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        dialog<PolicyAugmentDialog>(launcher).binding.tvRefuse.performClick()
        assertTrue(launcher.isFinishing)
        assertFalse(BuiltinPolicyChecker.check(app))
        // Refusing must leave the queue of started activities empty.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun savedSessionOpensMain() {
        // signIn takes the queued starts up to MainActivity off the queue, so next() below sees
        // only what this second launcher starts.
        signIn().finish()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        next<MainActivity>()
    }
}
