package component.ptp.usb

import android.os.Looper
import camera.ShadowStandInConnection
import camera.StandInCamera
import component.ptp.usb.base.instance.camera.IPtpCameraDeviceInstance
import component.ptp.usb.base.instance.camera.IPtpCameraInstanceLifecycleListener
import component.ptp.usb.base.instance.camera.IPtpCameraUsbService
import component.ptp.usb.base.instance.camera.model.CameraImageInfoEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * The PTP rules the commands rest on, between the USB service and the stand-in camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInConnection::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PtpProtocolTest {
    /**
     * Filled by the listener while the test thread polls them in waitFor.
     */
    private val events = CopyOnWriteArrayList<String>()
    private val images = CopyOnWriteArrayList<CameraImageInfoEntity>()
    /**
     * Set only by connect, which every test calls first because disconnect uses it.
     */
    private lateinit var service: IPtpCameraUsbService

    private fun connect(camera: StandInCamera) {
        val context = RuntimeEnvironment.getApplication()
        ShadowStandInConnection.plugIn(context, camera)
        service = IPtpCameraUsbService.getInstance(context)
        service.setDeviceLifecycleListener(object : IPtpCameraInstanceLifecycleListener {
            override fun onStarting(device: IPtpCameraDeviceInstance) {}
            override fun onActive(device: IPtpCameraDeviceInstance) { events += "active ${device.getDeviceName()}" }
            override fun onStopping(device: IPtpCameraDeviceInstance) {}
            override fun onStopped(device: IPtpCameraDeviceInstance) { events += "stopped" }
            override fun onConnectError(device: IPtpCameraDeviceInstance, error: String) { events += "error $error" }
            override fun onImageMarked(image: CameraImageInfoEntity) {}
            override fun onImageAdded(image: CameraImageInfoEntity) { images += image }
        })
        service.initialize()
        // Any first event ends the wait, "active …" or "error …", so each test checks for itself
        // which one came.
        waitFor { events.isNotEmpty() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; events: $events" }
            // Runs work queued on the main looper, which Robolectric holds until it is idled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun disconnect() {
        service.shutdown()
        // Waits for shutdown to finish, so a test doesn't end with the device still stopping.
        waitFor { "stopped" in events }
    }

    @Test
    fun aPhotoLongerThanOneTransferArrivesWhole() {
        val camera = StandInCamera(StandInCamera.NIKON).apply { photoWidth = 3200; photoHeight = 2400 }
        connect(camera)
        val photo = camera.takeShot()
        waitFor { images.isNotEmpty() }
        assertEquals(photo.fileName, images[0].fileName)
        // The last pixel has the photo's colour only when every byte of the JPEG arrived.
        val last = images[0].originalBitmap.run { getPixel(width - 1, height - 1) }
        // The first shot's colour is 1 * 0x3F6A1D. Red, green and blue must each be within 4 of
        // 0x3F, 0x6A and 0x1D to allow for JPEG loss: a pixel of 0x406A1C passes.
        assertTrue(listOf(16, 8, 0).all { abs((last shr it and 0xFF) - (0x3F6A1D shr it and 0xFF)) <= 4 })
        assertEquals(16, images[0].thumbnailBitmap.width)
    }

    @Test
    fun aBusyAnswerIsRetried() {
        val camera = StandInCamera(StandInCamera.NIKON)
        connect(camera)
        repeat(3) { camera.takeShot() }
        // The next two GetObjectHandles (0x1007) commands are answered DeviceBusy (0x2019), so all
        // three names arrive only if the service sends the command again at least twice.
        camera.busyFor(0x1007, 2)
        val listed = CopyOnWriteArrayList<String>()
        service.getDeviceManager().findImages(0, 1, 15) { list -> listed += list.map { it.fileName } }
        waitFor { listed.size == 3 }
    }

    @Test
    fun aSessionLeftOpenIsTakenAsOpen() {
        val camera = StandInCamera(StandInCamera.SONY).apply { sessionOpen = true }
        connect(camera)
        // Exactly one event, and no error, means the service took that answer as a working
        // session.
        assertEquals(listOf("active ILCE-7M3"), events)
    }
}
