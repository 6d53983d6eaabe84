// Stand-in for XRouter (library not served here): opens the activity the app registered for a path.
package com.xuexiang.xrouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class XRouter {

    private static final XRouter INSTANCE = new XRouter();

    private static final Map<String, Class<? extends Activity>> ROUTES = new ConcurrentHashMap<>();

    private static Context sContext;

    private XRouter() {
    }

    /**
     * Called once by the Application: the context activities are started from.
     */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    /**
     * Called by the Application for each path it serves.
     */
    public static void register(String path, Class<? extends Activity> activity) {
        ROUTES.put(path, activity);
    }

    public static XRouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public static final class Postcard {

        private final String mPath;

        private Postcard(String path) {
            mPath = path;
        }

        /**
         * Starts the path's activity in a new task, on the main thread (callers may be on any
         * thread); a path nobody registered is only logged.
         */
        public void navigation() {
            Class<? extends Activity> activity = ROUTES.get(mPath);
            if (activity == null) {
                Log.w("XRouter", "no activity registered for " + mPath);
                return;
            }
            Intent intent = new Intent(sContext, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new Handler(Looper.getMainLooper()).post(() -> sContext.startActivity(intent));
        }
    }
}
