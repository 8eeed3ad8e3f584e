// Stand-in for the phone's own camera, a device these machines lack: it is pointed at a computer
// screen showing the web upload page's QR code, and hands preview frames of that view in the
// camera's default preview format, NV21 (a luminance plane, then interleaved V/U at quarter size).
// The code is drawn with zxing's QRCodeWriter, centred, black on a white screen.
package camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

public class StandInPhoneCamera {
    private static volatile String shown;

    /** Points the camera at a screen showing a QR code of text (null: at nothing readable). */
    public static void pointAt(String text) {
        shown = text;
    }

    /** One preview frame of width x height pixels, NV21. */
    public static byte[] previewFrame(int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 220);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        if (shown == null) return frame;
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(shown, BarcodeFormat.QR_CODE, side, side);
        } catch (WriterException e) {
            return frame;
        }
        int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++)
                if (code.get(x, y)) frame[(top + y) * width + left + x] = 20;
        return frame;
    }
}
