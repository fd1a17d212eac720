package com.lge.wfds.send.transmitter;

/**
 * A device found by the WFDS Send transmitter, reported through
 * ITransmitterEventListener.onWFDSSearchResult and onAPModeSearchResult. The plugin jar fills it.
 */
public class SearchedData {
}
