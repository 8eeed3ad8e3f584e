/*
 * Edits one video-link field on its own screen and returns the checked value to the caller. The
 * field is chosen by the enum name in the "field" extra, and its current value comes from "text".
 * The enum entry supplies the title, hint, tips and diagram. The right toolbar button checks the
 * trimmed text with the matching VideoLinkDraft check. On success it returns RESULT_OK with the
 * same two extras, so the caller can tell which field the reply belongs to.
 */
package com.selmetia.uploader.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.common.weight.CustomToolbar
import com.selmetia.uploader.databinding.ActivityVideoLinkInputBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.web.CommonWebViewActivity

class VideoLinkInputActivity : BaseActivity<ActivityVideoLinkInputBinding>(ActivityVideoLinkInputBinding::inflate) {

    private lateinit var field: VideoLinkInputField

    override fun initView() {
        // A missing or unknown name leaves nothing to edit, so the screen closes before any view
        // is set up.
        val field = VideoLinkInputField.entries
            .firstOrNull { it.name == intent.getStringExtra("field") }
        if (field == null) {
            finish()
            return
        }
        this.field = field
        val toolbarHeight = SizeUtils.dp2px(48F)
        // Gives the home and right toolbar buttons the full 48dp toolbar height.
        listOf(android.R.id.home, CustomToolbar.ID_RIGHT_BTN).forEach {
            val imageView = binding.toolbar.findViewById<View>(it)
            imageView.layoutParams = imageView.layoutParams.apply {
                height = toolbarHeight
            }
        }
        setTitle(field.title)
        binding.content.hint = field.hint
        binding.content.setText(intent.getStringExtra("text"))
        // Puts the cursor after the prefilled text.
        binding.content.setSelection(binding.content.length())
        val highlight = SpannableString("${field.tips}使用帮助")
        highlight.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                CommonWebViewActivity.start(
                    this@VideoLinkInputActivity,
                    "https://faq.uploader.example/0/554"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.rgb(3, 169, 244)
                ds.isUnderlineText = false
            }
        }, field.tips.length, highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tips.text = highlight
        // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod.
        binding.tips.movementMethod = LinkMovementMethod.getInstance()
        // A diagram of 0 means the entry has no image, as with TENCENT_URL, so the view is hidden.
        if (field.diagram == 0) {
            binding.diagram.visibility = View.GONE
        } else {
            binding.diagram.setImageResource(field.diagram)
        }
    }

    override fun onRightBtnClicked() {
        // The value is trimmed before it is checked, and the trimmed text is what gets returned.
        val value = binding.content.text.toString().trim()
        val error = when (field) {
            VideoLinkInputField.CHANNEL_ID -> VideoLinkDraft.channelError(value)
            VideoLinkInputField.FEED_ID -> VideoLinkDraft.feedError(value)
            VideoLinkInputField.TENCENT_URL -> VideoLinkDraft.tencentError(value)
        }
        if (error != null) {
            // On failure the message is shown and the screen stays open so the input can be
            // corrected.
            ToastUtils.show(error)
        } else {
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("field", field.name)
                    .putExtra("text", value)
            )
            finish()
        }
    }
}
