/*
 * Runs PTP actions for a device: enqueue posts each task to the main-looper handler, which then
 * adds it to a blocking queue read by a worker thread built at construction. startWorker starts
 * that thread, and transaction ids for commands are also kept here.
 */
package component.ptp.usb.base.instance

import android.content.Context
import android.os.Handler
import component.ptp.usb.base.command.TaskWorkerThread
import component.ptp.usb.base.command.task.IPtpAction
import component.ptp.usb.base.command.task.PtpActionTask
import java.util.concurrent.LinkedBlockingQueue

/**
 * Common task runner that queues PTP actions for a worker thread
 */
abstract class AbsActionExecuteInstance<M : Any>(val context: Context) : IPtpDeviceInstance<M> {

    private lateinit var taskWorkThread: TaskWorkerThread
    private var transactionId = 0
    private var ptpActionTaskQueue: LinkedBlockingQueue<PtpActionTask> =
        LinkedBlockingQueue<PtpActionTask>()
    private val handler = Handler(context.mainLooper)

    /**
     * Field initializers and the init block run in declaration order, so the queue exists before
     * initialize builds the worker from it.
     */
    init {
        initialize()
    }

    override fun isActive(): Boolean {
        return super.isActive()
    }

    private fun initialize() {
        this.taskWorkThread = TaskWorkerThread(this, this.ptpActionTaskQueue)
    }

    fun startWorker() {
        this.taskWorkThread.start()
    }

    fun handleRunnable(runnable: Runnable) {
        handler.post(runnable)
    }

    /** Enqueue a command  */
    fun enqueue(action: IPtpAction) {
        this.enqueue(PtpActionTask(action))
    }

    /** Enqueue a command  */
    fun enqueue(action: IPtpAction, delay: Long = 0) {
        this.enqueue(PtpActionTask(action), delay)
    }

    /** Enqueue a command task, optionally after a delay  */
    fun enqueue(ptpActionTask: PtpActionTask, delay: Long = 0) {
        // Tasks reach the queue only when the main looper runs the post, so even with no delay
        // they arrive later, in post order.
        if (delay == 0L) {
            handler.post(Runnable {
                ptpActionTaskQueue.add(ptpActionTask)
            })
        } else {
            handler.postDelayed(Runnable {
                ptpActionTaskQueue.add(ptpActionTask)
            }, delay)
        }
    }



    /** Pass the time of the last event check to the worker thread  */
    protected fun setLastEventCheck(time: Long) {
        taskWorkThread.setLastEventCheck(time)
    }

    protected fun stopTaskWorkerThread() {
        synchronized(taskWorkThread) {
            taskWorkThread.stopWorker()
        }
    }

    /**
     * Tasks still waiting in handler posts are not removed and join the queue later.
     */
    protected fun clearTaskQueue() {
        this.ptpActionTaskQueue.clear()
    }

    override fun resetTransactionId() {
        this.transactionId = 0
    }

    override fun getNextTransactionId(): Int {
        // Post-increment: after a reset the first call returns 0 and the next returns 1.
        return transactionId++
    }

    override fun getCurrentTransactionId(): Int {
        return transactionId
    }



}
