/*
 * Links a camera device instance to a listener. It maps virtual property codes to and from PTP
 * codes, caches the values and descriptors the device reports, and passes requests on to a
 * replaceable AbsControllerEvent. Each public method of the controller simply calls
 * controllerEvent. The default handlers update the shared maps and send listener callbacks through
 * deviceInstance.handleRunnable. setProperty has an effect only after addProperty has mapped the
 * code and onPropertyDescChanged has stored a descriptor for it. The base capture, focus and
 * live-view handlers do nothing.
 */
package component.ptp.usb.base.instance.camera

import component.ptp.usb.base.instance.camera.command.CameraSetDevicePropValueCommand
import component.ptp.usb.base.instance.camera.model.CameraDevicePropDescEntity
import component.ptp.usb.base.instance.camera.model.CameraFocusPointEntity
import component.ptp.usb.base.instance.camera.model.CameraLiveViewDataEntity
import component.ptp.usb.utils.LogUtil

class CameraDevicePropertiesController(val deviceInstance: AbsCameraDeviceInstance) {
    /**
     * Maps virtual codes to PTP codes. addProperty keeps it in step with ptpToVirtualProperty, and
     * setProperty reads it to pick the PTP code to send.
     */
    val virtualToPtpProperty = linkedMapOf<Int, Int>()
    private val ptpToVirtualProperty = linkedMapOf<Int, Int>()

    val ptpInternalProperties = linkedSetOf<Int>()
    /**
     * Holds the last raw value reported for each PTP code. onPropertyChanged writes it whether or
     * not the code has a virtual mapping.
     */
    val ptpProperties = linkedMapOf<Int, Int>()
    /**
     * Holds descriptors keyed by PTP code. setProperty takes the data type from here, so a code
     * without a descriptor can't be set.
     */
    val ptpPropertyDesc = linkedMapOf<Int, CameraDevicePropDescEntity>()
    val properties = linkedMapOf<Int, Int>()
    var liveViewAfAreaSupported = false
    var autoFocusSupported = false
    var histogramSupported = false
    var driveLensSupported = false
    var liveViewSupported = false
    var bulbSupported = false
    var isLiveViewOpen = false

    /**
     * The default handler uses only the base-class behaviour. Assign a subclass to add
     * camera-specific actions. It is built with this controller so that its handlers can reach the
     * shared maps.
     */
    var controllerEvent: AbsControllerEvent = object : AbsControllerEvent(this) {}
    var listener: AbsListener = object : AbsListener() {}

    /**
     * Registers the pair in both directions. A repeated code overwrites its entry in the matching
     * map, so the latest call wins.
     */
    fun addProperty(virtualPropCode: Int, ptpPropCode: Int) {
        ptpToVirtualProperty[ptpPropCode] = virtualPropCode
        virtualToPtpProperty[virtualPropCode] = ptpPropCode
    }

    fun addInternalProperty(propCode: Int) {
        ptpInternalProperties.add(propCode)
    }

    abstract class AbsControllerEvent(val controller: CameraDevicePropertiesController) {

        open fun driveLens(driveDirection: Int, pulseNum: Int) {
        }

        /**
         * Translates the virtual code and enqueues a set command that carries the descriptor's
         * data type. Example: after addProperty(5, 0x5007) and a descriptor for 0x5007,
         * setProperty(5, 40) sends 40 to 0x5007. If either the mapping or the descriptor is
         * missing, the call is dropped silently.
         */
        open fun setProperty(propCode: Int, valueCode: Int) {
            val ptpPropCode = controller.virtualToPtpProperty[propCode]
            if (ptpPropCode != null && controller.ptpPropertyDesc.containsKey(ptpPropCode)) {
                controller.deviceInstance.enqueue(CameraSetDevicePropValueCommand(controller.deviceInstance, ptpPropCode, valueCode, controller.ptpPropertyDesc[ptpPropCode]!!.datatype))
            }
        }

        open fun capture() {
        }

        open fun focus() {
        }

        open fun setLiveViewAfArea(x: Float, y: Float) {
        }

        open fun setLiveView(on: Boolean) {
        }

        open fun setCameraLiveView(on: Boolean) {
        }

        open fun isSettingPropertyPossible(propCode: Int): Boolean {
            return false
        }

        open fun isBulbCurrentShutterSpeed(): Boolean {
            return false
        }

        open fun getFocusPoints(): List<CameraFocusPointEntity> {
            return arrayListOf()
        }

        open fun getLiveViewPicture(reuse: CameraLiveViewDataEntity) {
        }

        /**
         * Stores the raw value first, then notifies the listener only for mapped codes, passing
         * the virtual code. Example: with 5 mapped to 0x5007, (0x5007, 40) stores 40 and reports
         * (5, 40). An unmapped code is only stored and logged.
         */
        open fun onPropertyChanged(propCode: Int, valueCode: Int) {
            LogUtil.info("p $propCode $valueCode")
            controller.ptpProperties[propCode] = valueCode
            var virPropCode: Int? = controller.ptpToVirtualProperty[propCode]
            LogUtil.log(String.format("onPropertyChanged %s %s(%d)", String.format("0x%04x", propCode), virPropCode ?: "", valueCode))
            // The var is copied to a val so the lambda captures a stable non-null value, since the
            // var can't be smart-cast inside the lambda.
            val vCode = virPropCode
            if (vCode != null) {
                controller.deviceInstance.handleRunnable {
                    controller.listener.onPropertyChanged(vCode, valueCode)
                }
            }
        }

        /**
         * Caches the descriptor before the listener hears of it. The listener gets the PTP code,
         * not a virtual code, together with the descriptor's description. Unlike the other events,
         * this call does not go through handleRunnable.
         */
        open fun onPropertyDescChanged(propCode: Int, desc: CameraDevicePropDescEntity) {
            controller.ptpPropertyDesc[propCode] = desc
            controller.listener.onPropertyDescChanged(propCode, desc.description)
        }

        open fun onBulbExposureTime(time: Int) {
            // Accepts 0 to 360000 inclusive. For example, -1 or 360001 is dropped without
            // notifying the listener.
            if (time < 0 || time > 360000) {
                return
            }
            controller.deviceInstance.handleRunnable {
                controller.listener.onBulbExposureTime(time)
            }
        }

        open fun onLiveViewReceived(liveViewEntity: CameraLiveViewDataEntity?) {
            controller.deviceInstance.handleRunnable {
                controller.listener.onLiveViewData(liveViewEntity)
            }
        }

        /**
         * This method is not open, so a replaced controllerEvent still forwards the start and end
         * of focusing in the same way.
         */
        fun onFocusStarted() {
            controller.deviceInstance.handleRunnable {
                controller.listener.onFocusStarted()
            }
        }

        fun onFocusEnded(success: Boolean) {
            controller.deviceInstance.handleRunnable {
                controller.listener.onFocusEnded(success)
            }
        }
    }

    fun getLiveViewPicture(reuse: CameraLiveViewDataEntity) {
        controllerEvent.getLiveViewPicture(reuse)
    }

    fun onPropertyChanged(propCode: Int, valueCode: Int) {
        controllerEvent.onPropertyChanged(propCode, valueCode)
    }

    fun onPropertyDescChanged(propCode: Int,
                              desc: CameraDevicePropDescEntity) {
        controllerEvent.onPropertyDescChanged(propCode, desc)
    }

    fun onBulbExposureTime(duration: Int) {
        controllerEvent.onBulbExposureTime(duration)
    }

    fun setProperty(propCode: Int, valueCode: Int) {
        controllerEvent.setProperty(propCode, valueCode)
    }

    fun getFocusPoints(): List<CameraFocusPointEntity> {
        return controllerEvent.getFocusPoints()
    }

    fun setLiveViewAfArea(x: Float, y: Float) {
        controllerEvent.setLiveViewAfArea(x, y)
    }

    /**
     * isLiveViewOpen is set at once, before the listener callback is handed to handleRunnable.
     */
    fun onLiveViewStarted() {
        isLiveViewOpen = true
        deviceInstance.handleRunnable {
            listener.onLiveViewStarted()
        }
    }

    // A restart is reported to the listener as a regular start.
    fun onLiveViewRestarted() {
        isLiveViewOpen = true
        deviceInstance.handleRunnable {
            listener.onLiveViewStarted()
        }
    }

    fun onLiveViewStopped() {
        isLiveViewOpen = false
        deviceInstance.handleRunnable {
            listener.onLiveViewStopped()
        }
    }

    fun onLiveViewReceived(liveViewEntity: CameraLiveViewDataEntity?) {
        controllerEvent.onLiveViewReceived(liveViewEntity)
    }

    fun focus() {
        controllerEvent.focus()
    }

    fun capture() {
        controllerEvent.capture()
    }

    fun setCameraLiveView(on: Boolean) {
        controllerEvent.setCameraLiveView(on)
    }

    fun setLiveView(on: Boolean) {
        controllerEvent.setLiveView(on)
    }

    fun onFocusStarted() {
        controllerEvent.onFocusStarted()
    }

    fun onFocusEnded(success: Boolean) {
        controllerEvent.onFocusEnded(success)
    }

    fun isBulbCurrentShutterSpeed(): Boolean {
        return controllerEvent.isBulbCurrentShutterSpeed()
    }

    abstract class AbsListener {
        open fun onPropertyChanged(propCode: Int, valueCode: Int) {}

        open fun onPropertyDescChanged(propCode: Int, value: IntArray) {}

        open fun onPropertyStateChanged(propCode: Int, state: Int) {}

        open fun onLiveViewData(data: CameraLiveViewDataEntity?) {}

        open fun onLiveViewStarted() {}

        open fun onLiveViewStopped() {}

        open fun onFocusPointsChanged() {}

        open fun onFocusEnded(success: Boolean) {}

        open fun onFocusStarted() {}

        open fun onBulbExposureTime(duration: Int) {}

        open fun onBulbStarted() {}

        open fun onBulbStopped() {}
    }
}
