// Stand-in for the JD Kepler SDK's OpenAppAction (SDK not served here).
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /**
     * @param status 3: the JD app is not installed, open {@code url} in a browser instead
     */
    void onStatus(int status, String url);
}
