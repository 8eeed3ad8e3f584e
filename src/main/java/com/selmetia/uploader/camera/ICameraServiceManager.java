/*
 * Event and query contract that CameraServiceManager implements: USB and camera connection
 * changes, images added or marked with bitmaps, name and capture date, and a camera-type test.
 */
package com.selmetia.uploader.camera;

import android.graphics.Bitmap;

import component.ptp.usb.base.instance.camera.enums.CameraType;

public interface ICameraServiceManager {

    void onUSBStatusChanged(boolean isInUSBMode, String message);

    void onCameraConnected(String message);

    void onCameraNotFound();

    void onCameraDisconnected();

    void onImageAdd(Bitmap src, Bitmap thumb, String fileName, String captureDate);

    void onImageMark(Bitmap src, Bitmap thumb, String fileName, String captureDate);

    boolean isTargetCamera(CameraType cameraType, int... pids);

}
