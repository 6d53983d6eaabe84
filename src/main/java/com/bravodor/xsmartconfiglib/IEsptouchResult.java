package com.bravodor.xsmartconfiglib;

/**
 * The outcome of an Esptouch task for one device.
 */
public interface IEsptouchResult {
    /**
     * @return whether the device joined the network
     */
    boolean isSuc();

    /**
     * @return the BSSID of the device that joined, or null when none did
     */
    String getBssid();
}
