/*
 * Drives the category flow end to end against the in-process backend. The album's attribute screen
 * opens the category manager, whose grid leads to the editor for adding, renaming and deleting,
 * and a plain tap picks a category back into the attribute screen. Each step is checked by reading
 * the backend's category list under a lock on its state. The manager controller is paused and
 * resumed between steps so its grid reloads. The steps must run in this order, because each one
 * works on the single category the step before it left behind.
 */
package com.selmetia.uploader.settings

import com.selmetia.uploader.activity.CategoriesManageActivity
import com.selmetia.uploader.activity.CategoryEditorActivity
import com.selmetia.uploader.activity.LiveSettingAttrActivity
import com.selmetia.uploader.databinding.ItemCategoriesManagerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Categories: add one with a cover, edit it, pick it for the album, delete it. */
class CategoriesTest : SettingsTest() {

    /**
     * Snapshots the (name, cover) pairs under a lock on the backend state object, so an assertion
     * compares a copy and not a list that may still be changing.
     */
    private fun categories() = synchronized(backend.state()) { backend.state().categories.map { it.name to it.coverUrl } }

    @Test
    fun addEditPickAndDelete() {
        val phone = account()
        val workId = album(phone)
        val main = signIn(phone)
        val attr = start<LiveSettingAttrActivity> { LiveSettingAttrActivity.start(main, workId) }
        // The filled-in multiplier text is taken as the sign that the attribute screen has loaded
        // the album, before the category row is tapped.
        waitUntil { attr.binding.tvDisplayMultiple.text.isNotEmpty() }
        attr.binding.rlCategory.performClick()
        val manage = nextController<CategoriesManageActivity>()
        val grid = manage.get().binding.rvCategoryManager
        // A size of 1 before any category exists means the grid holds only the add tile, which is
        // row 0 below.
        waitUntil { manage.get().binding.rvCategoryManager.size() == 1 }

        // Add: the "+" tile; the name is cut at 8 characters; a cover is picked, cropped and uploaded.
        ItemCategoriesManagerBinding.bind(grid.row(0)).flCategoryAdd.performClick()
        var editor = next<CategoryEditorActivity>()
        editor.rightButton()
        // Saving before any name is typed is refused with a toast.
        assertEquals("请输入分类名称", toast())
        editor.binding.etCategoryName.setText("婚礼跟拍工作室摄影团队")
        assertEquals("婚礼跟拍工作室摄", editor.binding.etCategoryName.text.toString())
        pickImage { editor.binding.rlCategoryCover.performClick() }
        editor.rightButton()
        waitUntil { editor.isFinishing }
        // single() also asserts that exactly one category was created.
        val (name, cover) = categories().single()
        assertEquals("婚礼跟拍工作室摄", name)
        assertTrue(stored(cover).isNotEmpty())

        // Edit (edit mode): a new name keeps the cover.
        manage.pause().resume()
        // After the add, the grid holds the new category plus the add tile, and row 0 is now the
        // category itself.
        waitUntil { manage.get().binding.rvCategoryManager.size() == 2 }
        // The right toolbar button switches the manager into edit mode, where tapping a tile opens
        // the editor instead of picking it.
        manage.get().rightButton()
        ItemCategoriesManagerBinding.bind(grid.row(0)).flCategoryItem.performClick()
        editor = next()
        editor.binding.etCategoryName.setText("婚礼")
        editor.rightButton()
        waitUntil { editor.isFinishing }
        assertEquals(listOf("婚礼" to cover), categories())

        // Pick it for the album (out of edit mode), then save the attributes.
        manage.pause().resume()
        waitUntil { ItemCategoriesManagerBinding.bind(grid.row(0)).tvCategoryName.text == "婚礼" }
        // Pressed again after the resume to leave edit mode, so the next tap picks the category
        // and closes the manager at once.
        manage.get().rightButton()
        ItemCategoriesManagerBinding.bind(grid.row(0)).flCategoryItem.performClick()
        assertTrue(manage.get().isFinishing)
        assertEquals("婚礼", attr.binding.tvCategory.text.toString())
        attr.rightButton()
        waitUntil { attr.isFinishing }
        val id = synchronized(backend.state()) { backend.state().categories.single().id }
        // The album's stored category field holds the category's backend id as text.
        assertEquals(id.toString(), saved(workId, "work_category_id"))
        val again = start<LiveSettingAttrActivity> { LiveSettingAttrActivity.start(main, workId) }
        waitUntil { again.binding.tvCategory.text == "婚礼" }

        // Delete, after confirming.
        again.binding.rlCategory.performClick()
        val list = nextController<CategoriesManageActivity>()
        waitUntil { list.get().binding.rvCategoryManager.size() == 2 }
        list.get().rightButton()
        ItemCategoriesManagerBinding.bind(list.get().binding.rvCategoryManager.row(0)).flCategoryItem.performClick()
        editor = next()
        editor.binding.tvCategoryDelete.performClick()
        confirm(editor)
        waitUntil { editor.isFinishing }
        assertEquals(emptyList<Any>(), categories())
        // Deleting the category that was picked also resets the album's category id to "0", and
        // the manager underneath stays open.
        assertEquals("0", saved(workId, "work_category_id"))
        assertFalse(list.get().isFinishing)
    }
}
