/*
 * Adds, reorders and deletes an album's sub-albums, and after each step compares the backend's
 * list sorted by sequence. The order set on screen is stored only when the right button saves and
 * closes the screen. The delete step first stores a default upload sub-album in LiveConfig, then
 * checks that deleting it clears that default.
 */
package com.selmetia.uploader.settings

import com.selmetia.uploader.activity.LiveSettingSubAlbumActivity
import com.selmetia.uploader.common.LiveConfig
import com.selmetia.uploader.databinding.ItemSubAlbumBinding
import org.junit.Assert.assertEquals
import org.junit.Test

/** Sub-albums: add (name cut at 5), reorder and save, delete (the default upload one resets the default). */
class LiveSettingSubAlbumTest : SettingsTest() {

    private fun subAlbums(workId: Int) = synchronized(backend.state()) {
        backend.state().subAlbums.filter { it.workId == workId }.sortedBy { it.sequence }.map { it.name }
    }

    @Test
    fun addReorderAndDelete() {
        val phone = account()
        val workId = album(phone)
        val main = signIn(phone)
        var screen = start<LiveSettingSubAlbumActivity> { LiveSettingSubAlbumActivity.start(main, workId) }
        // Each add taps the add button and types the name into the input it opens.
        fun add(name: String) {
            screen.binding.tvSubAlbumAdd.performClick()
            typeIn(screen, name)
        }
        add("")
        // The empty name is refused with a toast, so only the next two adds reach the backend.
        assertEquals("输入子相册名称", toast())
        add("婚礼仪式现场")
        add("晚宴")
        waitUntil { screen.binding.rvSubAlbumList.size() == 2 }
        assertEquals(listOf("婚礼仪式现", "晚宴"), subAlbums(workId))

        // Moving row 0 down swaps the two sub-albums, and the right button stores the new order.
        ItemSubAlbumBinding.bind(screen.binding.rvSubAlbumList.row(0)).ivDownSubAlbum.performClick()
        screen.rightButton()
        waitUntil { screen.isFinishing }
        assertEquals(listOf("晚宴", "婚礼仪式现"), subAlbums(workId))

        // The photographer uploads into 晚宴 by default (the upload settings' choice).
        val dinner = synchronized(backend.state()) { backend.state().subAlbums.first { it.name == "晚宴" }.id }
        LiveConfig.setDefaultSubAlbumId(workId, dinner)
        LiveConfig.setDefaultSubAlbumName(workId, "晚宴")
        screen = start { LiveSettingSubAlbumActivity.start(main, workId) }
        waitUntil { screen.binding.rvSubAlbumList.size() == 2 }
        val first = ItemSubAlbumBinding.bind(screen.binding.rvSubAlbumList.row(0))
        assertEquals("晚宴", first.tvNameSubAlbum.text.toString())
        first.ivDelSubAlbum.performClick()
        confirm(screen)
        waitUntil { screen.binding.rvSubAlbumList.size() == 1 }
        assertEquals(listOf("婚礼仪式现"), subAlbums(workId))
        // With its default deleted, LiveConfig falls back to id 0 and the name 全部.
        assertEquals(0, LiveConfig.getDefaultSubAlbumId(workId))
        assertEquals("全部", LiveConfig.getDefaultSubAlbumName(workId))
    }
}
