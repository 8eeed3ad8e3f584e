package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Robolectric glue for the phone's camera: a started preview hands a frame from the stand-in
 * ({@link StandInPhoneCamera}) to the preview callback, on the main thread that opened it; and a
 * SurfaceView shown in a window gets its surface, as the window system creates it.
 */
@Implements(Camera.class)
public class ShadowPhoneCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    /** The phone has one camera, on its back, its sensor turned 90 degrees as on most phones. */
    public static void install() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        addCameraInfo(0, back);
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        Camera.Size size = camera.getParameters().getPreviewSize();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isPreviewing()) invokePreviewCallback(StandInPhoneCamera.previewFrame(size.width, size.height));
        });
    }

    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @RealObject
        private SurfaceView view;

        @Implementation
        @Override
        protected void onAttachedToWindow() {
            for (SurfaceHolder.Callback c : getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(view.getHolder());
        }
    }
}
