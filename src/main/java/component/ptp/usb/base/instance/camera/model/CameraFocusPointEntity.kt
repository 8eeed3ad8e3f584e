package component.ptp.usb.base.instance.camera.model

/**
 * A live-view focus point. No camera here reports focus points yet.
 */
class CameraFocusPointEntity
