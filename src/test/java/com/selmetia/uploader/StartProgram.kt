package com.selmetia.uploader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.WelcomeActivity
import com.selmetia.uploader.common.dialog.PolicyAugmentDialog
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric against
 * the stand-in backend and follows the launcher path (consent, welcome, login), writing a PNG of
 * each screen shown to target/start/. Not part of the test run (see surefire's excludes).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram : AppTest() {

    @Test
    fun start() {
        println("stand-in backend at ${backend.baseUrl()}")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        shot(launcher, "1-launcher")
        dialog<PolicyAugmentDialog>(launcher).binding.tvAccept.performClick()
        val welcome = next<WelcomeActivity>()
        shot(welcome, "2-welcome")
        welcome.binding.cbAgree.isChecked = true
        welcome.binding.btnLogin.performClick()
        shot(welcome, "3-login")
    }

    /** Draws the activity's window and the dialogs shown over it. */
    private fun shot(activity: Activity, name: String) {
        idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialogs((activity as FragmentActivity).supportFragmentManager).forEach {
            val view: View = it.dialog?.window?.decorView ?: return@forEach
            canvas.save()
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen -> ${file.absolutePath}")
    }

    private fun dialogs(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap {
        listOfNotNull(it as? DialogFragment) + dialogs(it.childFragmentManager)
    }
}
