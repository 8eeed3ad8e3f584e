package component.ptp.usb.base.command;

import component.ptp.usb.base.PtpUsbConnection;
import component.ptp.usb.base.command.task.PtpActionTask;
import component.ptp.usb.base.instance.IPtpDeviceInstance;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the queued actions one at a time and carries each command over USB: the command
 * container, the data container when the command has one, then every container the device sends
 * back until the response. When the queue stays empty, an active device is asked to check its
 * events every EVENT_CHECK_INTERVAL ms.
 */
public class TaskWorkerThread extends Thread implements IPtpDeviceInstance.IO {

    private static final long EVENT_CHECK_INTERVAL = 500;
    private static final int TIMEOUT = 5000;
    private static final int MAX_TRANSFER = 16384;

    private final IPtpDeviceInstance<?> deviceInstance;
    private final LinkedBlockingQueue<PtpActionTask> queue;
    private final byte[] in = new byte[MAX_TRANSFER];
    private volatile boolean stopped;
    private volatile long lastEventCheck;

    // Runs inside the device's constructor, so neither the connection nor the listener is read
    // here.
    public TaskWorkerThread(IPtpDeviceInstance<?> deviceInstance, LinkedBlockingQueue<PtpActionTask> queue) {
        super("PtpTaskWorker");
        this.deviceInstance = deviceInstance;
        this.queue = queue;
    }

    @Override
    public void run() {
        deviceInstance.getTaskWorkerListener().onStarted();
        while (!stopped) {
            PtpActionTask task;
            try {
                task = queue.poll(EVENT_CHECK_INTERVAL / 5, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (task != null) {
                task.getAction().execute(this);
            } else if (deviceInstance.isActive() && System.currentTimeMillis() - lastEventCheck >= EVENT_CHECK_INTERVAL) {
                lastEventCheck = System.currentTimeMillis();
                deviceInstance.taskQueueEventCheck();
            }
        }
        deviceInstance.getTaskWorkerListener().onEnded();
    }

    public void setLastEventCheck(long time) {
        lastEventCheck = time;
    }

    /**
     * Also called on this thread itself when the session closes, so it never joins.
     */
    public void stopWorker() {
        stopped = true;
        interrupt();
    }

    @Override
    public void handleCommand(AbsPtpCommand command) {
        if (stopped) return;
        PtpUsbConnection connection = deviceInstance.getConnection();
        ByteBuffer b = ByteBuffer.allocate(MAX_TRANSFER).order(ByteOrder.LITTLE_ENDIAN);
        command.encodeCommand(b);
        if (!send(connection, b)) return;
        if (command.getHasDataToSend()) {
            b.clear();
            command.encodeData(b);
            if (!send(connection, b)) return;
        }
        while (!command.getHasResponseReceived()) {
            ByteBuffer container = receive(connection);
            if (container == null) return;
            command.receivedRead(container);
        }
    }

    private boolean send(PtpUsbConnection connection, ByteBuffer b) {
        int length = b.position();
        if (connection.bulkTransferOut(b.array(), length, TIMEOUT) != length) {
            deviceInstance.onUSBError("发送指令失败");
            return false;
        }
        return true;
    }

    /**
     * Reads one whole container into a buffer of its own, so decoders see it from offset 0 and no
     * bytes of an earlier one. A zero-length packet, which ends a transfer of whole packets, is
     * skipped.
     */
    private ByteBuffer receive(PtpUsbConnection connection) {
        int read;
        do {
            read = connection.bulkTransferIn(in, 0, in.length, TIMEOUT);
        } while (read == 0);
        if (read < 12) {
            deviceInstance.onUSBError("读取数据失败");
            return null;
        }
        int length = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN).getInt(0);
        byte[] data = new byte[Math.max(length, read)];
        System.arraycopy(in, 0, data, 0, read);
        while (read < length) {
            int n = connection.bulkTransferIn(data, read, Math.min(length - read, MAX_TRANSFER), TIMEOUT);
            if (n < 0) {
                deviceInstance.onUSBError("读取数据失败");
                return null;
            }
            read += n;
        }
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }
}
