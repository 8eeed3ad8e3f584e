/*
 * Shows a prompt dialog with a title, HTML content with tappable links, up to two buttons and a
 * close icon, all taken from the nested Builder. Callers fill a Builder and call build(), which
 * hands that same Builder instance to the private constructor. The fragment only reads the Builder
 * in onStart, where it sizes the window and binds every view. Each button runs its optional
 * Runnable and then dismisses, while a link tap goes to linkAction, whose true result also
 * dismisses.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogCommonBinding
import com.selmetia.uploader.utils.HtmlUtils

class CommonDialog private constructor(private val mBuilder: Builder) :
    BaseDialogFragment<DialogCommonBinding>(DialogCommonBinding::inflate) {

    // The fragment manager restores a shown dialog through this constructor, without the Builder,
    // so the restored copy closes at once.
    constructor() : this(Builder())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the system recreated this fragment, so it closes before
        // onStart can bind the default Builder values to the views.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // 自定义宽度
        dialog?.window?.apply {
            // With the window background transparent, only the inflated layout's own drawing is
            // visible around the content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The width is three quarters of the screen width: on a 1080 px wide screen this is
            // (1080 * 0.75f).toInt() = 810 px, with height following the content.
            setLayout((ScreenUtils.getScreenWidth() * 0.75f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.tvDialogTitle.text = mBuilder.title
        // 未指定对齐方式时：单行内容水平居中，多行内容靠起始边
        val gravity = when (mBuilder.contentGravity) {
            // For example, "Saved" is centred, while "Line one<br>Line two" or text holding "\n"
            // starts at the start edge.
            null -> if (!mBuilder.content.contains("\n") && !mBuilder.content.contains("<br>")) {
                Gravity.CENTER_HORIZONTAL
            } else {
                Gravity.START
            }
            else -> mBuilder.contentGravity!!
        }
        binding.tvDialogContent.gravity = gravity
        // The content goes through HtmlUtils.parse together with a callback, the link color and
        // the underline flag. The String the parser passes to the callback is handed on to
        // linkAction.
        binding.tvDialogContent.text =
            HtmlUtils.parse(mBuilder.content, {
                val ret = mBuilder.linkAction(it)
                // The dialog stays open unless linkAction returns true, and the default linkAction
                // returns false.
                if (ret) dismiss()
            }, mBuilder.linkColor.toInt(), mBuilder.linkUnderline)
        // Without LinkMovementMethod the link spans in the TextView would not receive taps.
        binding.tvDialogContent.movementMethod = LinkMovementMethod.getInstance()
        // A null text hides the button, and the run block below is then skipped, so no click
        // listener is set on it.
        binding.tvDialogNegative.visibility = if (null == mBuilder.negativeText) View.GONE else View.VISIBLE
        mBuilder.negativeText?.run {
            binding.tvDialogNegative.text = this
            binding.tvDialogNegative.setTextColor(mBuilder.negativeTextColor.toInt())
            binding.tvDialogNegative.setBackgroundColor(mBuilder.negativeBackground.toInt())
            binding.tvDialogNegative.setOnClickListener {
                mBuilder.negativeRun?.run()
                // The Runnable runs before dismiss(), so it runs while the dialog is still
                // showing.
                dismiss()
            }
        }
        binding.tvDialogPositive.visibility = if (null == mBuilder.positiveText) View.GONE else View.VISIBLE
        mBuilder.positiveText?.run {
            binding.tvDialogPositive.text = this
            binding.tvDialogPositive.setTextColor(mBuilder.positiveTextColor.toInt())
            binding.tvDialogPositive.setBackgroundColor(mBuilder.positiveBackground.toInt())
            binding.tvDialogPositive.setOnClickListener {
                mBuilder.positiveRun?.run()
                dismiss()
            }
        }
        binding.ivClose.run {
            // INVISIBLE rather than GONE keeps the icon's space in the layout even when closing by
            // icon is off.
            visibility = if (!mBuilder.closeEnabled) View.INVISIBLE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
    }

    /**
     * The fields are public vars and can also be set through the chained setters. Because the
     * fragment keeps a reference to this Builder rather than a copy, any change made after build()
     * shows up the next time onStart runs.
     */
    class Builder {

        var title: String = "提示"
        var content: String = ""
        var contentGravity: Int? = null
        var linkAction: (String) -> Boolean = { false }
        /**
         * Color fields are Long because an ARGB literal with a high alpha byte is above
         * Int.MAX_VALUE and cannot be written as an Int literal in Kotlin.
         */
        var linkColor: Long = 0xFFC9A159
        var linkUnderline: Boolean = true
        /**
         * Both button texts default to non-null, so both buttons show unless a caller sets the
         * text to null.
         */
        var negativeText: String? = "取消"
        var negativeTextColor: Long = 0xFFFFFFFF
        var negativeBackground: Long = 0xFFCCCCCC
        var negativeRun: Runnable? = null
        var positiveText: String? = "确定"
        var positiveTextColor: Long = 0xFFFFFFFF
        var positiveBackground: Long = 0xFF70D0CF
        var positiveRun: Runnable? = null
        var closeEnabled = false

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setContentGravity(gravity: Int): Builder {
            this.contentGravity = gravity
            return this
        }

        fun setLinkAction(linkAction: (String) -> Boolean): Builder {
            this.linkAction = linkAction
            return this
        }

        fun setLinkColor(color: Long): Builder {
            this.linkColor = color
            return this
        }

        fun setLinkUnderline(underline: Boolean): Builder {
            this.linkUnderline = underline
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

        fun setNegativeBackground(negativeBackground: Long): Builder {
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

        fun setPositiveRun(positiveRun: Runnable?): Builder {
            this.positiveRun = positiveRun
            return this
        }

        fun setCloseEnabled(enabled: Boolean): Builder {
            this.closeEnabled = enabled
            return this
        }

        fun build(): CommonDialog {
            return CommonDialog(this)
        }
    }

}
