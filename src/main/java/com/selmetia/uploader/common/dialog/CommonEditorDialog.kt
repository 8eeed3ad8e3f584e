/*
 * Shows a dialog with one editable text field, a title, an optional tips line and up to two
 * buttons, all configured through its Builder. onStart binds the views, attaches the fragment
 * itself as the field's TextWatcher and raises the soft keyboard. afterTextChanged trims input
 * beyond the Builder's limit. The positive button hands the field's text to
 * Listener.onEditorChanged, and every dismiss() call hides the keyboard before closing.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogCommonEditorBinding
import com.selmetia.uploader.utils.TextCountUtils
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

class CommonEditorDialog private constructor(private val mBuilder: Builder) :
    BaseDialogFragment<DialogCommonEditorBinding>(DialogCommonEditorBinding::inflate), TextWatcher {

    // The fragment manager restores a shown dialog through this constructor, without the Builder,
    // so the restored copy closes at once.
    constructor() : this(Builder())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated copy holds only default Builder values, so it is closed here before onStart
        // binds anything.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * onStart can run more than once, for example when the dialog becomes visible again. This flag
     * makes sure the Builder content is written into the field only the first time, so later runs
     * keep what the user typed.
     */
    private var contentSet = false

    override fun onStart() {
        super.onStart()
        // 自定义宽度
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout((ScreenUtils.getScreenWidth() * 0.75f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.tvDialogTitle.text = mBuilder.title
        binding.etDialogContent.hint = mBuilder.hint
        if (!contentSet) {
            binding.etDialogContent.setText(mBuilder.content)
            contentSet = true
        }
        binding.etDialogContent.inputType = mBuilder.inputType
        // Removing the watcher before adding it keeps repeated onStart calls from registering this
        // fragment twice, which would run the limit check twice per edit.
        binding.etDialogContent.removeTextChangedListener(this)
        binding.etDialogContent.addTextChangedListener(this)

        binding.tvDialogTips.run {
            // A null tips value hides the line entirely, while an empty string still shows an
            // empty line.
            if (null == mBuilder.tips) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = mBuilder.tips
            }
        }

        binding.tvDialogNegative.visibility = if (null == mBuilder.negativeText) View.GONE else View.VISIBLE
        mBuilder.negativeText?.run {
            binding.tvDialogNegative.text = this
            binding.tvDialogNegative.setTextColor(mBuilder.negativeTextColor.toInt())
            binding.tvDialogNegative.setBackgroundColor(mBuilder.negativeBackground.toInt())
            binding.tvDialogNegative.setOnClickListener {
                mBuilder.negativeRun?.run()
                dismiss()
            }
        }
        binding.tvDialogPositive.visibility = if (null == mBuilder.positiveText) View.GONE else View.VISIBLE
        mBuilder.positiveText?.run {
            binding.tvDialogPositive.text = this
            binding.tvDialogPositive.setTextColor(mBuilder.positiveTextColor.toInt())
            binding.tvDialogPositive.setBackgroundColor(mBuilder.positiveBackground.toInt())
            binding.tvDialogPositive.setOnClickListener {
                // The field's current text is read at click time, after any trimming by
                // afterTextChanged, and converted to a String.
                mBuilder.positiveRun?.onEditorChanged(binding.etDialogContent.text.toString())
                dismiss()
            }
        }

        // The divider is shown only when both buttons are visible; with one or no button it is
        // GONE.
        binding.vBtnDivider.visibility =
            if (binding.tvDialogNegative.visibility == View.VISIBLE &&
                binding.tvDialogPositive.visibility == View.VISIBLE
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        KeyboardUtils.showSoftInput(binding.etDialogContent)
        // Any touch-down on the window's decor view hides the keyboard. Returning false leaves the
        // event unconsumed, so normal touch handling continues.
        dialog?.window?.decorView?.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideSoftInput(binding.etDialogContent)
            }
            return@setOnTouchListener false
        }
    }

    override fun dismiss() {
        // Both buttons call dismiss(), so routing it through here hides the keyboard on either
        // button.
        KeyboardUtils.hideSoftInput(binding.etDialogContent)
        super.dismiss()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }

    override fun afterTextChanged(s: Editable) {
        // 超出字数限制时截断多余内容
        if (mBuilder.limit > 0) {
            // Replacing text in the Editable would call afterTextChanged again, so the watcher is
            // detached around the edit and attached again after it.
            binding.etDialogContent.removeTextChangedListener(this)
            val counter = TextCountUtils.getCount(s.toString(), mBuilder.limit)
            if (counter.count > mBuilder.limit) {
                // Everything after counter.lastIndex is deleted. For example, if lastIndex is 9,
                // the characters from index 10 to the end are removed.
                s.replace(counter.lastIndex + 1, s.length, "")
            }
            binding.etDialogContent.addTextChangedListener(this)
        }
    }

    /**
     * This is the type of the positive callback, unlike the Runnable used for the negative button,
     * because it needs the entered text.
     */
    interface Listener {

        fun onEditorChanged(text: String)

    }

    class Builder {

        var title: String = "提示"
        var tips: String? = null
        var hint: String = ""
        var content: String = ""
        var inputType: Int = InputType.TYPE_CLASS_TEXT
        /**
         * A value of -1 means no limit, matching the check in afterTextChanged.
         */
        var limit: Int = -1
        var negativeText: String? = "取消"
        var negativeTextColor: Long = 0xFFCCCCCC
        var negativeBackground: Long = 0xFFFFFFFF
        var negativeRun: Runnable? = null
        var positiveText: String? = "确定"
        var positiveTextColor: Long = 0xFF70D0CF
        var positiveBackground: Long = 0xFFFFFFFF
        /**
         * If this is null, the positive button only dismisses and the entered text is not passed
         * anywhere.
         */
        var positiveRun: Listener? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTips(tips: String): Builder {
            this.tips = tips
            return this
        }

        fun setHint(hint: String): Builder {
            this.hint = hint
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setInputType(inputType: Int): Builder {
            this.inputType = inputType
            return this
        }

        fun setLimit(limit: Int): Builder {
            this.limit = limit
            return this
        }

        fun setNegativeText(negativeText: String?): Builder {
            this.negativeText = negativeText
            return this
        }

        fun setNegativeTextColor(negativeTextColor: Long): Builder {
            this.negativeTextColor = negativeTextColor
            return this
        }

        fun setNegativeBackgound(negativeBackground: Long): Builder {
            this.negativeBackground = negativeBackground
            return this
        }

        fun setNegativeRun(negativeRun: Runnable?): Builder {
            this.negativeRun = negativeRun
            return this
        }

        fun setPositiveText(positiveText: String?): Builder {
            this.positiveText = positiveText
            return this
        }

        fun setPositiveTextColor(positiveTextColor: Long): Builder {
            this.positiveTextColor = positiveTextColor
            return this
        }

        fun setPositiveBackground(positiveBackground: Long): Builder {
            this.positiveBackground = positiveBackground
            return this
        }

        fun setPositiveRun(positiveRun: Listener?): Builder {
            this.positiveRun = positiveRun
            return this
        }

        /**
         * The returned dialog keeps a reference to this Builder and reads it each time onStart
         * runs.
         */
        fun build(): CommonEditorDialog {
            return CommonEditorDialog(this)
        }
    }

}
