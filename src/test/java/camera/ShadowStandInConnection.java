/*
 * plugIn stores the camera in a static field and registers a matching device with the shadow USB
 * manager. Every shadowed connection then sends its bulk transfers to that one camera, so a later
 * plugIn replaces it for all of them. plugIn has to run before any transfer, because the transfer
 * methods dereference the field without a check.
 */
package camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric glue for the stand-in camera: the USB manager lists it, permission granted, and
 * the connections it opens carry their bulk transfers to it.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowStandInConnection {
    /**
     * Shared by all connections and null until plugIn.
     */
    private static StandInCamera plugged;

    /** Plugs the camera in as a PTP device: one interface with bulk IN, bulk OUT and interrupt endpoints. */
    public static void plugIn(Context context, StandInCamera camera) {
        plugged = camera;
        // Class 6, subclass 1, protocol 1 is the USB still-image class that PTP devices declare.
        UsbInterface ptp = new UsbInterface(0, 0, "PTP", 6, 1, 1);
        // Bit 0x80 of an address marks IN, so 0x81 is bulk IN, 0x02 is bulk OUT and 0x83 is
        // interrupt IN.
        ptp.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, StandInCamera.MAX_PACKET_SIZE, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, StandInCamera.MAX_PACKET_SIZE, 0),
                new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10)});
        UsbConfiguration configuration = new UsbConfiguration(1, "PTP", 0, 0);
        configuration.setInterfaces(new Parcelable[]{ptp});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", camera.vendorId, 0x0100, 0, 0, 0,
                null, camera.model, "1.00", new UsbConfiguration[]{configuration}, null,
                false, false, false, false, false).build(new IUsbSerialReader.Default());
        // Passing true also grants the app permission for the device.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        // getDirection reads bit 0x80 of the endpoint address, so 0x81 reads from the camera and
        // 0x02 writes to it. The camera's return value becomes the transferred byte count, and the
        // timeout is ignored.
        return endpoint.getDirection() == UsbConstants.USB_DIR_IN
                ? plugged.bulkIn(buffer, offset, length)
                : plugged.bulkOut(buffer, offset, length);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        // The overload without an offset starts at 0.
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }
}
