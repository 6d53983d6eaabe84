package com.bravodor.xsmartconfiglib;

/**
 * Told about each device as it joins the network during an Esptouch task.
 */
public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
