/*
 * Draws a scrollable row of text tabs for a ViewPager. setViewPager records the pager, listens to
 * its page changes and builds one tab per adapter page. Scroll events store the position and
 * offset that onDraw uses to slide the indicator. Selecting a page recolours the tabs and scrolls
 * the strip so that the chosen tab is centred. The style setters change a field and then recolour
 * the tabs or redraw. The tabs are built only in setViewPager, so the pager's adapter must already
 * be set by then.
 */
package com.misavan.sdk.widget.tabStrlpLibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签栏。
 * <p>
 * One text tab per page of the pager's adapter (its page titles), side by side and scrollable;
 * tapping a tab shows its page. The tab of the current page has the selected text colour and an
 * indicator line under it (as wide as the tab less the indicator padding on each side), which
 * follows the pager while it scrolls. Thin dividers in the divider colour separate the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; its children are the tab TextViews in page order, indexed by
     * page position in onDraw and in the page listener.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mPager;
    /**
     * The page at the left of the current scroll; together with mCurrentOffset, a fraction from 0
     * to 1 towards the next page, it comes from onPageScrolled.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;

    private int mTextColor = Color.BLACK;
    private int mTextSelectColor = Color.RED;
    /**
     * The indicator is 2dp high by default, and mIndicatorPadding starts at 0, so by default the
     * indicator spans the full tab.
     */
    private int mIndicatorHeight;
    private int mIndicatorPadding;
    private int mTabPaddingLeftRight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's full width when the tabs together are narrower than
        // the strip.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the scroll view skips onDraw, and neither the indicator nor the dividers
        // would appear.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorHeight = dp(2);
        mTabPaddingLeftRight = dp(12);
        mIndicatorPaint.setColor(mTextSelectColor);
        // The dividers are drawn but stay invisible until setDividerColor gives them a colour.
        mDividerPaint.setColor(Color.TRANSPARENT);
        mDividerPaint.setStrokeWidth(dp(1));
    }

    /**
     * Converts dp to pixels, truncating the fraction.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 关联 ViewPager（其 adapter 已设置），按页面标题生成标签
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Taken now so that the indicator starts under the current page before any scroll event
        // arrives.
        mCurrentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
                // getChildAt gives null for a position that has no tab, and the null check skips
                // scrolling in that case.
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab. Example: a strip 400 wide and a tab at left 500 that is 100
                    // wide scroll to 500 - 150 = 350.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Rebuilds from scratch, so the tabs match the adapter's count and titles at the time this
        // runs.
        mTabsContainer.removeAllViews();
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            // Each tab keeps its own index; a tap selects that page, and the pager then calls
            // onPageSelected, which updates the styles.
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        // With no pager attached this is -1, so no tab gets the selected colour.
        int selected = mPager == null ? -1 : mPager.getCurrentItem();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // Padding is set again on every update, so setTabPaddingLeftRight also applies to
            // existing tabs.
            tab.setPadding(mTabPaddingLeftRight, 0, mTabPaddingLeftRight, 0);
            tab.setTextColor(i == selected ? mTextSelectColor : mTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // Nothing is drawn in the layout editor or before any tabs exist.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        // The indicator slides from the current tab towards the next one while the pager scrolls.
        View current = mTabsContainer.getChildAt(Math.min(mCurrentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // Example: offset 0.25 between tabs spanning 0–100 and 100–250 gives left 25 and right
        // 137.5.
        if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        // A band mIndicatorHeight tall along the bottom edge, inset by the padding at both ends.
        canvas.drawRect(left + mIndicatorPadding, height - mIndicatorHeight, right - mIndicatorPadding, height,
                mIndicatorPaint);

        // Each divider spans the middle half of the height and sits on a tab's right edge; the
        // last tab has none.
        int inset = height / 4;
        for (int i = 0; i < count - 1; i++) {
            float x = mTabsContainer.getChildAt(i).getRight();
            canvas.drawLine(x, inset, x, height - inset, mDividerPaint);
        }
    }

    /**
     * 标签间分割线颜色
     */
    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    /**
     * 选中标签下划线颜色
     */
    public void setIndicatorColorResource(int resId) {
        // Takes a colour resource id, not a colour value.
        mIndicatorPaint.setColor(ContextCompat.getColor(getContext(), resId));
        invalidate();
    }

    /**
     * 下划线高度（px）
     */
    public void setIndicatorHeight(int height) {
        // The value is in pixels and is used as given, without conversion.
        mIndicatorHeight = height;
        invalidate();
    }

    /**
     * 下划线两端比标签各缩进的距离（px）
     */
    public void setIndicatorPadding(int padding) {
        mIndicatorPadding = padding;
        invalidate();
    }

    /**
     * 标签左右内边距（px）
     */
    public void setTabPaddingLeftRight(int padding) {
        mTabPaddingLeftRight = padding;
        updateTabStyles();
    }

    /**
     * 未选中标签文字颜色
     */
    public void setTextColorResource(int resId) {
        mTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    /**
     * 选中标签文字颜色
     */
    public void setTextSelectColorResource(int resId) {
        mTextSelectColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }
}
