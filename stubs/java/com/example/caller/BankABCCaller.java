// Stand-in for the Agricultural Bank of China app caller (library not served here): reports the bank app as not installed.
package com.example.caller;

import android.app.Activity;

public class BankABCCaller {

    public static boolean isBankABCAvaiable(Activity activity) {
        return false;
    }

    /** Never reached while the bank app counts as not installed; starts nothing. */
    public static void startBankABC(Activity activity, String packageName, String activityClass, String action, String token) {
    }
}
