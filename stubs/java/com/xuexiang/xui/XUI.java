// Stand-in for XUI's XUI entry class (library not served here): keeps the application context for the utils that take none.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

/**
 * The Application calls {@link #init(Application)} once; ResUtils and the other context-free helpers
 * read the context from here.
 */
public final class XUI {

    private static Application sContext;

    private XUI() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("XUI.init(Application) must be called first");
        }
        return sContext;
    }
}
