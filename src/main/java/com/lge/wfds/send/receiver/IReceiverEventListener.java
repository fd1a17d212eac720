package com.lge.wfds.send.receiver;

/**
 * Receiver-side event listener handed to WfdsSendReceiverIface.initialize. Like the transmitter's
 * ITransmitterEventListener it is subclassed by the application; the plugin jar calls it.
 */
public abstract class IReceiverEventListener {
}
