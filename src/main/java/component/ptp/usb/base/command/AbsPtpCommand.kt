/*
 * Base for one PTP command: subclasses write the command block and may parse data. receivedRead
 * reads each packet header, then sends data packets to decodeData and response packets to the
 * response fields, which stay set until reset.
 */
package component.ptp.usb.base.command

import component.ptp.usb.base.command.task.IPtpAction
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.utils.CommandUtil
import component.ptp.usb.utils.LogUtil
import java.nio.ByteBuffer

abstract class AbsPtpCommand(protected open val deviceInstance: IPtpDeviceInstance<*>) :
    IPtpAction {

    /**
     * Set by subclasses whose command carries a data phase; reset leaves it as is.
     */
    var hasDataToSend: Boolean = false
        protected set
    var hasResponseReceived: Boolean = false
        private set
    var responseCode: Int = 0
        private set

    protected abstract fun encodeCommand(b: ByteBuffer)

    /**
     * Each call draws a fresh transaction id from the device instance, so encoding twice gives two
     * ids.
     */
    fun encodeCommand(b: ByteBuffer, code: Int, vararg args: Int) {
        CommandUtil.encodeCommand(b, code, deviceInstance.getNextTransactionId(), *args)
    }


    protected open fun encodeData(b: ByteBuffer) {}

    protected open fun decodeData(b: ByteBuffer, length: Int) {}

    protected fun decodeResponse(b: ByteBuffer, length: Int) {}

    fun receivedRead(b: ByteBuffer) {
        // Header fields are read in this order, so the buffer is left at the payload for the
        // decoders.
        val responseBytes = b.int
        val messageType = b.short.toInt() and 0x0000FFFF
        val messageCode = b.short.toInt() and 0x0000FFFF
        val transactionId = b.int

        val messageDescription = String.format("type:%s code:0x%04x", messageType, messageCode)
        LogUtil.log(
            String.format(
                "Received %s packet for %s, length %d, code %s, tx %d",
                messageType,
                javaClass.getSimpleName(),
                responseBytes,
                messageDescription,
                transactionId
            )
        )

        // 2 = data packet, 3 = response packet
        when (messageType) {
            2 -> {
                decodeData(b, responseBytes)
            }

            3 -> {
                hasResponseReceived = true
                responseCode = messageCode
                decodeResponse(b, responseBytes)
            }

            else -> {
                // Any other type also ends the wait but leaves responseCode unchanged.
                hasResponseReceived = true
            }
        }
    }

    override fun reset() {
        responseCode = 0
        hasResponseReceived = false
    }


}
