// Stand-in for XUI's ScaleRatingBar (library not served here): a small star rating bar for showing scores.
package com.xuexiang.xui.widget.progress.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/** Small stars, read-only (the app only sets the rating). */
public class ScaleRatingBar extends AppCompatRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }
}
