/*
 * Represents a Sony camera that decides from its device info whether it is in MTP mode, and in
 * that mode stops enqueueing event-check actions. setDeviceInfo sets the isMTPMode flag that
 * taskQueueEventCheck and isCameraMTPMode read, so the flag stays false until device info has been
 * set. Session opening is queued as a Sony-specific action.
 */
package component.ptp.usb.concrete.camera.sony;

import android.content.Context;

import component.ptp.usb.base.PtpUsbConnection;
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance;
import component.ptp.usb.base.instance.camera.CameraDevicePropertiesController;
import component.ptp.usb.base.instance.camera.IPtpCameraInstanceLifecycleListener;
import component.ptp.usb.base.instance.camera.model.CameraDeviceInfoEntity;
import component.ptp.usb.concrete.camera.sony.command.action.SonyEventCheckAction;
import component.ptp.usb.concrete.camera.sony.command.action.SonyOpenSessionAction;

import java.util.Set;

public class SonyCamera extends AbsCameraDeviceInstance {

    private boolean isMTPMode;

    public SonyCamera(Context context, PtpUsbConnection usbConnection, IPtpCameraInstanceLifecycleListener lifecycleListener) {
        super(context, usbConnection, lifecycleListener);
        // Property writes routed to this controller event are ignored, so setProperty changes
        // nothing on the camera.
        getPropertiesController().setControllerEvent(new CameraDevicePropertiesController.AbsControllerEvent(getPropertiesController()) {
            @Override
            public void setProperty(int fCode, int value) {

            }
        });

    }

    @Override
    public void enqueueOpenSessionTask() {
        enqueue(new SonyOpenSessionAction(this));
    }

    @Override
    protected void onCameraOperationSupportCodesReceived(Set<Integer> supportCodes) {

    }

    @Override
    public void taskQueueEventCheck() {
        if (isMTPMode) return;
        enqueue(new SonyEventCheckAction(this));
    }

    @Override
    public void setDeviceInfo(CameraDeviceInfoEntity info) {
        super.setDeviceInfo(info);
        // 读取设备模式
        int[] props = info.devicePropertiesSupported;
        Integer mtpMode = null;
        // A null property list, or one without any of the three codes, leaves MTP mode off. Only
        // the presence of a code matters, and the matched value is not kept.
        if (props != null) {
            for (int item : props) {
                if (item == 0xD402 || item == 0xD407 || item == 0xD406) {
                    mtpMode = item;
                    break;
                }
            }
        }
        isMTPMode = mtpMode != null;
    }

    @Override
    public boolean isCameraMTPMode() {
        return isMTPMode;
    }
}
