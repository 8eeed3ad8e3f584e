/*
 * Shows a bottom-anchored list of the sub-albums for one work, fetched from the sub-album API, and
 * passes the tapped album to the caller's callback before closing. The view binding is inflated in
 * onCreateView and then used from onStart, where the window is styled and initData runs. initData
 * starts the request, whose success handler builds the list adapter, and wires the two footer
 * buttons.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.LiveSettingSubAlbumActivity
import com.selmetia.uploader.api.SubAlbum.SubAlbumInfo
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.DialogDefaultSubAlbumBinding
import com.selmetia.uploader.databinding.ItemDefaultSubAlbumBinding
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import component.network.ext.getOrThrow
import com.selmetia.uploader.api.SubAlbum as SubAlbumApi

/**
 * 选择默认修改到的副相册 dialog
 */
class DefaultSubAlumDialog(private val workId: Int, val selectedId: Int, val callBack: (SubAlbumInfo) -> Unit) :
    DialogFragment() {

    /**
     * Assigned in onCreateView, and read by onStart and every click handler, so it must not be
     * touched before the view exists.
     */
    lateinit var binding: DialogDefaultSubAlbumBinding

    // The fragment manager restores a shown dialog through this constructor, without the album and
    // the callback, so the restored copy closes at once.
    constructor() : this(-1, -1, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null only when the fragment is being recreated. Such a copy
        // came through the no-argument constructor with workId -1 and an empty callback, so it is
        // closed before it can load anything.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter and exit animation is set on the window here, before the view is returned.
        dialog?.window?.setWindowAnimations(R.style.animate_dialog_bottom_in_bottom_out)
        binding = DialogDefaultSubAlbumBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, when the dialog window exists. A transparent background,
        // bottom gravity, full width and wrapped height make the dialog sit against the bottom
        // edge of the screen.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.gravity = Gravity.BOTTOM
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // onStart runs each time the fragment becomes visible again, so each return sends a fresh
        // request and installs a new adapter.
        initData()
    }

    private fun initData() {
        binding.rvAlbums.layoutManager = LinearLayoutManager(requireContext())
        // The request is launched in the view lifecycle's scope, so it is tied to this view rather
        // than to the fragment object.
        viewLifecycleOwner.lifecycleScope.request({
            RequestTool.create(SubAlbumApi::class.java).getLiveSubAlbumTag(workId)
                .getOrThrow()
        }, object : BaseObserver<List<SubAlbumInfo>>() {
            // Each successful fetch builds a new adapter over the returned list and replaces
            // whatever adapter the list had before.
            override fun onSuccess(data: List<SubAlbumInfo>) {
                binding.rvAlbums.adapter = object : BaseSingleAdapter<SubAlbumInfo, ItemDefaultSubAlbumBinding>(
                    requireContext(),
                    ItemDefaultSubAlbumBinding::inflate
                ) {
                    override fun bindData(
                        binding: ItemDefaultSubAlbumBinding,
                        data: SubAlbumInfo,
                        position: Int
                    ) {
                        binding.tvSubAlbum.text = data.name
                        // Text colour and check mark are both set on every bind because rows are
                        // reused. For example, with selectedId 5 the row whose id is 5 gets
                        // colorPrimary and a visible check, and every other row gets color_AAA and
                        // a hidden check.
                        binding.tvSubAlbum.setTextColor(
                            requireContext()
                                .getColor(
                                    if (selectedId == data.id) R.color.colorPrimary
                                    else R.color.color_AAA
                                )
                        )
                        binding.ivChecked.visibility = if (selectedId == data.id) View.VISIBLE else View.GONE
                        // The callback receives the tapped row's album, and then the dialog
                        // closes.
                        binding.root.setOnClickListener {
                            callBack.invoke(data)
                            dismissAllowingStateLoss()
                        }
                    }
                }.apply {
                    setData(data)
                }
            }
        })

        binding.tvDialogNegative.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The positive button leaves the list and opens the sub-album settings screen for the same
        // workId.
        binding.tvDialogPositive.setOnClickListener {
            LiveSettingSubAlbumActivity.start(requireContext(), workId)
            dismissAllowingStateLoss()
        }
    }
}
