/*
 * Declares an IntentService subclass that passes the name given to its constructor on to
 * IntentService and does nothing in its intent handler.
 */
package com.selvanor.youkuang.ui.servers;

import android.app.IntentService;
import android.content.Intent;

public class APKDownloadService extends IntentService {
    public APKDownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
