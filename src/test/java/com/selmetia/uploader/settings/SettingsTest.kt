package com.selmetia.uploader.settings

import android.app.Activity
import android.content.ContentValues
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.CommonEditorActivity
import com.selmetia.uploader.activity.CommonImageSelectorActivity
import com.selmetia.uploader.activity.LiveDetailsActivity
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonEditorDialog
import com.selmetia.uploader.common.weight.CustomToolbar
import com.selmetia.uploader.upload.UploadTool
import com.selmetia.uploader.utils.SPUtil
import com.yalantis.ucrop.UCropActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.Calendar
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.State

/** The album settings jobs: a signed-in photographer with an album, and the screens' common gestures. */
abstract class SettingsTest : AppTest() {

    /** An album of [phone]'s on the backend, as the create screen leaves it. */
    fun album(phone: String, title: String = "婚礼直播", paid: Boolean = false): Int = synchronized(backend.state()) {
        val st = backend.state()
        val user = st.user(phone)
        State.Album().apply {
            id = st.nextId++
            ownerId = user.id
            creatorAccountId = st.accounts.first { it.ownerId == user.id && it.main == 1 }.id
            accountIds.add(creatorAccountId)
            uuid = "u$id"
            createdAt = System.currentTimeMillis()
            if (paid) liveType = 0
            f.addProperty("title", title)
            f.addProperty("create_time", createdAt)
            st.albums.add(this)
        }.id
    }

    /** What the backend holds for the album's field [key] (null once the album is gone). */
    fun saved(workId: Int, key: String): String? = synchronized(backend.state()) {
        backend.state().album(workId)?.f?.get(key)?.asString
    }

    /** The album screen of [workId], opened as the home list opens it. */
    fun openAlbum(workId: Int): LiveDetailsActivity {
        SPUtil.put("DONT_SHOW_CONNECTING_TIPS", true)
        SPUtil.put("DO_NOT_ALERT_$workId", true)
        return Robolectric.buildActivity(
            LiveDetailsActivity::class.java, DataIntent.post(app, LiveDetailsActivity::class.java, workId)
        ).setup().get()
    }

    /** Starts a screen through [start] (its companion start()) and opens it. */
    fun <T : Activity> start(start: () -> Unit): T {
        start()
        return next()
    }

    /** Like next(), keeping the controller to take the screen through pause and resume. */
    fun <T : Activity> nextController(): ActivityController<T> {
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
    }

    fun Activity.rightButton() = findViewById<View>(CustomToolbar.ID_RIGHT_BTN).performClick()

    /** The row at [position], laid out first when the list has not been yet. */
    fun RecyclerView.row(position: Int): View {
        if (findViewHolderForAdapterPosition(position) == null) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Types [text] in the single-field editor that [row] opens and confirms it; returns what the field kept. */
    fun edit(row: View, text: String): String {
        row.performClick()
        val editor = next<CommonEditorActivity>()
        editor.binding.etCommonEditor.setText(text)
        editor.rightButton()
        check(editor.isFinishing)
        return editor.binding.etCommonEditor.text.toString()
    }

    /** Types [text] in the editor dialog [screen] shows and presses its positive button. */
    fun typeIn(screen: FragmentActivity, text: String) =
        dialog<CommonEditorDialog>(screen).binding.apply { etDialogContent.setText(text) }.tvDialogPositive.performClick()

    fun confirm(screen: FragmentActivity) = dialog<CommonDialog>(screen).binding.tvDialogPositive.performClick()

    /** How many rows of data the list holds (its empty-state row not counted). */
    fun RecyclerView.size() = (adapter as BaseSingleAdapter<*, *>).mDatas.size

    fun <T : View> View.find(cls: Class<T>, ok: (T) -> Boolean = { true }): T? = when {
        cls.isInstance(this) && ok(cls.cast(this)) -> cls.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(cls, ok) }
        else -> null
    }

    fun View.button(text: String) = find(Button::class.java) { it.text == text }

    /** Picks [y]-[m]-[d] [h]:00 in the date picker that [row] opens. */
    fun pick(row: View, y: Int, m: Int, d: Int, h: Int): Long {
        row.performClick()
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        root.find(DatePicker::class.java)!!.updateDate(y, m - 1, d)
        root.find(TimePicker::class.java)!!.apply { hour = h; minute = 0 }
        root.button("确定")!!.performClick()
        return Calendar.getInstance().apply { set(y, m - 1, d, h, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
    }

    /**
     * Puts one [width]x[height] picture in the phone's gallery; after [open] starts the image
     * selector, picks it there and confirms the crop. Returns the crop's aspect ratio as asked.
     */
    fun pickImage(width: Int = 400, height: Int = 400, open: () -> Unit): Float {
        val png = ByteArrayOutputStream().also {
            ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "pick.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        })!!
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
        open()
        val selector = next<CommonImageSelectorActivity>()
        waitUntil { selector.mAdapter.mDatas.isNotEmpty() }
        selector.binding.rvImageList.row(0).performClick()
        val crop = shadowOf(selector).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        cropper.window.decorView.button("完成")!!.performClick()
        shadowOf(selector).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        check(selector.isFinishing) { "the picked image was not taken" }
        return crop.intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0f) /
            crop.intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 1f)
    }

    /** The bytes the COS stand-in holds behind an uploaded image's URL. */
    fun stored(url: String): ByteArray {
        val bucket = UploadTool.Bucket.values().first { url.startsWith(it.domain + "/") }
        val key = url.removePrefix(bucket.domain + "/")
        return URL("${System.getProperty("uploader.cos.endpoint")}/${bucket.nameWithAppId}/$key").readBytes()
    }

}
