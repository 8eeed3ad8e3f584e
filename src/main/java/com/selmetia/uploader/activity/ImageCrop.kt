package com.selmetia.uploader.activity

import android.app.Activity
import com.yalantis.ucrop.UCrop

/**
 * Starts the crop screen; the result comes back to activity.onActivityResult under
 * UCrop.REQUEST_CROP.
 */
fun UCrop.startImageCrop(activity: Activity) = start(activity)

@JvmName("startImageCropOf")
fun startImageCrop(uCrop: UCrop, activity: Activity) = uCrop.startImageCrop(activity)
