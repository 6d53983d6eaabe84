// Stand-in for XUI's TitleBar (library not served here): a bar with a back text on the left, the title, and action views on the right.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A horizontal row: the left text (the page's back button: its owner sets the click and the icon),
 * the centred title, then one view per added {@link Action} (an ImageView for an {@link ImageAction},
 * a TextView for a {@link TextAction}); tapping an action view calls its {@link Action#performAction}.
 */
public class TitleBar extends LinearLayout {

    private final TextView mLeftText;
    private final TextView mCenterText;
    private final LinearLayout mRightLayout;
    private final Map<Action, View> mActionViews = new LinkedHashMap<>();

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setMinimumHeight(dp(48));

        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(dp(12), 0, dp(12), 0);
        mLeftText.setTextColor(Color.parseColor("#333333"));
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));

        mCenterText = new TextView(context);
        mCenterText.setGravity(Gravity.CENTER);
        mCenterText.setSingleLine();
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setTextColor(Color.parseColor("#333333"));
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(mCenterText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        // as wide as the left side at least, so that a short title stays in the middle
        mRightLayout.setMinimumWidth(dp(48));
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
    }

    public TitleBar setTitle(CharSequence title) {
        mCenterText.setText(title);
        return this;
    }

    public TextView getLeftText() {
        return mLeftText;
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    /** Adds the action's view at the right end of the bar and returns it. */
    public View addAction(Action action) {
        View view;
        if (action instanceof TextAction) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(((TextAction) action).mText);
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(((ImageAction) action).mDrawable);
            view = image;
        }
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mActionViews.put(action, view);
        return view;
    }

    public void removeAction(Action action) {
        View view = mActionViews.remove(action);
        if (view != null) {
            mRightLayout.removeView(view);
        }
    }

    /** The view {@link #addAction} made for this action (a TextView for a TextAction), or null. */
    public View getViewByAction(Action action) {
        return mActionViews.get(action);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Something the bar shows on its right and runs when tapped. */
    public interface Action {
        void performAction(View view);
    }

    /** An action shown as an icon. */
    public abstract static class ImageAction implements Action {
        final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }
    }

    /** An action shown as a text. */
    public abstract static class TextAction implements Action {
        final String mText;

        public TextAction(String text) {
            mText = text;
        }
    }
}
