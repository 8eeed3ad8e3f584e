package component.ptp.usb.base.instance.camera.model

/**
 * One live-view frame. No camera here streams live view yet.
 */
class CameraLiveViewDataEntity
