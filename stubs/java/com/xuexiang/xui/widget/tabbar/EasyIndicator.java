// Stand-in for XUI's EasyIndicator (library not served here): a row of tab titles with an underline under the selected one.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.R;

import com.xuexiang.xui.utils.ThemeUtils;

/**
 * {@link #setTabTitles(String[])} makes one equal-width tab per title and selects the first; a tap
 * selects that tab and tells the listener.
 */
public class EasyIndicator extends LinearLayout {

    private final Paint mIndicatorPaint = new Paint();
    private final int mSelectedColor;
    private int mSelected;
    private onTabClickListener mListener;

    public EasyIndicator(Context context, AttributeSet attrs) {
        // XML attributes go only to the superclass, so the height, text size and colours are fixed
        // in this stub, unlike XUI, whose EasyIndicator reads its own indicator attributes for
        // these.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setMinimumHeight(dp(44));
        mSelectedColor = ThemeUtils.resolveColor(context, R.attr.colorAccent);
        mIndicatorPaint.setColor(mSelectedColor);
    }

    public void setTabTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(v -> {
                select(position);
                if (mListener != null) {
                    mListener.onTabClick(titles[position], position);
                }
            });
            addView(tab, new LayoutParams(0, dp(44), 1f));
        }
        select(0);
    }

    public void setOnTabClickListener(onTabClickListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mSelectedColor : Color.parseColor("#666666"));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mSelected);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A tap on a tab: its title and position. */
    public interface onTabClickListener {
        void onTabClick(String title, int position);
    }
}
