// Stand-in for Cling's TransportState (not served by the registry): the AVTransport states the stand-in renderer uses.
package org.fourthline.cling.support.model;

/**
 * Cling's enum also has TRANSITIONING, RECORDING, PAUSED_RECORDING and CUSTOM.
 */
public enum TransportState {
    STOPPED,
    PLAYING,
    PAUSED_PLAYBACK,
    NO_MEDIA_PRESENT
}
