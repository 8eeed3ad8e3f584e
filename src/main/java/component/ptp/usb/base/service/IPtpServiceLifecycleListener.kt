/*
 * Callbacks that AbsPtpUsbService raises in order as it finds, authorises and connects a device.
 */
package component.ptp.usb.base.service

interface IPtpServiceLifecycleListener {

    fun onFinding()

    fun onFound(haveFound: Boolean)

    fun onPermissionRequesting()

    fun onPermissionRequested(haveGrant: Boolean)

    fun onConnecting()

    fun onConnected(isConnected: Boolean)
}
