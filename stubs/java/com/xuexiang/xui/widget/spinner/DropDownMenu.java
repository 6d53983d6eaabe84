// Stand-in for XUI's DropDownMenu (library not served here): a tab row whose tabs open their menu views over the content below.
package com.xuexiang.xui.widget.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Top to bottom: the tab row, an underline, then the content with a mask and the menu frame over it.
 * Tapping a tab opens its menu view (the one at the same index) and dims the content; tapping it again,
 * tapping the mask or {@link #closeMenu()} closes it. Layout attributes: the {@code ddm_*} of the
 * DropDownMenu styleable (colours, sizes, icons, menu height as a fraction of the screen).
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout mTabMenuView;
    private final FrameLayout mContainerView;
    private FrameLayout mPopupMenuViews;
    private View mMaskView;
    private final List<TextView> mTabs = new ArrayList<>();
    /** -1: no menu open. */
    private int mCurrentTabPosition = -1;

    private final int mDividerColor;
    private final int mDividerWidth;
    private final int mDividerMargin;
    private final int mMaskColor;
    private final int mTextSelectedColor;
    private final int mTextUnselectedColor;
    private final int mTextPaddingH;
    private final int mTextPaddingV;
    private final int mTextSize;
    private final Drawable mSelectedIcon;
    private final Drawable mUnselectedIcon;
    private final float mMenuHeightPercent;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.DropDownMenuStyle);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu, R.attr.DropDownMenuStyle, 0);
        mDividerColor = a.getColor(R.styleable.DropDownMenu_ddm_dividerColor,
                ThemeUtils.resolveColor(context, R.attr.xui_config_color_separator_dark));
        mDividerWidth = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddm_dividerWidth,
                context.getResources().getDimensionPixelSize(R.dimen.default_ddm_divider_width));
        mDividerMargin = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddm_dividerMargin,
                context.getResources().getDimensionPixelSize(R.dimen.default_ddm_divider_margin));
        int underlineColor = a.getColor(R.styleable.DropDownMenu_ddm_underlineColor,
                ThemeUtils.resolveColor(context, R.attr.xui_config_color_separator_light));
        int underlineHeight = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddm_underlineHeight,
                context.getResources().getDimensionPixelSize(R.dimen.default_ddm_underline_height));
        int menuBackground = a.getColor(R.styleable.DropDownMenu_ddm_menuBackground, Color.WHITE);
        mMaskColor = a.getColor(R.styleable.DropDownMenu_ddm_maskColor,
                ContextCompat.getColor(context, R.color.default_ddm_mask_color));
        mTextSelectedColor = a.getColor(R.styleable.DropDownMenu_ddm_menuTextSelectedColor,
                ThemeUtils.resolveColor(context, androidx.appcompat.R.attr.colorAccent));
        mTextUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddm_menuTextUnselectedColor, Color.parseColor("#333333"));
        mTextPaddingH = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddm_menuTextPaddingH,
                context.getResources().getDimensionPixelSize(R.dimen.default_ddm_menu_text_padding_horizontal));
        mTextPaddingV = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddm_menuTextPaddingV,
                context.getResources().getDimensionPixelSize(R.dimen.default_ddm_menu_text_padding_vertical));
        mTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddm_menuTextSize,
                context.getResources().getDimensionPixelSize(R.dimen.default_ddm_menu_text_size));
        mSelectedIcon = ResUtils.getDrawableAttrRes(context, a, R.styleable.DropDownMenu_ddm_menuSelectedIcon);
        mUnselectedIcon = ResUtils.getDrawableAttrRes(context, a, R.styleable.DropDownMenu_ddm_menuUnselectedIcon);
        mMenuHeightPercent = a.getFloat(R.styleable.DropDownMenu_ddm_menuHeightPercent, 0.5f);
        a.recycle();

        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(menuBackground);
        addView(mTabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View underline = new View(context);
        underline.setBackgroundColor(underlineColor);
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, underlineHeight));

        mContainerView = new FrameLayout(context);
        addView(mContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param tabTexts   one title per tab
     * @param popupViews the menu each tab opens, in tab order (as many as titles)
     * @param content    the view shown under the tabs
     */
    public void setDropDownMenu(String[] tabTexts, List<View> popupViews, View content) {
        if (tabTexts.length != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts and popupViews must have the same size");
        }
        mTabMenuView.removeAllViews();
        mContainerView.removeAllViews();
        mTabs.clear();
        mCurrentTabPosition = -1;

        mContainerView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mMaskView = new View(getContext());
        mMaskView.setBackgroundColor(mMaskColor);
        mMaskView.setOnClickListener(v -> closeMenu());
        mMaskView.setVisibility(GONE);
        mContainerView.addView(mMaskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mPopupMenuViews = new FrameLayout(getContext());
        mPopupMenuViews.setVisibility(GONE);
        int height = (int) (DensityUtils.getDisplaySize(getContext(), true).y * mMenuHeightPercent);
        mContainerView.addView(mPopupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));

        for (int i = 0; i < tabTexts.length; i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(mDividerColor);
                LayoutParams lp = new LayoutParams(mDividerWidth, LayoutParams.MATCH_PARENT);
                lp.topMargin = mDividerMargin;
                lp.bottomMargin = mDividerMargin;
                mTabMenuView.addView(divider, lp);
            }
            TextView tab = new TextView(getContext());
            tab.setSingleLine();
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setTextColor(mTextUnselectedColor);
            tab.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mUnselectedIcon, null);
            tab.setCompoundDrawablePadding(DensityUtils.dp2px(4));
            tab.setPadding(mTextPaddingH, mTextPaddingV, mTextPaddingH, mTextPaddingV);
            tab.setText(tabTexts[i]);
            final int position = i;
            tab.setOnClickListener(v -> switchMenu(position));
            mTabs.add(tab);
            mTabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            mPopupMenuViews.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Renames the tab whose menu is open (nothing happens when none is). */
    public void setTabMenuText(String text) {
        if (mCurrentTabPosition != -1) {
            mTabs.get(mCurrentTabPosition).setText(text);
        }
    }

    public void closeMenu() {
        if (mCurrentTabPosition == -1) {
            return;
        }
        TextView tab = mTabs.get(mCurrentTabPosition);
        tab.setTextColor(mTextUnselectedColor);
        tab.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mUnselectedIcon, null);
        mPopupMenuViews.setVisibility(GONE);
        mPopupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ddm_menu_out));
        mMaskView.setVisibility(GONE);
        mMaskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ddm_mask_out));
        mCurrentTabPosition = -1;
    }

    private void switchMenu(int position) {
        if (mCurrentTabPosition == position) {
            closeMenu();
            return;
        }
        if (mCurrentTabPosition == -1) {
            mPopupMenuViews.setVisibility(VISIBLE);
            mPopupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ddm_menu_in));
            mMaskView.setVisibility(VISIBLE);
            mMaskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ddm_mask_in));
        }
        for (int i = 0; i < mTabs.size(); i++) {
            boolean selected = i == position;
            TextView tab = mTabs.get(i);
            tab.setTextColor(selected ? mTextSelectedColor : mTextUnselectedColor);
            tab.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, selected ? mSelectedIcon : mUnselectedIcon, null);
            mPopupMenuViews.getChildAt(i).setVisibility(selected ? VISIBLE : GONE);
        }
        mCurrentTabPosition = position;
    }
}
