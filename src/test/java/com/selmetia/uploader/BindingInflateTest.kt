/*
 * Lists the generated binding classes on the test classpath, inflates each one through its static
 * inflate(LayoutInflater), and gathers every failure into one message, so a single run reports all
 * broken layouts.
 */
package com.selmetia.uploader

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Every compiled ViewBinding class inflates its own layout: a missing id, a view of another class
 * or a root of another class makes bind() throw.
 */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflates() {
        val pkg = "com.selmetia.uploader.databinding"
        // Works only while the package is a directory on the classpath, because a resource inside
        // a jar can't become a File.
        val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        // The count is pinned, so adding or removing a layout that has a binding fails here until
        // 103 is updated.
        assertEquals("binding classes in $dir", 103, names.size)

        // The app theme lets the theme attributes used by the layouts resolve.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Method.invoke wraps the thrown error, so its cause is reported when there is one.
        val failures = names.mapNotNull { name ->
            runCatching {
                val inflate = Class.forName("$pkg.$name").getMethod("inflate", LayoutInflater::class.java)
                val binding = inflate.invoke(null, inflater) as ViewBinding
                checkNotNull(binding.root)
            }.exceptionOrNull()?.let { e -> "$name: ${(e.cause ?: e)}" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
