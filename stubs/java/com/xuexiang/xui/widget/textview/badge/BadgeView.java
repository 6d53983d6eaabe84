// Stand-in for XUI's BadgeView (library not served here): a small number bubble drawn over the corner of another view.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * {@link #bindTarget(View)} puts the badge into the overlay of the target's parent, over the target's
 * corner named by the gravity, and keeps it there when the target moves. The badge is a TextView whose
 * text is the number shown.
 */
public class BadgeView extends AppCompatTextView implements Badge {

    private View mTarget;
    private int mGravity = Gravity.TOP | Gravity.END;
    private int mOffsetX;
    private int mOffsetY;
    private final View.OnLayoutChangeListener mFollow =
            (v, l, t, r, b, ol, ot, or, ob) -> place();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable round = new GradientDrawable();
        round.setColor(Color.RED);
        round.setCornerRadius(dp(9));
        setBackground(round);
        setVisibility(GONE);
    }

    /** Shows the badge over {@code target} (which must be in a layout by the time it is laid out). */
    public Badge bindTarget(View target) {
        if (mTarget != null) {
            mTarget.removeOnLayoutChangeListener(mFollow);
        }
        mTarget = target;
        target.addOnLayoutChangeListener(mFollow);
        // The badge goes into the parent's overlay and the target stays in place in this stub,
        // unlike XUI, which replaces the target in its parent with a container that holds both.
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).getOverlay().add(this);
        } else {
            target.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    ((ViewGroup) v.getParent()).getOverlay().add(BadgeView.this);
                    place();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        place();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        // A negative number hides the badge in this stub, unlike XUI, where a number below 0 shows
        // a small dot with no text.
        setText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
        setVisibility(badgeNumber > 0 ? VISIBLE : GONE);
        place();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        place();
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        setBackground(drawable);
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : (int) offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : (int) offsetY;
        place();
        return this;
    }

    /** Measures the badge and lays it out over the target's corner, in the parent's coordinates. */
    private void place() {
        if (mTarget == null) {
            return;
        }
        int min = dp(16);
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = Math.max(min, getMeasuredHeight());
        int width = Math.max(height, getMeasuredWidth());
        int horizontal = Gravity.getAbsoluteGravity(mGravity, mTarget.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int left;
        if (horizontal == Gravity.LEFT) {
            left = mTarget.getLeft() + mOffsetX;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left = (mTarget.getLeft() + mTarget.getRight() - width) / 2;
        } else {
            left = mTarget.getRight() - width - mOffsetX;
        }
        int top;
        if (vertical == Gravity.BOTTOM) {
            top = mTarget.getBottom() - height - mOffsetY;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            top = (mTarget.getTop() + mTarget.getBottom() - height) / 2;
        } else {
            top = mTarget.getTop() + mOffsetY;
        }
        layout(left, top, left + width, top + height);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
