// Stand-in for Android-PickerView 3.x's CustomListener (library not served here): gets the inflated custom layout to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
