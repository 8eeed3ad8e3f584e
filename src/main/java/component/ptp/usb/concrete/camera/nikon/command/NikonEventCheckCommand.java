/*
 * Asks a Nikon camera for its pending events and turns them into queued tasks on the owning
 * NikonCamera. execute hands the command to the device IO, and decodeData parses the event list
 * from the reply.
 */
package component.ptp.usb.concrete.camera.nikon.command;

import component.ptp.usb.base.instance.IPtpDeviceInstance;
import component.ptp.usb.concrete.camera.nikon.NikonCamera;
import component.ptp.usb.utils.LogUtil;

import java.nio.ByteBuffer;

public class NikonEventCheckCommand extends NikonCommand {

    private static final String TAG = "NikonEventCheckCommand";

    public NikonEventCheckCommand(NikonCamera instance) {
        super(instance);
    }

    @Override
    public void execute(IPtpDeviceInstance.IO device) {
        device.handleCommand(this);
    }

    @Override
    public void encodeCommand(ByteBuffer buf) {
        encodeCommand(buf, 0x90C7);
    }

    @Override
    protected void decodeData(ByteBuffer buf, int capacity) {
        // The payload is a 16-bit event count followed by that many 6-byte records, each a 16-bit
        // code and a 32-bit value. A count of 2 consumes 2 + 2*6 = 14 bytes.
        int sizeOfEvent = buf.getShort();

        while (sizeOfEvent-- > 0) {
            int code, value;
            code = buf.getShort();
            value = buf.getInt();

            LogUtil.INSTANCE.info(TAG, String.format("event %s value %s(%04x)", code, String.format("0x%04x", value), value));

            // Only these two codes lead to work. Any other event is logged and skipped.
            if (code == 0x4002) {
                getDeviceInstance().enqueueObjectAddedTask(value);
            } else if (code == 0x4007) {
                getDeviceInstance().enqueueObjectRatingChangedTask(value);
            }
        }
    }
}
