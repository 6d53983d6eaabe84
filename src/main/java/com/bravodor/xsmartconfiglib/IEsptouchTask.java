package com.bravodor.xsmartconfiglib;

import java.util.List;

/**
 * An Esptouch task.
 */
public interface IEsptouchTask {
    /**
     * Interrupts the Esptouch task.
     */
    void interrupt();

    /**
     * Sets the {@link IEsptouchListener} of the task.
     *
     * @param esptouchListener the listener
     */
    void setEsptouchListener(IEsptouchListener esptouchListener);

    /**
     * Runs the task and returns a single result.
     *
     * @return the Esptouch result
     * @throws RuntimeException on failure
     */
    IEsptouchResult executeForResult() throws RuntimeException;

    /**
     * Runs the task and returns the results.
     *
     * @param expectDataLen the number of results expected
     * @return the Esptouch results list
     * @throws RuntimeException on failure
     */
    List<IEsptouchResult> executeForResults(int expectDataLen) throws RuntimeException;

    /**
     * Reports whether this task was cancelled, so callers can tell a cancelled run apart from one
     * whose results came back normally.
     */
    boolean isCancelled();
}
