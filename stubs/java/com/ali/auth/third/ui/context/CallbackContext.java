// Stand-in for the Ali auth SDK's CallbackContext (SDK not served here): no sign-in page is ever opened, so there is no result to take.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
