// Stand-in for a USB-tethered camera (Sony, Canon or Nikon), a device these machines lack. It
// answers PTP containers on its bulk endpoints as the camera does: device info with its vendor's
// operations, sessions, storage ids, object handles, object info, thumbnails and objects, and the
// vendor event checks (Sony 0x9209, Nikon 0x90C7, Canon 0x9116). Its photos are small JPEGs it
// makes itself.
package camera;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StandInCamera {
    public static final int SONY = 1356, CANON = 1193, NIKON = 1200;
    public static final int MAX_PACKET_SIZE = 512;
    private static final int STORAGE_ID = 0x00010001;
    private static final int SONY_SHOT_HANDLE = 0xFFFFC001;
    private static final int[] STANDARD_OPERATIONS = {0x1001, 0x1002, 0x1003, 0x1004, 0x1007, 0x1008, 0x1009, 0x100A};

    public final int vendorId;
    public final String model;
    /** Size of the next shots. */
    public int photoWidth = 64, photoHeight = 48;
    private final String manufacturer;
    private final int[] operations;
    /** Left open by an earlier connection until CloseSession. */
    public boolean sessionOpen;
    private int busyOperation, busyCommands;
    private boolean unplugged;
    private final List<Photo> photos = new ArrayList<>();
    /** Sony: shots not yet fetched through the special handle, oldest first. */
    private final List<Photo> sonyWaiting = new ArrayList<>();
    /** Nikon and Canon: events not yet read, as (code, handle). */
    private final List<int[]> events = new ArrayList<>();
    private final ArrayDeque<byte[]> containersIn = new ArrayDeque<>();
    private int readOffset;

    public StandInCamera(int vendorId) {
        this.vendorId = vendorId;
        switch (vendorId) {
            case SONY:
                manufacturer = "Sony Corporation";
                model = "ILCE-7M3";
                operations = concat(0x9201, 0x9202, 0x9209);
                break;
            case NIKON:
                manufacturer = "Nikon Corporation";
                model = "Z 6";
                operations = concat(0x90C7, 0x9209);
                break;
            default:
                manufacturer = "Canon Inc.";
                model = "Canon EOS R6";
                operations = concat(0x910F, 0x9114, 0x9115, 0x9116);
        }
    }

    /** Takes a photo: it is written to the card and announced as the brand's code polls for it. */
    public synchronized Photo takeShot() {
        Photo photo = new Photo(photos.size() + 1, photoWidth, photoHeight);
        photos.add(photo);
        sonyWaiting.add(photo);
        events.add(new int[]{0x4002, photo.handle});
        return photo;
    }

    /** Rates a photo on the camera; only Nikon reports it (event 0x4007). */
    public synchronized void star(Photo photo) {
        events.add(new int[]{0x4007, photo.handle});
    }

    /** The next commands of an operation are answered DeviceBusy, as while the camera writes its card. */
    public synchronized void busyFor(int operation, int commands) {
        busyOperation = operation;
        busyCommands = commands;
    }

    /** The cable is pulled: every transfer fails from now on. */
    public synchronized void unplug() {
        unplugged = true;
    }

    /** The host writes one container to the bulk OUT endpoint. */
    public synchronized int bulkOut(byte[] buffer, int offset, int length) {
        if (unplugged) return -1;
        ByteBuffer b = ByteBuffer.wrap(buffer, offset, length).order(ByteOrder.LITTLE_ENDIAN);
        int[] params = new int[(b.getInt() - 12) / 4];
        // Only command containers start a transaction; no data phase sent here needs an answer.
        if (b.getShort() != 1) return length;
        int code = b.getShort() & 0xFFFF;
        int transactionId = b.getInt();
        for (int i = 0; i < params.length; i++) params[i] = b.getInt();
        answer(code, transactionId, params);
        return length;
    }

    /**
     * The host reads the bulk IN endpoint: at most one container per read, and a zero-length
     * packet after one that fills whole packets. With nothing to send the read times out.
     */
    public synchronized int bulkIn(byte[] buffer, int offset, int length) {
        byte[] container = containersIn.peek();
        if (unplugged || container == null) return -1;
        int n = Math.min(length, container.length - readOffset);
        System.arraycopy(container, readOffset, buffer, offset, n);
        readOffset += n;
        if (readOffset == container.length) {
            containersIn.poll();
            readOffset = 0;
        }
        return n;
    }

    private void answer(int code, int transactionId, int[] params) {
        if (code == busyOperation && busyCommands > 0) {
            busyCommands--;
            respond(0x2019, transactionId);
            return;
        }
        if (!sessionOpen && code != 0x1001 && code != 0x1002) {
            respond(0x2003, transactionId); // SessionNotOpen
            return;
        }
        if (Arrays.stream(operations).noneMatch(op -> op == code)) {
            respond(0x2005, transactionId); // OperationNotSupported
            return;
        }
        Photo photo = null;
        if (code >= 0x1008 && code <= 0x100A) {
            photo = findPhoto(params[0]);
            if (photo == null) {
                respond(0x2009, transactionId); // InvalidObjectHandle
                return;
            }
        }
        switch (code) {
            case 0x1001:
                data(code, transactionId, deviceInfo());
                break;
            case 0x1002:
                if (sessionOpen) {
                    respond(0x201E, transactionId);
                    return;
                }
                sessionOpen = true;
                break;
            case 0x1003:
                sessionOpen = false;
                break;
            case 0x9209:
                data(code, transactionId, vendorId == SONY ? sonyDeviceProperties() : storageIds());
                break;
            case 0x1004:
                data(code, transactionId, storageIds());
                break;
            case 0x1007:
                data(code, transactionId, objectHandles(params[1]));
                break;
            case 0x1008:
                data(code, transactionId, photo.info());
                break;
            case 0x1009:
                data(code, transactionId, photo.jpeg);
                sonyWaiting.remove(photo);
                break;
            case 0x100A:
                data(code, transactionId, photo.thumb);
                break;
            case 0x90C7:
                data(code, transactionId, nikonEvents());
                break;
            case 0x9116:
                data(code, transactionId, canonEvents());
                break;
            case 0x9202:
                data(code, transactionId, dataset().putShort((short) 200).putInt(0).putInt(0));
                break;
            case 0x910F:
                takeShot();
                break;
        }
        respond(0x2001, transactionId);
    }

    private Photo findPhoto(int handle) {
        if (vendorId == SONY && handle == SONY_SHOT_HANDLE) {
            return sonyWaiting.isEmpty() ? null : sonyWaiting.get(0);
        }
        return handle > 0 && handle <= photos.size() ? photos.get(handle - 1) : null;
    }

    private ByteBuffer deviceInfo() {
        ByteBuffer b = dataset().putShort((short) 100).putInt(6).putShort((short) 100);
        string(b, "").putShort((short) 0);
        u16s(b, operations);
        u16s(b, 0x4002, 0x4007);
        u16s(b, vendorId == SONY ? new int[]{0xD215, 0x5007} : new int[]{0x5007});
        u16s(b, 0x3801);
        u16s(b, 0x3801, 0x3808);
        string(b, manufacturer);
        string(b, model);
        string(b, "1.00");
        return string(b, "0000" + vendorId);
    }

    private ByteBuffer storageIds() {
        return dataset().putInt(1).putInt(STORAGE_ID);
    }

    private ByteBuffer objectHandles(int format) {
        ByteBuffer b = dataset().putInt(format == 0 || format == 0x3801 ? photos.size() : 0);
        for (int i = 0; i < b.getInt(0); i++) b.putInt(photos.get(i).handle);
        return b;
    }

    /**
     * Property 0xD215 (UINT16) holds 0x8000 plus the number of shots waiting, 0 when none;
     * 0x5007 (F-number) follows it.
     */
    private ByteBuffer sonyDeviceProperties() {
        int waiting = sonyWaiting.isEmpty() ? 0 : 0x8000 | sonyWaiting.size();
        ByteBuffer b = dataset().putLong(2);
        b.putShort((short) 0xD215).putShort((short) 4).put((byte) 0).put((byte) 1).putShort((short) 0).putShort((short) waiting).put((byte) 0);
        return b.putShort((short) 0x5007).putShort((short) 4).put((byte) 1).put((byte) 1).putShort((short) 280).putShort((short) 280).put((byte) 0);
    }

    private ByteBuffer nikonEvents() {
        ByteBuffer b = dataset().putShort((short) events.size());
        for (int[] event : events) b.putShort((short) event[0]).putInt(event[1]);
        events.clear();
        return b;
    }

    /** A 0xC181 record (size, type, handle, storage) per new shot, then the end record. */
    private ByteBuffer canonEvents() {
        ByteBuffer b = dataset();
        for (int[] event : events) if (event[0] == 0x4002) b.putInt(16).putInt(0xC181).putInt(event[1]).putInt(STORAGE_ID);
        events.clear();
        return b.putInt(8).putInt(0);
    }

    private void data(int code, int transactionId, ByteBuffer dataset) {
        container(2, code, transactionId, Arrays.copyOf(dataset.array(), dataset.position()));
    }

    private void data(int code, int transactionId, byte[] payload) {
        container(2, code, transactionId, payload);
    }

    private void respond(int code, int transactionId) {
        container(3, code, transactionId, new byte[0]);
    }

    private void container(int type, int code, int transactionId, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(12 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(12 + payload.length).putShort((short) type).putShort((short) code).putInt(transactionId).put(payload);
        containersIn.add(b.array());
        if (b.capacity() % MAX_PACKET_SIZE == 0) containersIn.add(new byte[0]);
    }

    private static ByteBuffer dataset() {
        return ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer string(ByteBuffer b, String s) {
        if (s.isEmpty()) return b.put((byte) 0);
        b.put((byte) (s.length() + 1));
        for (char c : s.toCharArray()) b.putChar(c);
        return b.putChar('\0');
    }

    private static void u16s(ByteBuffer b, int... values) {
        b.putInt(values.length);
        for (int v : values) b.putShort((short) v);
    }

    private static int[] concat(int... vendorOperations) {
        int[] all = Arrays.copyOf(STANDARD_OPERATIONS, STANDARD_OPERATIONS.length + vendorOperations.length);
        System.arraycopy(vendorOperations, 0, all, STANDARD_OPERATIONS.length, vendorOperations.length);
        return all;
    }

    /** A photo on the card: a JPEG of one colour and its 16x12 thumbnail. */
    public static class Photo {
        public final int handle;
        public final String fileName;
        private final String captureDate = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date());
        private final byte[] jpeg;
        private final byte[] thumb;

        private final int width, height;

        Photo(int handle, int width, int height) {
            this.handle = handle;
            fileName = String.format(Locale.US, "DSC_%04d.JPG", handle);
            int colour = 0xFF000000 | (handle * 0x3F6A1D);
            this.width = width;
            this.height = height;
            jpeg = jpeg(width, height, colour);
            thumb = jpeg(16, 12, colour);
        }

        private static byte[] jpeg(int width, int height, int colour) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        }

        private ByteBuffer info() {
            ByteBuffer b = dataset().putInt(STORAGE_ID).putShort((short) 0x3801).putShort((short) 0).putInt(jpeg.length);
            b.putShort((short) 0x3808).putInt(thumb.length).putInt(16).putInt(12).putInt(width).putInt(height).putInt(24);
            b.putInt(0).putShort((short) 0).putInt(0).putInt(0);
            string(b, fileName);
            string(b, captureDate);
            string(b, captureDate);
            return string(b, "");
        }
    }
}
