/*
 * A reusable single-field text editor driven entirely by a caller-supplied Builder that arrives
 * through DataIntent. The Builder gives the title, initial text, hint and optional length limit,
 * and initView reads them directly. The right button hands the current text to
 * Builder.onTextChanged, whose return value decides whether the screen closes. Input longer than
 * the limit is trimmed in afterTextChanged.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.databinding.ActivityCommonEditorBinding
import com.selmetia.uploader.utils.TextCountUtils

class CommonEditorActivity : BaseActivity<ActivityCommonEditorBinding>(
    ActivityCommonEditorBinding::inflate), DataIntent.Listener, TextWatcher {

    /**
     * Reading this before onDataReceived has stored a Builder throws; a payload of any other type
     * leaves it unset.
     */
    lateinit var mBuilder: Builder

    companion object {

        fun start(context: Context, builder: Builder) {
            context.startActivity(DataIntent.post(context, CommonEditorActivity::class.java,
                builder))
        }
    }

    override fun initView() {
        binding.tvEditorTitle.text = mBuilder.title
        binding.etCommonEditor.hint = mBuilder.hint
        // The text is set before the listener is attached, so initial text longer than the limit
        // is not trimmed.
        binding.etCommonEditor.setText(mBuilder.text)
        binding.etCommonEditor.addTextChangedListener(this)
    }

    override fun onRightBtnClicked() {
        // Returning false keeps the screen open, so a Builder can reject the text and let the user
        // keep editing.
        if (mBuilder.onTextChanged(binding.etCommonEditor.text.toString())) {
            finish()
        }
    }

    override fun onDataReceived(data: Any?) {
        if (data is Builder) {
            mBuilder = data
        }
    }

    /**
     * Each caller subclasses this to supply onTextChanged; the default limit of -1 turns trimming
     * off.
     */
    abstract class Builder(
        val title: String = "编辑",
        val text: String = "",
        val hint: String = "",
        val limit: Int = -1
    ) {

        // Returns true when the editor should close
        abstract fun onTextChanged(text: String): Boolean
    }

    override fun afterTextChanged(s: Editable) {
        // A negative limit means no length restriction
        if (mBuilder.limit < 0) return
        // Removed so that the replace below does not re-enter this method.
        binding.etCommonEditor.removeTextChangedListener(this)
        // With limit 20, text whose count exceeds 20 is cut right after lastIndex; at 20 or less
        // it is left alone.
        TextCountUtils.getCount(s.toString(), mBuilder.limit).takeIf { it.count > mBuilder.limit }?.run {
            s.replace(lastIndex + 1, s.length, "")
        }
        binding.etCommonEditor.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
