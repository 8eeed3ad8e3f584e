/*
 * Asks the camera for the description of one device property and forwards the parsed result to the
 * properties controller. decodeData only stores the parsed entity. After handleCommand, execute
 * reports a busy response and, when an entity was stored, announces first the description with its
 * possible values and then the current value.
 */
package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.base.instance.camera.model.CameraDevicePropDescEntity
import java.nio.ByteBuffer

class CameraGetDevicePropDescCommand
/**
 * New create get property description command
 *
 * @param camera
 * @param property
 */ (camera: AbsCameraDeviceInstance, private val property: Int) : AbsPtpCommand(camera) {
    private var devicePropDesc: CameraDevicePropDescEntity? = null

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        // A busy response does not return, so a description decoded in the same run is still
        // reported below.
        if (responseCode == 0x2019) deviceInstance.onDeviceBusy(this, true)
        if (devicePropDesc != null) {
            // report property description changed (include possible values)
            val propertiesController = (deviceInstance as AbsCameraDeviceInstance).getPropertiesController()
            propertiesController.onPropertyDescChanged(property, devicePropDesc!!)
            // report current value
            propertiesController.onPropertyChanged(property, devicePropDesc!!.currentValue)
        }
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 0x1014, property)
    }

    override fun decodeData(b: ByteBuffer, length: Int) {
        devicePropDesc = CameraDevicePropDescEntity(b, length)
    }
}
