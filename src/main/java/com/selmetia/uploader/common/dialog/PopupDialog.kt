/*
 * Shows a small floating popup built from a layout resource, placed by window gravity and pixel
 * offsets, and closes it on clicks. The Builder collects the placement, a view callback and a
 * click listener, and build(layoutId) passes them to the private constructor. onCreateView
 * inflates the layout into mRootView. Each onStart then sets the window placement, hands mRootView
 * to the view callback and wires click handling over the view tree, so both run again whenever the
 * fragment restarts.
 */
package com.selmetia.uploader.common.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.selmetia.uploader.common.Callback

/**
 *  弹窗
 */
class PopupDialog private constructor(
    private val mLayoutId: Int,
    private val mOnViewCreated: Callback<View>?,
    private val mListener: OnDialogClickedListener?,
    private val mGravity: Int,
    private val mOffsetX: Int,
    private val mOffsetY: Int,
) : DialogFragment() {

    // The fragment manager restores a shown popup through this constructor, without its layout and
    // callbacks, so the restored copy closes at once.
    constructor() : this(0, null, null, Gravity.TOP or Gravity.END, 0, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A restored copy has no layout, and is removed before it shows.
        mRootView = if (mLayoutId == 0) View(inflater.context) else inflater.inflate(mLayoutId, container, false)
        return mRootView!!
    }

    /**
     * Window gravity decides which screen edges the x and y offsets are measured from; with the
     * default TOP or END, y = 20 moves the popup 20 pixels down from the top edge and x moves it
     * in from the right edge.
     */
    override fun onStart() {
        super.onStart()
        val layoutParams = dialog?.window?.attributes
        dialog?.window?.setGravity(mGravity)
        // A transparent window background leaves only the inflated layout visible, and a dimAmount
        // of 0.1 darkens the screen behind it only slightly.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        layoutParams?.let {
            it.dimAmount = 0.1f
            it.y = mOffsetY
            it.x = mOffsetX
        }
        // The changed attributes are assigned back so that the window applies them.
        dialog?.window?.attributes = layoutParams
        mRootView?.let {
            mOnViewCreated?.onCall(it)
            findChildViewAndSetOnClick(it)
        }
    }

    /**
     * Holds the view made in onCreateView; it stays null until then, and onStart skips the
     * callback and the click wiring while it is null.
     */
    var mRootView: View? = null

    /**
     * Walks the whole tree depth-first, and every descendant with a positive id gets a click
     * handler; a ViewGroup passed in as the root gets none for itself. A handler dismisses the
     * popup when the listener returns true, or on any click when there is no listener.
     */
    private fun findChildViewAndSetOnClick(view: View) {
        if (view is ViewGroup) {
            view.children.forEach { child ->
                if (child.id > 0) {
                    child.setOnClickListener {
                        mListener?.run {
                            if (onClick(it)) {
                                dismiss()
                            }
                        } ?: kotlin.run {
                            dismiss()
                        }
                    }
                }
                // The recursion runs for every child, so views inside a group without an id still
                // get handlers.
                findChildViewAndSetOnClick(child)
            }
        } else if (view.id > 0) {
            view.setOnClickListener {
                mListener?.run {
                    if (onClick(it)) {
                        dismiss()
                    }
                } ?: kotlin.run {
                    dismiss()
                }
            }
        }
    }

    /**
     * The defaults match the no-argument constructor, TOP or END gravity and zero offsets; the
     * layout is only supplied to build.
     */
    class Builder {
        private var mGravity = Gravity.TOP or Gravity.END
        private var mOffsetX = 0
        private var mOffsetY = 0
        private var mListener: OnDialogClickedListener? = null
        private var mOnViewCreated: Callback<View>? = null

        fun setGravity(gravity: Int): Builder {
            this.mGravity = gravity
            return this
        }

        fun setOffsetX(offsetX: Int): Builder {
            this.mOffsetX = offsetX
            return this
        }

        fun setOffsetY(offsetY: Int): Builder {
            this.mOffsetY = offsetY
            return this
        }

        fun setListener(listener: OnDialogClickedListener): Builder {
            this.mListener = listener
            return this
        }

        fun setOnViewCreated(onViewCreated: Callback<View>): Builder {
            this.mOnViewCreated = onViewCreated
            return this
        }

        fun build(layoutId: Int): PopupDialog {
            return PopupDialog(
                layoutId,
                this.mOnViewCreated,
                this.mListener,
                this.mGravity,
                this.mOffsetX,
                this.mOffsetY
            )
        }

        constructor()
    }

    /**
     * Return true from onClick to close the popup after the click; return false to keep it open.
     */
    interface OnDialogClickedListener {
        fun onClick(view: View): Boolean
    }
}
