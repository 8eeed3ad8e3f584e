package component.ptp.usb.base.service

import component.ptp.usb.base.instance.IPtpInstanceLifecycleListener

/**
 *
 * PTP USB Service to assemble resources for a PTP device and open connection
 *
 */
interface IPtpService<D, DL: IPtpInstanceLifecycleListener<D>, M> {

    /**
     * Finds the device, asks for permission and connects; progress is reported through the
     * lifecycle listener.
     */
    fun initialize()

    fun shutdown()

    fun setLifecycleListener(listener: IPtpServiceLifecycleListener)

    fun setDeviceLifecycleListener(listener: DL)

    fun getDeviceInstance(): D?

    fun getDeviceManager(): M
}
