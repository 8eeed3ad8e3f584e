package com.selmetia.uploader.settings

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.uploader.activity.CooperatorEditActivity
import com.selmetia.uploader.activity.LiveSettingCooperatorActivity
import com.selmetia.uploader.activity.LiveSettingCooperatorUsedActivity
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.databinding.ItemCooperatorDetailBinding
import com.selmetia.uploader.databinding.ItemCooperatorUsedDetailBinding
import com.selmetia.uploader.viewmodel.CooperatorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Cooperators: add a new one (and keep it), add saved ones, edit, reorder, remove, delete a saved one. */
class CooperatorsTest : SettingsTest() {

    /** (work id, name, phone) of every cooperator on the backend, album ones by their order. */
    private fun coops() = synchronized(backend.state()) {
        backend.state().coops.sortedWith(compareBy({ it.workId }, { it.sequence }, { it.id })).map { Triple(it.workId, it.name, it.phone) }
    }

    @Test
    fun cooperatorsOfTheAlbumAndTheSavedList() {
        val phone = account()
        val workId = album(phone)
        val main = signIn(phone)
        LiveSettingCooperatorActivity.start(main, workId)
        val screen = nextController<LiveSettingCooperatorActivity>()
        val list = screen.get()
        idle()

        // New: a logo is required; the name is cut at 10 characters; also kept in the saved list.
        list.binding.tvCooperatorAdd.performClick()
        var editor = next<CooperatorEditActivity>()
        idle()
        assertEquals("星河影像婚礼跟拍工作", edit(editor.binding.rlCooperatorName, "星河影像婚礼跟拍工作室啊"))
        editor.rightButton()
        assertEquals("请选择合作商LOGO", toast())
        assertEquals(1f, pickImage { editor.binding.rlCooperatorLogo.performClick() })
        edit(editor.binding.rlCooperatorPhone, "13912345678")
        editor.binding.swAddList.isChecked = true
        editor.rightButton()
        waitUntil { editor.isFinishing }
        assertEquals("保存成功", toast())
        assertEquals(listOf(Triple(0, "星河影像婚礼跟拍工作", "13912345678"), Triple(workId, "星河影像婚礼跟拍工作", "13912345678")), coops())
        assertTrue(synchronized(backend.state()) { backend.state().coops.all { stored(it.logo_url).isNotEmpty() } })

        // Saved ones, twice: none ticked is refused; the ticked one is added to the album.
        for (added in 2..3) {
            screen.pause().resume()
            // The add button asks new-or-saved only once the saved list has come in.
            val usedList = ViewModelProvider(list)[CooperatorViewModel::class.java].mUsedCooperatorListLiveData
            waitUntil { list.binding.rvCooperatorList.size() == added - 1 && list.binding.ivSort.visibility == 0 && !usedList.value.isNullOrEmpty() }
            list.binding.tvCooperatorAddBottom.performClick()
            dialog<CommonListDialog>(list).binding.rvListDialog.row(1).performClick()
            val used = next<LiveSettingCooperatorUsedActivity>()
            waitUntil { used.binding.rvCooperatorUsedList.size() == 1 }
            used.binding.tvFinishSelected.performClick()
            assertEquals("至少选择一个合作商", toast())
            ItemCooperatorUsedDetailBinding.bind(used.binding.rvCooperatorUsedList.row(0)).root.performClick()
            used.binding.tvFinishSelected.performClick()
            waitUntil { used.isFinishing }
            assertEquals("添加成功", toast())
            assertEquals(added + 1, coops().size)
        }

        // Edit the first one of the album.
        screen.pause().resume()
        waitUntil { list.binding.rvCooperatorList.size() == 3 }
        ItemCooperatorDetailBinding.bind(list.binding.rvCooperatorList.row(0)).root.performClick()
        editor = next()
        idle()
        // A new logo that the store refuses stops the save, so the saved logo stays.
        val logos = synchronized(backend.state()) { backend.state().coops.map { it.logo_url } }
        pickImage { editor.binding.rlCooperatorLogo.performClick() }
        val keys = synchronized(backend.state()) { backend.state().creds.toList().also { backend.state().creds.clear() } }
        editor.rightButton()
        waitUntil { toast() != "添加成功" }
        assertEquals(logos, synchronized(backend.state()) { backend.state().coops.map { it.logo_url } })
        synchronized(backend.state()) { backend.state().creds.addAll(keys) }
        edit(editor.binding.rlCooperatorName, "星河影像")
        editor.rightButton()
        waitUntil { editor.isFinishing }
        val name = "星河影像婚礼跟拍工作"
        assertEquals(listOf(name, "星河影像", name, name), coops().map { it.second })

        // Reorder: drag the first below the third, then 完成.
        screen.pause().resume()
        waitUntil { ItemCooperatorDetailBinding.bind(list.binding.rvCooperatorList.row(0)).tvCooperatorName.text == "星河影像" }
        list.binding.ivSort.performClick()
        drag(list.binding.rvCooperatorList, 0, 2)
        list.binding.tvSortComplete.performClick()
        waitUntil { toast() == "排序成功" }
        assertEquals(listOf(name, name, name, "星河影像"), coops().map { it.second })

        // Remove the first from the album, after confirming.
        screen.pause().resume()
        waitUntil { list.binding.rvCooperatorList.size() == 3 }
        list.binding.ivSort.performClick()
        ItemCooperatorDetailBinding.bind(list.binding.rvCooperatorList.row(0)).ivDelete.performClick()
        confirm(list)
        waitUntil { toast() == "删除成功" }
        assertEquals(listOf(name, name, "星河影像"), coops().map { it.second })

        // Delete the saved one.
        list.binding.tvCooperatorAdd.performClick()
        dialog<CommonListDialog>(list).binding.rvListDialog.row(1).performClick()
        val saved = next<LiveSettingCooperatorUsedActivity>()
        waitUntil { saved.binding.rvCooperatorUsedList.size() == 1 }
        ItemCooperatorUsedDetailBinding.bind(saved.binding.rvCooperatorUsedList.row(0)).tvEditor.performClick()
        editor = next()
        editor.binding.tvRemove.performClick()
        confirm(editor)
        waitUntil { editor.isFinishing }
        assertEquals(listOf(Triple(workId, name, "13912345678"), Triple(workId, "星河影像", "13912345678")), coops())
    }

    /** A drag in sort mode, as the list's ItemTouchHelper reports it. */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val vh = list.getChildViewHolder(list.row(from))
        assertTrue(callback.getMovementFlags(list, vh) != 0)
        callback.onMove(list, vh, list.getChildViewHolder(list.row(to)))
    }
}
