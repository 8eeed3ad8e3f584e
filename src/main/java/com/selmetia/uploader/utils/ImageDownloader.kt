/*
 * Fetches images through Glide and either hands the downloaded file to a callback or writes a
 * bitmap into the shared MediaStore images collection. getImageFile runs in the activity's
 * lifecycle scope, with the blocking Glide future moved onto the IO dispatcher. Both saveImage
 * overloads start on the main dispatcher, get a Bitmap from a URL or a drawable resource, then
 * pass it to bitmap2File. Glide failures that arrive as an ExecutionException are shown as a toast
 * when they carry a message.
 */
package com.selmetia.uploader.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.selmetia.uploader.common.Callback
import java.io.File
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

object ImageDownloader {
  fun getImageFile(
    context: FragmentActivity,
    url: String?,
    callBack: Callback<File>
  ) {
    if (url == null) {
      ToastUtils.show("图片不存在")
      return
    }
    context.lifecycleScope.launch {
      val target = Glide
        .with(context)
        .downloadOnly()
        .load(url)
        .submit()
      try {
        // runInterruptible lets cancelling the lifecycle scope interrupt the blocking get on the
        // IO thread.
        val file = runInterruptible(Dispatchers.IO) { target.get() }
        callBack.onCall(file)
      } catch (e: ExecutionException) {
        e.message?.let { it ->
          ToastUtils.show(it)
        }
      } finally {
        // Cancels the Glide request if the coroutine ended before the download finished, for
        // example when the activity is destroyed mid-download.
        if (!target.isDone) target.cancel(true)
      }

    }
  }

  fun saveImage(context: Context, url: String?) {
    if (url == null) {
      ToastUtils.show("图片不存在")
      return
    }
    ToastUtils.show("保存中...")
    // This scope is not tied to any lifecycle, so the save keeps running after the caller is gone.
    CoroutineScope(Dispatchers.Main).launch {
      try {
        val bitmap = getBitmap(context, url)
        bitmap2File(context, bitmap)
      } catch (e: ExecutionException) {
        e.message?.let { it ->
          ToastUtils.show(it)
        }
      }
    }
  }

  fun saveImage(context: Context, resId: Int, onSuccess: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
      context.getDrawable(resId)?.let {
        getBitmap(it).let { bitmap ->
          bitmap2File(context, bitmap, onSuccess)
        }
      }
    }
  }

  private fun getBitmap(drawable: Drawable): Bitmap {
    // The cast throws ClassCastException for any drawable that is not a BitmapDrawable.
    return (drawable as BitmapDrawable).bitmap
  }

  private suspend fun getBitmap(context: Context, url: String): Bitmap {
    return withContext(Dispatchers.IO) {
      Glide
        .with(context)
        .asBitmap()
        .load(url)
        .submit()
        .get()
    }
  }

  private suspend fun bitmap2File(
    context: Context,
    bitmap: Bitmap,
    onSuccess: () -> Unit = {
      ToastUtils.show("保存成功")
    }
  ) {
    withContext(Dispatchers.IO) {
      val contentResolver = context.contentResolver
      val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
      val contentValues = ContentValues().apply {
        // The name comes from the current milliseconds, so two saves in the same millisecond get
        // the same display name.
        put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.JPEG")
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Selmetia")
      }
      contentResolver.insert(contentUri, contentValues)?.let {
        contentResolver.openOutputStream(it)?.let { out ->
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
          // onSuccess runs on the IO dispatcher before the stream is flushed and closed. It is
          // skipped when insert or openOutputStream returns null.
          onSuccess()
          out.flush()
          out.close()
        }
      }
    }
  }

}
