/*
 * Implements a Sony command whose reply is searched for two byte patterns. A new-photo event sets
 * the count returned by getNumberOfPhotosToRead, and a replay-viewing event is only logged.
 * decodeData lets the parent decode first, then scans the whole backing array of the buffer rather
 * than just its remaining bytes.
 */
package component.ptp.usb.concrete.camera.sony.command;

import android.util.Log;

import component.ptp.usb.base.instance.IPtpDeviceInstance;
import component.ptp.usb.concrete.camera.sony.SonyCamera;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SonyGetAllDevicePropDescCommand extends SonyCommand {

    public static final byte INS_WRITE_RECORD = (byte) 0xd2;
    private static final String TAG = "SonyGetAllDevicePropDescCommand";
    private static final byte[] BYTES_PREFIX_HAS_NEW_PHOTO_EVENT = {(byte) 0x15, (byte) 0xd2, (byte) 0x04};
    private static final byte[] BYTES_PREFIX_IS_WATCHING_REPLAY_EVENT = {(byte) 0x01, (byte) 0x21, (byte) 0xd2, (byte) 0x02};
    /**
     * Starts at 0 and keeps its last value when a later reply has no matching new-photo event.
     */
    private int numberOfPhotosToRead = 0;

    public SonyGetAllDevicePropDescCommand(SonyCamera instance) {
        super(instance);
    }

    @Override
    public void encodeCommand(ByteBuffer buf) {
        encodeCommand(buf, 0x9209);
    }

    @Override
    protected void decodeData(ByteBuffer buf, int capacity) {
        if (buf == null) return;
        super.decodeData(buf, capacity);
        byte[] data = buf.array();
        handleNewPhotoEvent(data);
        handleIsWatchingReplayEvent(data);
    }

    private void handleNewPhotoEvent(byte[] data) {
        // 新增拍照事件处理
        byte[] byteEventHasNewPhoto = getBytesByPrefixAndLength(data, BYTES_PREFIX_HAS_NEW_PHOTO_EVENT, 11);
        // Both handlers need the full 11 bytes after the prefix; a match too near the end of the
        // array yields fewer bytes and is ignored. Here byte 6 must equal 0x80, and byte 5
        // supplies the count.
        if (byteEventHasNewPhoto.length == 11 && byteEventHasNewPhoto[6] == (byte) 0x80) {
            Log.d(TAG, "event:" + byteEventHasNewPhoto[5] + " new Photo waiting for received.");
            Log.d(TAG, "event:" + Arrays.toString(byteEventHasNewPhoto));
            numberOfPhotosToRead = byteEventHasNewPhoto[5];
        }
    }

    private void handleIsWatchingReplayEvent(byte[] data) {
        byte[] byteEventIsWatchingReplay = getBytesByPrefixAndLength(data, BYTES_PREFIX_IS_WATCHING_REPLAY_EVENT, 11);
        if (byteEventIsWatchingReplay.length == 11 && byteEventIsWatchingReplay[4] == (byte) 0x00) {
            Log.d(TAG, "handleNewPhotoEvent: is watching replay.");
        }
    }

    @Override
    public void execute(IPtpDeviceInstance.IO device) {

    }

    public int getNumberOfPhotosToRead() {
        return numberOfPhotosToRead;
    }

    /**
     * Returns up to length bytes following the first occurrence of prefix, or an empty array if
     * there is none. For example, with 20 bytes of data and a 3-byte prefix at index 10, start is
     * 13 and end is min(24, 20) = 20, so 7 bytes come back.
     */
    private static byte[] getBytesByPrefixAndLength(byte[] data, byte[] prefix, int length) {
        int dataLen = data.length;
        int prefixLen = prefix.length;

        outerLoop:
        for (int i = 0; i <= dataLen - prefixLen; i++) {
            for (int j = 0; j < prefixLen; j++) {
                // 比较每个字节是否匹配
                if (data[i + j] != prefix[j]) {
                    continue outerLoop; // 不匹配，跳出内层循环
                }
            }
            // 找到匹配的前缀，截取后续的 length 个元素
            int startIndex = i + prefixLen;
            int endIndex = Math.min(startIndex + length, dataLen);
            byte[] result = new byte[endIndex - startIndex];
            for (int k = 0; k < result.length; k++) {
                result[k] = data[startIndex + k];
            }
            return result;
        }
        return new byte[0]; // 如果没有找到匹配的前缀，返回空数组
    }
}
