/*
 * Edits an album's basic info field by field and sets its activity time through the date screen.
 * It then saves and checks both the stored album fields and what a reopened screen shows. The
 * basic helper waits until the album name text is filled, which is taken as the album having
 * loaded, before any edit is made.
 */
package com.selmetia.uploader.settings

import android.app.Activity
import com.selmetia.uploader.activity.LiveSettingBasicActivity
import com.selmetia.uploader.activity.LiveSettingDateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Basic info of an existing album: name, address, description, activity time, Save. */
class LiveSettingBasicTest : SettingsTest() {

    private fun basic(from: Activity, workId: Int) = start<LiveSettingBasicActivity> { LiveSettingBasicActivity.start(from, workId) }
        .also { b -> waitUntil { b.binding.tvAlbumName.text.isNotEmpty() } }

    @Test
    fun editsAreSavedAndShownOnReopening() {
        val phone = account()
        val workId = album(phone)
        val main = signIn(phone)
        val basic = basic(main, workId)
        edit(basic.binding.rlAlbumName, "星河婚礼")
        edit(basic.binding.rlAddress, "上海市徐汇区")
        edit(basic.binding.rlDescription, "新人的大日子")
        assertEquals("星河婚礼", basic.binding.tvAlbumName.text.toString())

        basic.binding.rlDate.performClick()
        val date = next<LiveSettingDateActivity>()
        date.binding.tvSettingSave.performClick()
        assertEquals("请选择时间", toast())
        // The end is set to 09:00 and the start to 18:00 on the same day, so the date screen
        // refuses a start that comes after the end; pick returns the chosen time as a number.
        val end = pick(date.binding.rlEndTime, 2025, 5, 20, 9)
        pick(date.binding.rlStartTime, 2025, 5, 20, 18)
        date.binding.tvSettingSave.performClick()
        assertEquals("结束时间需大于开始时间", toast())
        pick(date.binding.rlStartTime, 2025, 5, 20, 9) // equal times are allowed
        date.binding.tvSettingSave.performClick()
        assertTrue(date.isFinishing)
        assertEquals("2025-05-20 09:00 ~ 2025-05-20 09:00", basic.binding.tvDate.text.toString())

        basic.binding.tvSettingSave.performClick()
        waitUntil { basic.isFinishing }
        assertEquals("保存成功", toast())
        assertEquals("星河婚礼", saved(workId, "title"))
        assertEquals("上海市徐汇区", saved(workId, "live_address"))
        assertEquals("新人的大日子", saved(workId, "live_description"))
        // Both stored times equal the 09:00 value returned for the end, because the start was
        // moved to that same minute.
        assertEquals(end, saved(workId, "live_start_time")!!.toLong())
        assertEquals(end, saved(workId, "live_end_time")!!.toLong())

        val again = basic(main, workId)
        assertEquals("上海市徐汇区", again.binding.tvAddress.text.toString())
        assertEquals("2025-05-20 09:00 ~ 2025-05-20 09:00", again.binding.tvDate.text.toString())
        // An empty name is refused.
        edit(again.binding.rlAlbumName, "")
        again.binding.tvSettingSave.performClick()
        assertEquals("名称不能为空", toast())
        assertFalse(again.isFinishing)
        // The refused save leaves the stored title unchanged.
        assertEquals("星河婚礼", saved(workId, "title"))
    }
}
