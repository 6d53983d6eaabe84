// Stand-in for XUI's MaterialDialog (library not served here): an AlertDialog built from title, content, custom view and two buttons.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * A platform {@link AlertDialog}: the title, message and buttons are the AlertDialog's own, so
 * {@code getButton(BUTTON_POSITIVE).performClick()} presses "positive". A pressed button calls its
 * callback, then dismisses the dialog unless the builder said {@code autoDismiss(false)}.
 */
public class MaterialDialog extends AlertDialog {

    private final Builder mBuilder;
    private final FrameLayout mCustomFrame;

    /**
     * The stub builds a platform AlertDialog, so the title, message, icon and buttons take the
     * system's dialog look. The library's MaterialDialog instead fills its own Material root
     * layout.
     */
    protected MaterialDialog(Builder builder) {
        super(builder.mContext);
        mBuilder = builder;
        if (builder.mTitle != null) {
            setTitle(colored(builder.mTitle, builder.mTitleColor));
        }
        if (builder.mIconRes != 0) {
            setIcon(builder.mIconRes);
        }
        if (builder.mContent != null) {
            setMessage(colored(builder.mContent, builder.mContentColor));
        }
        if (builder.mCustomView != null) {
            int padding = (int) (24 * builder.mContext.getResources().getDisplayMetrics().density);
            mCustomFrame = new FrameLayout(builder.mContext);
            mCustomFrame.setPadding(padding, padding, padding, padding);
            if (builder.mWrapInScrollView) {
                ScrollView scroll = new ScrollView(builder.mContext);
                scroll.addView(builder.mCustomView);
                mCustomFrame.addView(scroll);
            } else {
                mCustomFrame.addView(builder.mCustomView);
            }
            setView(mCustomFrame);
        } else {
            mCustomFrame = null;
        }
        if (builder.mPositiveText != null) {
            setButton(BUTTON_POSITIVE, builder.mPositiveText, (DialogInterface.OnClickListener) null);
        }
        if (builder.mNegativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.mNegativeText, (DialogInterface.OnClickListener) null);
        }
        if (builder.mDismissListener != null) {
            setOnDismissListener(builder.mDismissListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the buttons exist from here on; their clicks go through our callbacks
        bindButton(getButton(BUTTON_POSITIVE), DialogAction.POSITIVE, mBuilder.mOnPositive);
        bindButton(getButton(BUTTON_NEGATIVE), DialogAction.NEGATIVE, mBuilder.mOnNegative);
    }

    private void bindButton(Button button, DialogAction action, SingleButtonCallback callback) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (mBuilder.mAutoDismiss) {
                dismiss();
            }
        });
    }

    /**
     * The frame around the custom view (its padding keeps the view off the dialog's edges), or the
     * window's content when there is no custom view.
     */
    public View getView() {
        // This stub gives the padded frame around the custom view, or the window's decor view when
        // there is none. The library's getView returns the dialog's root layout instead.
        return mCustomFrame != null ? mCustomFrame : getWindow().getDecorView();
    }

    private static CharSequence colored(CharSequence text, int color) {
        if (color == 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Called with the dialog and the button pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private int mTitleColor;
        private CharSequence mContent;
        private int mContentColor;
        private int mIconRes;
        private View mCustomView;
        private boolean mWrapInScrollView;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private boolean mAutoDismiss = true;
        private DialogInterface.OnDismissListener mDismissListener;
        private SingleButtonCallback mOnPositive;
        private SingleButtonCallback mOnNegative;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder titleColor(int color) {
            mTitleColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder contentColor(int color) {
            mContentColor = color;
            return this;
        }

        public Builder iconRes(int iconRes) {
            mIconRes = iconRes;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            mCustomView = view;
            mWrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(mContext.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(mContext.getText(textRes));
        }

        /** false: the buttons leave the dialog open (the callbacks dismiss it themselves). */
        public Builder autoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
