// Stand-in for XUI's RoundButton (library not served here): a button whose background is a pill in the theme's accent colour.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.xuexiang.xui.utils.ThemeUtils;

/** A layout's own android:background (and text colour) win over the pill set here. */
public class RoundButton extends AppCompatButton {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllCaps(false);
        if (attrs == null || attrs.getAttributeValue(ANDROID, "background") == null) {
            GradientDrawable pill = new GradientDrawable();
            pill.setColor(ThemeUtils.resolveColor(context, androidx.appcompat.R.attr.colorAccent));
            pill.setCornerRadius(1000);
            setBackground(pill);
            if (attrs == null || attrs.getAttributeValue(ANDROID, "textColor") == null) {
                setTextColor(Color.WHITE);
            }
        }
    }
}
