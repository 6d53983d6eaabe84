// Stand-in for XUI's ExpandableTextView (library not served here): a text cut to a few lines that a tap opens in full and closes again.
package com.xuexiang.xui.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 2;
    private boolean mExpanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapse();
        setOnClickListener(v -> {
            if (mExpanded) {
                collapse();
            } else {
                mExpanded = true;
                setMaxLines(Integer.MAX_VALUE);
                setEllipsize(null);
            }
        });
    }

    private void collapse() {
        mExpanded = false;
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
