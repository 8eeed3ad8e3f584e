package component.ptp.usb.base.instance.camera.interfaces

/**
 * GetStorageInfosAction calls onStorageFound zero or more times, then onAllStoragesFound once.
 */
interface StorageInfoListener {
    /**
     * invoked for each storage handle when storage is found.
     */
    fun onStorageFound(handle: Int, label: String)

    /**
     * invoked after all storages are found.
     */
    fun onAllStoragesFound()

    /**
     * invoked when all object handles for a storage are retrieved.
     */
    fun onImageHandlesRetrieved(handles: IntArray)
}
