// Stand-in for XUI's ButtonView (library not served here): a clickable centred text on a rounded theme-coloured background.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.xuexiang.xui.utils.ThemeUtils;

/** A layout's own android:background and text colour win over the defaults set here. */
public class ButtonView extends AppCompatTextView {

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(ThemeUtils.resolveColor(context, androidx.appcompat.R.attr.colorAccent));
            background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            setBackground(background);
            if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
                setTextColor(Color.WHITE);
            }
        }
    }
}
