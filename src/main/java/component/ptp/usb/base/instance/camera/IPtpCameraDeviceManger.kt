/*
 * Defines queries for camera images and storages. Each query answers through a CallBack instead of
 * returning a value, and findImages reads one storage a page at a time.
 */
package component.ptp.usb.base.instance.camera

import component.ptp.usb.base.instance.camera.interfaces.CallBack
import component.ptp.usb.base.instance.camera.model.CameraImageInfoEntity

interface IPtpCameraDeviceManger {
    fun findImageById(id: Int, callback: CallBack<CameraImageInfoEntity>)

    fun findImages(storageId: Int, pageNumber: Int, pageSize: Int, callback: CallBack<List<CameraImageInfoEntity>>)

    fun findStorageCount(callback: CallBack<List<String>>)
}
