// Stand-in for the JD Kepler SDK's KeplerAttachParameter (SDK not served here): extra tracking parameters; the app sets none.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
