/*
 * Shows a full-width, bottom-anchored sheet of video actions and reports the tapped action to the
 * parent fragment manager as a fragment result under RESULT. With no arguments it offers only LINK
 * and LOCAL. With the bundle built by options, it relabels the same two rows as replace and move
 * up, reveals rows for move down and delete, and enables each move only as the caller allows.
 * Every tap closes the sheet and posts the action name together with the caller's key.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogVideTypeBinding

class VideoTypeDialog : BaseDialogFragment<DialogVideTypeBinding>(DialogVideTypeBinding::inflate) {
    enum class Action {
        LINK,
        LOCAL,
        REPLACE,
        UP,
        DOWN,
        DELETE
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Whether arguments are present picks the mode: options always sets them, while a dialog
        // built with the bare constructor has none and stays in the two-choice mode.
        val args = arguments
        if (args == null) {
            binding.rlVideoLink.setOnClickListener { select(Action.LINK) }
            binding.tvVideoLocal.setOnClickListener { select(Action.LOCAL) }
        } else {
            binding.tvVideoLink.text = "更换视频·外链"
            binding.badge.text = "推荐"
            // The badge is shown only when the caller passed local = true.
            binding.badge.isVisible = args.getBoolean("local")
            binding.rlVideoLink.setOnClickListener { select(Action.REPLACE) }
            binding.tvVideoLocal.bindOption("上移", Action.UP, args.getBoolean("up"))
            binding.moreActions.isVisible = true
            binding.down.bindOption("下移", Action.DOWN, args.getBoolean("down"))
            binding.delete.bindOption("删除", Action.DELETE, true)
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    /**
     * A disabled option gets no click listener and is dimmed to 35% alpha, so canMoveUp = false
     * leaves the move-up row faded and taps on it do nothing.
     */
    private fun TextView.bindOption(title: String, action: Action, enabled: Boolean) {
        text = title
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.35f
        if (enabled) setOnClickListener { select(action) }
    }

    /**
     * The result bundle holds "action" as the enum name, for example "DOWN", and "key" as the Long
     * from arguments. In the no-argument mode, key is null.
     */
    private fun select(action: Action) {
        dismiss()
        parentFragmentManager.setFragmentResult(
            RESULT,
            bundleOf("action" to action.name, "key" to arguments?.getLong("key"))
        )
    }

    companion object {
        const val RESULT = "liveVideoAction"

        /**
         * The key is not used for display; it is only echoed back in the result, so the listener
         * can tell which item the action applies to.
         */
        fun options(key: Long, local: Boolean, canMoveUp: Boolean, canMoveDown: Boolean) = VideoTypeDialog().apply {
            arguments = bundleOf("key" to key, "local" to local, "up" to canMoveUp, "down" to canMoveDown)
        }
    }
}
