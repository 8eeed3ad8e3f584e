/*
 * Drives a PTP camera over a USB connection by putting command and action objects on the task
 * queue inherited from AbsActionExecuteInstance. Construction queues a device-info request and an
 * open-session request, then starts the worker. Those tasks call back into this class through
 * setDeviceInfo, onSessionOpened, onDeviceBusy, onUSBError and similar hooks. The hooks move one
 * shared state field through Starting, Active, Stopping, Stopped and Error, and report each step
 * to the lifecycle listener. Query methods chain a storage lookup into a handle fetch and then
 * into one retrieval per object, collecting the results in local lists before calling the caller's
 * callback.
 */
package component.ptp.usb.base.instance.camera

import android.content.Context

import component.ptp.usb.base.PtpUsbConnection
import component.ptp.usb.base.command.ITaskWorkerListener
import component.ptp.usb.base.command.task.IPtpAction
import component.ptp.usb.base.instance.AbsActionExecuteInstance
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.command.CameraCloseSessionCommand
import component.ptp.usb.base.instance.camera.command.CameraGetDeviceInfoCommand
import component.ptp.usb.base.instance.camera.command.CameraGetObjectHandlesCommand
import component.ptp.usb.base.instance.camera.command.CameraOpenSessionCommand
import component.ptp.usb.base.instance.camera.command.action.CameraObjectRetrieveTaskAction
import component.ptp.usb.base.instance.camera.command.action.GetStorageInfosAction
import component.ptp.usb.base.instance.camera.interfaces.CallBack
import component.ptp.usb.base.instance.camera.interfaces.StorageInfoListener
import component.ptp.usb.base.instance.camera.model.CameraDeviceInfoEntity
import component.ptp.usb.base.instance.camera.model.CameraImageInfoEntity
import component.ptp.usb.concrete.camera.ConcreteConfig
import component.ptp.usb.utils.LogUtil
import kotlin.math.max

/**
 * Subclasses must handle the set of supported operation codes. They may also override the
 * application-mode switch, thumbnail support and the MTP check.
 */
abstract class AbsCameraDeviceInstance(
    context: Context,
    private val connection: PtpUsbConnection,
    private val cycleListener: IPtpCameraInstanceLifecycleListener
) : AbsActionExecuteInstance<IPtpCameraDeviceManger>(context),
        IPtpDeviceInstance<IPtpCameraDeviceManger>,
        IPtpCameraDeviceInstance,
        IPtpCameraDeviceManger {

    /**
     * The value comes from setDeviceInfo. Calling this before that task has finished throws,
     * because the property is lateinit.
     */
    fun getDeviceInfo(): CameraDeviceInfoEntity = deviceInfo

    fun getPropertiesController(): CameraDevicePropertiesController = propertiesController

    private lateinit var deviceInfo: CameraDeviceInfoEntity
    private lateinit var propertiesController: CameraDevicePropertiesController

    //指令集合工作监听器  默认监听器
    private var taskWorkListener: ITaskWorkerListener = DefaultTaskWorkerListener()

    /**
     * Property initializers run in textual order before init. So this field and taskWorkListener
     * already hold their defaults when initialize starts the worker.
     */
    private var state = IPtpDeviceInstance.State.Starting

    /**
     * Subclasses set this value; outside code can only read it.
     */
    var pictureSampleSize = 1
        protected set

    /**
     * This runs inside the base-class constructor. Any overrides of the enqueue methods therefore
     * run before the subclass's own properties are initialized.
     */
    init {
        initialize()
    }

    /**
     * The controller is created before any task is queued. The device-info request goes in ahead
     * of open-session, so setDeviceInfo runs first when the queue is worked in order.
     */
    private fun initialize() {
        propertiesController = CameraDevicePropertiesController(
            this
        )

        //优先请求获取设备信息
        this.enqueueGetDeviceInfoTask()
        //加入打开会话任务
        this.enqueueOpenSessionTask()
        //启动任务
        this.startWorker()
    }

    override fun onStart() {
        cycleListener.onStarting(this)
    }

    /**
     * The camera is switched to OPEN mode before the state becomes Active and listeners hear of
     * it.
     */
    override fun onSessionOpened() {
        this.setCameraApplicationMode(ApplicationModeState.OPEN)
        //更新状态
        this.state = IPtpDeviceInstance.State.Active
        handleRunnable { cycleListener.onActive(this) }
    }

    /**
     * shutdownHard already sets Stopped; the state is set again here after it returns.
     */
    override fun onSessionClosed() {
        this.shutdownHard()
        state = IPtpDeviceInstance.State.Stopped
    }

    /**
     * This is the graceful stop. It sets the event-check time to now plus 1,000,000 ms and empties
     * the queue of pending work. It then turns off live view if it is on, and queues close-session
     * last. onSessionClosed later performs the hard stop.
     */
    override fun shutdown() {
        this.state = IPtpDeviceInstance.State.Stopping
        handleRunnable { cycleListener.onStopping(this) }
        this.setLastEventCheck(System.currentTimeMillis() + 1000 * 1000)
        this.clearTaskQueue()
        if (propertiesController.isLiveViewOpen) {
            propertiesController.setCameraLiveView(false)
        }
        this.enqueueCloseSessionTask()
    }

    /**
     * The worker thread is stopped before the USB connection is closed. onStopped is then posted
     * through handleRunnable.
     */
    override fun shutdownHard() {
        //设置状态为停止状态
        state = IPtpDeviceInstance.State.Stopped
        //停止指令队列工作线程
        stopTaskWorkerThread()
        //关闭Usb连接
        connection.close()
        handleRunnable { cycleListener.onStopped(this) }
    }

    /**
     * When requeue is true, the action is reset and appended to the end of the queue. In every
     * case, the calling thread sleeps for 200 ms.
     */
    override fun onDeviceBusy(action: IPtpAction, requeue: Boolean) {
        if (requeue) {
            action.reset()
            this.enqueue(action)
        }
        try {
            Thread.sleep(200)
        } catch (ignored: Exception) {
        }
    }

    /**
     * shutdownHard sets the state to Stopped and posts onStopped. The state is then overwritten
     * with Error, so the listener sees onStopped followed by onConnectError.
     */
    override fun onUSBError(error: String) {
        this.clearTaskQueue()
        this.shutdownHard()
        state = IPtpDeviceInstance.State.Error
        handleRunnable { cycleListener.onConnectError(this, error) }
    }

    /**
     * An Active device gets a graceful shutdown, which leaves the state at Stopping. Any other
     * state gets an immediate hard stop. In both cases the state ends as Error.
     */
    override fun onConnectError(error: String) {
        if (this.state == IPtpDeviceInstance.State.Active) {
            this.shutdown()
        } else {
            this.shutdownHard()
        }
        this.state = IPtpDeviceInstance.State.Error
        handleRunnable { cycleListener.onConnectError(this, "USB通信错误$error") }
    }

    override fun setTaskWorkerListener(listener: ITaskWorkerListener) {
        taskWorkListener = listener
    }

    /**
     * Duplicate operation codes collapse into one set before the subclass receives them.
     */
    override fun setDeviceInfo(deviceInfo: CameraDeviceInfoEntity) {
        this.deviceInfo = deviceInfo
        onCameraOperationSupportCodesReceived(
            deviceInfo.operationsSupported.toList().toSet()
        )
    }

    /**
     * The callback receives storage labels in the order GetStorageInfosAction reports them. Handle
     * results are ignored here.
     */
    override fun findStorageCount(callBack: CallBack<List<String>>) {
        this.setCameraApplicationMode(ApplicationModeState.CLOSE)
        val list = ArrayList<String>()

        this.enqueue(GetStorageInfosAction(this, object : StorageInfoListener {
            override fun onStorageFound(handle: Int, label: String) {
                list += label
            }

            override fun onAllStoragesFound() {
                callBack.onCall(list)
            }

            override fun onImageHandlesRetrieved(handles: IntArray) {
            }
        }))
        this.setCameraApplicationMode(ApplicationModeState.OPEN)
    }

    override fun findImageById(id: Int, callBack: CallBack<CameraImageInfoEntity>) {
        this.enqueue(CameraObjectRetrieveTaskAction(this, id, callBack))
    }

    override fun findImages(
        sdcardIndex: Int,
        pageNum: Int,
        pageSize: Int,
        callBack: CallBack<List<CameraImageInfoEntity>>
    ) {
        val list = ArrayList<Int>()

        this.enqueue(GetStorageInfosAction(this, object : StorageInfoListener {
            override fun onStorageFound(handle: Int, label: String) {
                list += handle
            }

            override fun onAllStoragesFound() {
                if (list.isNotEmpty()) {
                    setCameraApplicationMode(ApplicationModeState.CLOSE)
                    // This anonymous listener is passed as the command's second argument, so the
                    // handles it fetches come back to onImageHandlesRetrieved below.
                    enqueue(
                        CameraGetObjectHandlesCommand(
                            this@AbsCameraDeviceInstance,
                            this,
                            list[sdcardIndex],
                            0x3801 // EXIF/JPEG 对象格式
                        )
                    )
                    //重置回去
                    setCameraApplicationMode(ApplicationModeState.OPEN)
                } else {
                    // No storages found means an empty result rather than an error.
                    callBack.onCall(emptyList())
                }
            }

            override fun onImageHandlesRetrieved(handles: IntArray) {
                if (handles.isEmpty()) {
                    callBack.onCall(emptyList())
                    return
                }
                val imageList = ArrayList<CameraImageInfoEntity>()
                //从最新的句柄开始倒序分页
                var start =
                    handles.size - 1 - (pageNum - 1) * pageSize
                var end =
                    max(-1, handles.size - 1 - pageSize * pageNum)
                // This shadows the parameter and holds the number of handles on this page. With 10
                // handles, page 3 of size 4 gives start 1 and end -1, so the count is 2.
                val pageSize = start - end
                if (pageSize <= 0) {
                    callBack.onCall(emptyList())
                    return
                }
                // Pages run newest first, and pageNum counts from 1. With 10 handles and pageSize
                // 4, page 1 takes indices 9..6, page 3 takes 1..0, and page 4 gives start -3, so
                // nothing is enqueued and callBack gets an empty list.
                for (idx in start downTo end + 1) {
                    this@AbsCameraDeviceInstance.enqueue(
                        CameraObjectRetrieveTaskAction(
                            this@AbsCameraDeviceInstance,
                            handles[idx],
                            { imageInfo: CameraImageInfoEntity ->
                                imageList += imageInfo
                                // Images are added in the order their retrievals finish, not in
                                // handle order. The callback fires once the page count is reached.
                                // If any retrieval never calls back, it does not fire at all.
                                if (imageList.size >= pageSize) {
                                    callBack.onCall(imageList)
                                }
                            }
                        )
                    )
                }
            }

        }))
    }

    /**
     * 是否支持获取缩略图
     */
    open fun supportGetThumbnail() = true

    override fun getState() = state

    /**
     * Returns an empty string until device info has arrived, so it never throws.
     */
    override fun getDeviceName(): String = if (this::deviceInfo.isInitialized) deviceInfo.model else ""

    /**
     * The camera type is chosen from the USB vendor id alone.
     */
    override fun getDeviceType() = ConcreteConfig.getCameraType(connection.vendorId)

    override fun getDeviceProductId() = connection.productId

    override fun getDeviceVendorId() = connection.vendorId

    override fun getConnection() = connection

    override fun getTaskWorkerListener() = taskWorkListener

    /**
     * This instance acts as its own manager.
     */
    override fun getManager(): IPtpCameraDeviceManger = this

    /**
     * 添加已添加的图片
     */
    fun enqueueObjectAddedTask(objectHandleCode: Int, format: Int) {
        // Passes the object format along with the handle. Each retrieved image is reported to the
        // listener as added.
        this.enqueue(
            CameraObjectRetrieveTaskAction(
                this,
                objectHandleCode,
                { imageInfo: CameraImageInfoEntity -> cycleListener.onImageAdded(imageInfo) },
                format
            )
        )
    }

    /**
     * Same as the overload above, but without a format argument.
     */
    fun enqueueObjectAddedTask(objectHandleCode: Int) {
        this.enqueue(
            CameraObjectRetrieveTaskAction(
                this,
                objectHandleCode,
                { imageInfo: CameraImageInfoEntity -> cycleListener.onImageAdded(imageInfo) })
        )
    }

    /**
     * Retrieves the object again and reports it through onImageMarked.
     */
    fun enqueueObjectRatingChangedTask(objectHandleCode: Int) {
        this.enqueue(
            CameraObjectRetrieveTaskAction(
                this,
                objectHandleCode,
                { imageInfo: CameraImageInfoEntity -> cycleListener.onImageMarked(imageInfo) })
        )
    }

    //将获取设备信息命令加入任务队列中执行
    protected open fun enqueueGetDeviceInfoTask() {
        this.enqueue(CameraGetDeviceInfoCommand(this))
    }

    protected open fun enqueueOpenSessionTask() {
        this.enqueue(CameraOpenSessionCommand(this))
    }

    //在连接关闭的时候执行关闭会话命令
    protected open fun enqueueCloseSessionTask() {
        this.enqueue(CameraCloseSessionCommand(this))
    }

    /**
     * Called from setDeviceInfo with duplicate codes removed.
     */
    protected abstract fun onCameraOperationSupportCodesReceived(codes: Set<Int>)

    /**
     * The base version does nothing, so the OPEN and CLOSE calls above only take effect in
     * subclasses that override it.
     */
    protected open fun setCameraApplicationMode(model: ApplicationModeState) {

    }

    open fun isCameraMTPMode() = false


    /**
     * The index holds 1 for OPEN and 0 for CLOSE.
     */
    enum class ApplicationModeState(val index: Int) {
        OPEN(1), CLOSE(0);
    }


    /**
     * Used until setTaskWorkerListener replaces it. It only logs the worker's start and end.
     */
    private class DefaultTaskWorkerListener : ITaskWorkerListener {
        override fun onStarted() {
            LogUtil.info(TAG, "onStarted")
        }

        override fun onEnded() {
            LogUtil.info(TAG, "onEnded")
        }

        companion object {
            const val TAG = "PTP_TASK_WORKER"
        }
    }


}
