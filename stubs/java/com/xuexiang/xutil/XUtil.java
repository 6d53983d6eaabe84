// Stand-in for XUtil's XUtil (library not served here): holds the application context for the utilities.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public final class XUtil {

    private static Context sContext;

    private XUtil() {
    }

    /**
     * Called once by the Application before anything asks for the context.
     */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
