/*
 * Posts 100 values through DataIntent in a tight loop, then builds a CooperatorEditActivity from
 * each resulting intent and checks that every screen reads back exactly its own value, in posting
 * order.
 */
package com.selmetia.uploader.base

import androidx.test.core.app.ApplicationProvider
import com.selmetia.uploader.activity.CooperatorEditActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataIntentTest {

    @Test
    fun screensPostedWithinOneMillisecondEachGetTheirOwnData() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intents = List(100) { DataIntent.post(app, CooperatorEditActivity::class.java, it) }
        val received = intents.map { DataIntent.get(Robolectric.buildActivity(CooperatorEditActivity::class.java, it).get()) }
        assertEquals(List(100) { it }, received)
    }
}
