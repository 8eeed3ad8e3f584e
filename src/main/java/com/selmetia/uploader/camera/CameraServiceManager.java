/*
 * Keeps one shared manager that binds SystemCameraService, relays camera, USB and upload events to
 * registered observers, and feeds captured images into the Uploader queue. After init binds the
 * service, the connection callback stores the service and initialises its PTP USB service. Until
 * then every device call quietly does nothing. When isSonyCamera is true, listing and fetching
 * images read from CameraCacheManager instead of the device. A capture reaches the queue through
 * onImageAdd in mode 1 or onImageMark in mode 0. stop ends the upload, unbinds and drops the
 * shared instance, so the next getInstance builds a fresh one.
 */
package com.selmetia.uploader.camera;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.selmetia.uploader.api.SubAlbum;
import com.selmetia.uploader.base.BaseActivity;
import com.selmetia.uploader.camera.cache.CameraCacheManager;
import com.selmetia.uploader.common.Callback;
import com.selmetia.uploader.common.LiveConfig;
import com.selmetia.uploader.common.bean.CameraImageBean;
import com.selmetia.uploader.common.bean.ImageTask;
import com.selmetia.uploader.upload.Uploader;
import com.selmetia.uploader.utils.CompressUtils;
import com.selmetia.uploader.utils.DebugUtil;
import com.selmetia.uploader.utils.LimitDialogGetter;
import com.selmetia.uploader.utils.SPUtil;

import component.ptp.usb.base.instance.camera.IPtpCameraDeviceInstance;
import component.ptp.usb.base.instance.camera.IPtpCameraDeviceManger;
import component.ptp.usb.base.instance.camera.enums.CameraType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CameraServiceManager implements ICameraServiceManager, Uploader.UploaderListener {

    /**
     * Set back to null by stop, so a later getInstance returns a new manager with empty observer
     * lists and mode and format back at 0.
     */
    private static CameraServiceManager sServiceManager;
    /**
     * Only 1 and 0 trigger an upload, in onImageAdd and onImageMark respectively. Any other value
     * uploads on neither event, and the field stays 0 until setMode is called.
     */
    private int mUploadMode; //上传模式：1 拍摄即上传，0 标记后上传
    /**
     * Chooses the max passed to CompressUtils.compress in addUploadTask: 1 gives 2400, 2 gives
     * 5000, and any other value gives 1800.
     */
    private int mUploadFormat; //上传质量，决定压缩的最大尺寸
    private ServiceConnection mConnection = null;
    /**
     * Stays null until onServiceConnected receives a CameraBinder, and is nulled again by stop.
     * The device paths check it and skip their work while it is null.
     */
    private SystemCameraService mService = null;

    /**
     * The add methods keep each list free of duplicates, and the event methods below walk these
     * lists directly.
     */
    private final List<Listener.USB> mUsbObservers = new ArrayList<>();
    private final List<Listener.Camera> mCameraObservers = new ArrayList<>();
    private final List<Listener.Upload> mUploadObservers = new ArrayList<>();

    /**
     * Used for the default sub-album of uploads started by onImageAdd and onImageMark. The cache
     * directory instead comes from LiveConfig.getCurrentWorkId in getDirName.
     */
    public int mWorkId = 0;//当前相册id

    private CameraServiceManager(){};

    /**
     * Creates the instance on the first call and again on the first call after stop has cleared
     * it.
     */
    public static CameraServiceManager getInstance(){//懒汉模式
        if(sServiceManager == null){
            sServiceManager = new CameraServiceManager();
        }
        return sServiceManager;
    }

    /**
     * Binding is asynchronous, so mService is still null when this returns, and device queries
     * made right away fall through. Returns this so setMode and setFormat can be chained.
     */
    public CameraServiceManager init(Activity context, int workId) {//初始化service
        mWorkId = workId;
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // We've bound to LocalService, cast the IBinder and get LocalService instance
                // With a binder of another type, mService stays null.
                if (service instanceof SystemCameraService.CameraBinder) {
                    SystemCameraService.CameraBinder binder = (SystemCameraService.CameraBinder) service;
                    mService = binder.getService();
                    // The service's PTP USB component is initialised here, only after a
                    // CameraBinder has been received.
                    mService.getPtpCameraUsbService().initialize(); //service 中转
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
            }
        };
        context.bindService(new Intent(context, SystemCameraService.class), mConnection, Context.BIND_AUTO_CREATE);
        return this;
    }
    public CameraServiceManager setMode(int mode) {
        mUploadMode = mode;
        return this;
    }
    public int getMode() {
        return mUploadMode;
    }

    public CameraServiceManager setFormat(int format) {
        mUploadFormat = format;
        return this;
    }

    /**
     * Stops the uploader, unbinds, and clears the camera, upload and USB observers.
     */
    public void stop(Activity activity) {
        // Only an initialised manager tears down, so calling this twice or before init does nothing.
        if (mConnection != null) {
            // The uploader is stopped while the manager still holds its connection and observers.
            Uploader.getInstance(this).stop();
            activity.unbindService(mConnection);
            mConnection = null;
            mService = null;
            // Dropping the shared reference makes later getInstance calls start from a new,
            // unbound manager.
            sServiceManager = null;
            mCameraObservers.clear();
            mUploadObservers.clear();
            mUsbObservers.clear();
        }
    }

    public void pauseUpload() {
        Uploader.getInstance(this).pause();
    }

    public void restartUpload() {
        Uploader.getInstance(this).restart();
    }

    /**
     * When isSonyCamera is true, the callback runs at once with a one-entry list naming the cache.
     * Otherwise the device manager answers through the callback. If mService is null or the call
     * throws, the callback is never invoked.
     */
    public void findStorageCount(Callback<List<String>> callback) {
        if (isSonyCamera()){//索尼相机走缓存
            List<String> storeList = new ArrayList<String>();
            storeList.add("缓存存储");
            callback.onCall(storeList);
        }else {
            if (mService != null) {
                try {
                    ((IPtpCameraDeviceManger) mService.getPtpCameraUsbService().getDeviceManager()).findStorageCount(callback::onCall);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Results are not returned but pushed to every camera observer's onImagesFounded. The cache
     * path pages by offset and limit and ignores storeId. The device path gets its list through a
     * callback.
     */
    public void findCameraImages(int storeId, int offset, int limit) {
        if (isSonyCamera()){//索尼相机走缓存
            List<CameraImageBean> cacheImages = CameraCacheManager.getCachedImages(Utils.getApp(), getDirName(), offset, limit);
            for (Listener.Camera cameraObserver : mCameraObservers) {
                cameraObserver.onImagesFounded(cacheImages);
            }
        }else {
            if (mService != null) {
                try {
                    ((IPtpCameraDeviceManger) mService.getPtpCameraUsbService().getDeviceManager()).findImages(storeId, offset, limit, list -> {
                        for (Listener.Camera cameraObserver : mCameraObservers) {
                            // Each device entity becomes a CameraImageBean with its handle, name,
                            // date and both bitmaps, a new UploadInfo and two zero fields.
                            cameraObserver.onImagesFounded(list.stream().map(cameraImageInfoEntity -> new CameraImageBean(cameraImageInfoEntity.getObjectHandleCode(), cameraImageInfoEntity.getFileName(), cameraImageInfoEntity.getCaptureDate(), cameraImageInfoEntity.getThumbnailBitmap(), cameraImageInfoEntity.getOriginalBitmap(), new ImageTask.UploadInfo(), 0, 0)).collect(Collectors.toList()));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A cache miss passes null to the callback. The device path passes the entity's original
     * bitmap, and nothing is called back when mService is null or the call throws.
     */
    public void getImageById(int imageId, Callback<Bitmap> callback) {
        if (isSonyCamera()){//索尼相机走缓存
            CameraImageBean cacheImage = CameraCacheManager.getImageById(Utils.getApp(), getDirName(), imageId);
            if (cacheImage==null){
                callback.onCall(null);
            }else {
                callback.onCall(cacheImage.getSrc());
            }
        }else {
            if (mService != null) {
                try {
                    ((IPtpCameraDeviceManger) mService.getPtpCameraUsbService().getDeviceManager()).findImageById(imageId, cameraImageInfoEntity -> callback.onCall(cameraImageInfoEntity.getOriginalBitmap()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Files already in the Uploader task list are skipped by matching file name, so marking the
     * same picture twice queues it once. The bitmap is compressed on the calling thread before it
     * is queued.
     */
    public void addUploadTask(Bitmap src, Bitmap thumb, int workId, String fileName, String captureDate, SubAlbum.SubAlbumInfo subAlbumInfo) {
        // 已在上传队列中则跳过
        List<ImageTask> tasks = getUploadTasks();
        for (ImageTask task : tasks) {
            if (task.file_name.equals(fileName)) {
                return;
            }
        }
        // Example: with mUploadFormat 1, max becomes 2400 and the source is compressed against
        // that limit. With format 0 it stays 1800.
        float max = 1800;
        if (mUploadFormat == 1) {
            max = 2400;
        } else if (mUploadFormat == 2) {
            max = 5000;
        }
        ImageTask imageTask = new ImageTask(CompressUtils.compress(src, max), workId, captureDate, fileName, thumb);

        // With a null subAlbumInfo the task keeps whatever UploadInfo the ImageTask constructor
        // gave it.
        if (subAlbumInfo != null) {//存在子集相册信息,绑定
            imageTask.uploadInfo.subAlbumInfo = subAlbumInfo;
        }
        Uploader.getInstance(this).add(imageTask);
    }

    public void retryUploading(int index) {
        Uploader.getInstance(this).retry(index);
    }

    public void removeTask(int index) {
        Uploader.getInstance(this).removeTaskByIndex(index);
    }

    public List<ImageTask> getUploadTasks() {
        return Uploader.getInstance(this).getTaskList();
    }

    /**
     * The contains check uses equals, so registering the same listener twice adds it once. Returns
     * this for chaining.
     */
    public CameraServiceManager addCameraListener(Listener.Camera cameraListener) {
        if (!mCameraObservers.contains(cameraListener)) {
            DebugUtil.d("CameraServiceManager#addCameraListener @ " + cameraListener.toString());
            mCameraObservers.add(cameraListener);
        }
        return this;
    }

    public CameraServiceManager addUSBListener(Listener.USB usbListener) {
        if (!mUsbObservers.contains(usbListener)) {
            DebugUtil.d("CameraServiceManager#addUSBListener @ " + usbListener.toString());
            mUsbObservers.add(usbListener);
        }
        return this;
    }

    public CameraServiceManager addUploadListener(Listener.Upload uploadListener) {
        if (!mUploadObservers.contains(uploadListener)) {
            DebugUtil.d("CameraServiceManager#addUploadListener @ " + uploadListener.toString());
            mUploadObservers.add(uploadListener);
        }
        return this;
    }

    /**
     * Removing a listener that was never added changes nothing, though it is still logged.
     */
    public CameraServiceManager removeCameraListener(Listener.Camera cameraListener) {
        DebugUtil.d("CameraServiceManager#removeCameraListener @ " + cameraListener.toString());
        mCameraObservers.remove(cameraListener);
        return this;
    }

    public CameraServiceManager removeUploadListener(Listener.Upload uploadListener) {
        DebugUtil.d("CameraServiceManager#removeUploadListener @ " + uploadListener.toString());
        mUploadObservers.remove(uploadListener);
        return this;
    }

    /**
     * Each event method from here fans one event out to the matching observer list in registration
     * order.
     */
    @Override
    public void onUSBStatusChanged(boolean isInUSBMode, String message) {
        for (Listener.USB usbObserver : mUsbObservers) {
            usbObserver.onUSBStatusChanged(isInUSBMode, message);
        }
    }

    @Override
    public void onCameraConnected(String message) {
        for (Listener.Camera cameraObserver : mCameraObservers) {
            cameraObserver.onConnected(message);
        }
    }

    @Override
    public void onCameraNotFound() {
        for (Listener.Camera cameraObserver : mCameraObservers) {
            cameraObserver.onCameraNotFount();
        }
    }

    @Override
    public void onCameraDisconnected() {
        for (Listener.Camera cameraObserver : mCameraObservers) {
            cameraObserver.onDisconnected();
        }
    }

    /**
     * Observers are told first, then the image is cached when isSonyCamera is true. Only in mode 1
     * is it also queued, into the default sub-album of mWorkId.
     */
    @Override
    public void onImageAdd(Bitmap src, Bitmap thumb, String fileName, String captureDate) {//拍摄到照片 添加到缓存
        for (Listener.Camera cameraObserver : mCameraObservers) {
            cameraObserver.onImageAdd();
        }
        sonyCache(src,thumb,fileName,captureDate);
        if (mUploadMode == 1) {//模式1 拍摄后直接上传
            // The default sub-album id and name come from LiveConfig for the current mWorkId, and
            // the two counts start at zero.
            SubAlbum.SubAlbumInfo info = new SubAlbum.SubAlbumInfo(LiveConfig.INSTANCE.getDefaultSubAlbumId(mWorkId), LiveConfig.INSTANCE.getDefaultSubAlbumName(mWorkId), 0, 0);
            addUploadTask(src, thumb, mWorkId, fileName, captureDate, info);
        }
    }

    /**
     * Observers are told of every mark, but only mode 0 queues the image, using the same default
     * sub-album as onImageAdd.
     */
    @Override
    public void onImageMark(Bitmap src, Bitmap thumb, String fileName, String captureDate) {
        for (Listener.Camera cameraObserver : mCameraObservers) {
            cameraObserver.onImageMark();
        }
        if (mUploadMode == 0) {//模式0 标记后上传
            /**
             * 添加到默认子集相册
             */
            SubAlbum.SubAlbumInfo info = new SubAlbum.SubAlbumInfo(LiveConfig.INSTANCE.getDefaultSubAlbumId(mWorkId), LiveConfig.INSTANCE.getDefaultSubAlbumName(mWorkId), 0, 0);
            addUploadTask(src, thumb, mWorkId, fileName, captureDate, info);
        }
    }

    /**
     * The cache handle is the low 32 bits of the current time cast to int, so it can be negative.
     * For example, 0x180000000 ms keeps 0x80000000, which becomes -2147483648. Two captures in the
     * same millisecond get the same handle.
     */
    public void sonyCache(Bitmap src, Bitmap thumb, String fileName, String captureDate) {
        if (isSonyCamera()) {//索尼相机拍摄时将图片保存到缓存目录
            int objectHandleCode = (int) (System.currentTimeMillis() & 0xffffffffL);
            CameraImageBean image = new CameraImageBean(objectHandleCode, fileName, captureDate, thumb, src, new ImageTask.UploadInfo(), 0, 0);
            CameraCacheManager.cacheImage(Utils.getApp(), getDirName(), image);
        }
    }

    @Override
    public void onProcess(List<ImageTask> task, ImageTask current) {
        for (Listener.Upload uploadObserver : mUploadObservers) {
            uploadObserver.onImageUploading(task, current);
        }
    }

    /**
     * After observers hear of the success, the cached entry with the same file name is marked
     * uploaded, only when isSonyCamera is true.
     */
    @Override
    public void onSucc(List<ImageTask> task, ImageTask current) {
        for (Listener.Upload uploadObserver : mUploadObservers) {
            uploadObserver.onImageUploadSucc(task, current);
        }
        if (isSonyCamera()) {
            CameraCacheManager.updateCacheUploadStatusByFileName(Utils.getApp(), getDirName(), current.file_name);
        }
    }

    /**
     * A count-limit dialog is shown at most once, keyed by the stored flag, which defaults to
     * true. The dialog is told whether the album is paid HD or SD. Observers are notified after
     * this in every case.
     */
    @Override
    public void onError(List<ImageTask> task, ImageTask current) {
        if (current.uploadInfo!=null && "上传次数不足".equals(current.uploadInfo.errorMsg)){
            if (SPUtil.get("showCountLimit", true)) {//弹窗只显示一次
                // The flag is cleared only when the app is in front with a BaseActivity on top, so
                // the single showing is kept until it can be seen.
                if (AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof BaseActivity) {//上传次数不足提示
                    SPUtil.put("showCountLimit", false); //标记弹窗为已读
                    new LimitDialogGetter(ActivityUtils.getTopActivity(), ((BaseActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager()).
                            getCountLimit(LiveConfig.INSTANCE.getAlbumPaidHD(current.work_id) || LiveConfig.INSTANCE.getAlbumPaidSD(current.work_id), current.work_id);
                }
            }
        }
        for (Listener.Upload uploadObserver : mUploadObservers) {
            uploadObserver.onImageUploadError(task, current);
        }
    }

    @Override
    public void onRetry(List<ImageTask> task, ImageTask current) {
        for (Listener.Upload uploadObserver : mUploadObservers) {
            uploadObserver.onImageUploadRetry(task, current);
        }
    }

    @Override
    public void onTaskRemove(List<ImageTask> task) {
        for (Listener.Upload uploadObserver : mUploadObservers) {
            uploadObserver.onTaskRemoved(task);
        }
    }

    @Override
    public void onComplete(List<ImageTask> task) {
        for (Listener.Upload mUploadObserver : mUploadObservers) {
            mUploadObserver.onImageUploadComplete(task);
        }
    }

    /**
     * Unlike onError, this clears the flag before checking the top activity, so a first limit hit
     * without a BaseActivity on top uses up the single showing with no dialog.
     */
    @Override
    public void onMakeupLimit(ImageTask current) {//ai化妆失败提示
        // Once the flag is stored false, later limit hits skip the dialog, but still turn the AI
        // switch off and notify observers.
        if (SPUtil.get("showMakeupLimit", true)) {//弹窗只显示一次
            SPUtil.put("showMakeupLimit", false); //标记弹窗为已读
            if (ActivityUtils.getTopActivity() instanceof BaseActivity) {//添加一个提示 ai 额度不足
                new LimitDialogGetter(ActivityUtils.getTopActivity(), ((BaseActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager()).getMakeupLimit();
            }
        }
        //关闭ai化妆开关
        LiveConfig.INSTANCE.setAISwitch(current.work_id, 0);
        for (Listener.Upload uploadObserver : mUploadObservers) {
            uploadObserver.onMakeupLimit();
        }
    }

    /**
     * The cache directory name is the current work id as a decimal string, for example 42 gives
     * "42".
     */
    private String getDirName() {
        return LiveConfig.getCurrentWorkId() + "";
    }

    //判断当前连接的相机是否为指定类型，可选匹配pid
    @Override
    public boolean isTargetCamera(CameraType cameraType, int... pids) {
        if (mService == null) {
            return false;
        }
        IPtpCameraDeviceInstance deviceInstance = mService.getPtpCameraUsbService().getDeviceInstance();
        if (deviceInstance == null) {
            return false;
        } else {
            CameraType type = deviceInstance.getDeviceType();
            if (type == cameraType) {
                if (pids == null || pids.length == 0) {
                    return true;
                } else {
                    for (int pid : pids) {
                        if (pid == deviceInstance.getDeviceProductId()) {
                            return true;
                        }
                    }
                    //PID不匹配的相机
                    return false;
                }
            } else {
                //类型不匹配的相机
                return false;
            }
        }
    }

    /**
     * Passes no pids, so any product id of that type counts. This check decides between the cache
     * path and the device path throughout the class.
     */
    private boolean isSonyCamera(){
        return isTargetCamera(CameraType.SONY);
    }

    /**
     * The three observer kinds that the add and remove methods register and the event methods
     * call.
     */
    public interface Listener {

        //USB状态变化
        interface USB {
            void onUSBStatusChanged(boolean isInUSBMode, String message);
        }

        interface Camera {

            //相机已连接
            void onConnected(String message);

            //相机已断开
            void onDisconnected();

            //未找到相机
            void onCameraNotFount();

            void onImageAdd();

            void onImageMark();

            /**
             * Receives the page produced by findCameraImages, from the cache or from the device.
             */
            void onImagesFounded(List<CameraImageBean> images);
        }

        interface Upload {

            //上传中
            void onImageUploading(List<ImageTask> task, ImageTask current);

            //上传成功
            void onImageUploadSucc(List<ImageTask> task, ImageTask current);

            //上传失败
            void onImageUploadError(List<ImageTask> task, ImageTask current);

            //上传重试
            void onImageUploadRetry(List<ImageTask> task, ImageTask current);

            //任务移除
            void onTaskRemoved(List<ImageTask> task);

            //上传完成
            void onImageUploadComplete(List<ImageTask> task);

            //ai化妆失败
            void onMakeupLimit();
        }
    }

}
