/*
 * Builds a filter bar: a horizontal row of equal-width tabs above an underline, with a content
 * area below that stacks the caller's content view, a dimming mask and a popup frame. The
 * constructor creates only the bar, the underline and an empty container from style attributes.
 * setDropDownMenu must then be called with the tab list before any tab is tapped, since it creates
 * the mask, the popup frame and the tab TextViews. Tapping a tab runs switchMenu, which either
 * opens that tab's menu view over the mask (drop-down tabs) or toggles an up/down sort icon and
 * reports it through TabItemOnClick (sort tabs). mCurrentTabPosition holds the active tab and is
 * shared by switchMenu, closeMenu, isShowing and setTabMenuText.
 */
package com.selvanor.youkuang.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomDropDownMenu extends LinearLayout {
    private LinearLayout mTabMenuView;
    private FrameLayout mContainerView;
    private FrameLayout mPopupMenuViews;
    private View mMaskView;
    private int mContentLayoutId;
    /**
     * TextViews of the tabs in tab order; index i matches child i of mPopupMenuViews and item i of
     * the list given to setDropDownMenu.
     */
    private List<TextView> tabTextViewList;
    private View mContentView;
    public TabItemOnClick tabItemOnClick;
    /**
     * Index of the active tab, or -1 when none; a sort tab stays active after its first tap and is
     * cleared by a second tap.
     */
    private int mCurrentTabPosition = -1;
    /**
     * Sort direction passed to TabItemOnClick: 1 after a tap that shows the up icon, 2 after a
     * repeat tap that shows the down icon.
     */
    private int mSelectIndex = 0;
    /**
     * Share of the display height given to the popup frame; style attribute 6 overrides this 0.5
     * default.
     */
    private float mMenuHeightPercent = 0.5f;

    private int mDividerColor;
    private int mDividerWidth;
    private int mDividerMargin;
    private int mMaskColor;
    private int mMenuTextSelectedColor;
    private int mMenuTextUnselectedColor;
    private int mMenuTextPaddingHorizontal;
    private int mMenuTextPaddingVertical;
    private int mMenuTextSize;
    private Drawable mMenuUnselectedIcon;
    private Drawable mMenuSelectedIcon;
    private Drawable mMenuSortUpSelectedIcon;
    private Drawable mMenuSortDownSelectedIcon;
    private Drawable mMenuSortUnselectedIcon;


    public CustomDropDownMenu(Context context) {
        this(context, null);
    }

    public CustomDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.DropDownMenuStyle);
    }

    public CustomDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        //获取自定义参数（按 DropDownMenu 样式属性的下标读取）
        TypedArray a = context.obtainStyledAttributes(attrs, com.xuexiang.xui.R.styleable.DropDownMenu);
        mContentLayoutId = a.getResourceId(0, -1);
        mDividerColor = a.getColor(1, ThemeUtils.resolveColor(getContext(), R.attr.xui_config_color_separator_dark));
        mDividerWidth = a.getDimensionPixelSize(3, ResUtils.getDimensionPixelSize(R.dimen.default_ddm_divider_width));
        mDividerMargin = a.getDimensionPixelSize(2, ResUtils.getDimensionPixelSize(R.dimen.default_ddm_divider_margin));
        int underlineColor = a.getColor(14, ThemeUtils.resolveColor(getContext(), R.attr.xui_config_color_separator_light));
        int underlineHeight = a.getDimensionPixelSize(15, ResUtils.getDimensionPixelSize(R.dimen.default_ddm_underline_height));
        // A fallback of -1 is the colour int 0xFFFFFFFF, so the tab row is opaque white unless the
        // style sets a colour.
        int tabMenuBackgroundColor = a.getColor(5, -1);
        mMaskColor = a.getColor(4, ResUtils.getColor(R.color.default_ddm_mask_color));
        mMenuTextSelectedColor = a.getColor(10, ThemeUtils.resolveColor(getContext(), R.attr.colorAccent));
        mMenuTextUnselectedColor = a.getColor(12, ResUtils.getColor(R.color.black));
        mMenuTextPaddingHorizontal = a.getDimensionPixelSize(8, ResUtils.getDimensionPixelSize(R.dimen.default_ddm_menu_text_padding_horizontal));
        mMenuTextPaddingVertical = a.getDimensionPixelSize(9, ResUtils.getDimensionPixelSize(R.dimen.default_ddm_menu_text_padding_vertical));
        mMenuTextSize = a.getDimensionPixelSize(11, ResUtils.getDimensionPixelSize(R.dimen.default_ddm_menu_text_size));

        // Drawables set in the style take priority; the bundled arrow vectors are used only when
        // the style leaves them unset.
        mMenuUnselectedIcon = ResUtils.getDrawableAttrRes(getContext(), a, 13);
        if (mMenuUnselectedIcon == null){
            mMenuUnselectedIcon = ResUtils.getVectorDrawable(getContext(), R.drawable.img_ico_arrow_down);
        }
        mMenuSelectedIcon = ResUtils.getDrawableAttrRes(getContext(), a, 7);
        if (mMenuSelectedIcon == null){
            mMenuSelectedIcon = ResUtils.getVectorDrawable(getContext(), R.drawable.img_ico_arrow_up);
        }
        // The three sort icons have no style attribute and always come from bundled vectors.
        mMenuSortUpSelectedIcon = ResUtils.getVectorDrawable(getContext(), R.drawable.img_ico_d_up);
        mMenuSortDownSelectedIcon = ResUtils.getVectorDrawable(getContext(), R.drawable.img_ico_d_down);
        mMenuSortUnselectedIcon = ResUtils.getVectorDrawable(getContext(), R.drawable.img_ico_d_def);
        mMenuHeightPercent = a.getFloat(6, mMenuHeightPercent);
        a.recycle();

        mTabMenuView = new LinearLayout(context);
        LayoutParams tabMenuViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(tabMenuBackgroundColor);
        mTabMenuView.setLayoutParams(tabMenuViewLp);
        // The child indices 0, 1 and 2 fix the stacking order: tab row on top, then the underline,
        // then the container that fills the rest.
        addView(mTabMenuView, 0);

        View underLineView = new View(getContext());
        LayoutParams underLineViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, underlineHeight);
        underLineView.setLayoutParams(underLineViewLp);
        underLineView.setBackgroundColor(underlineColor);
        addView(underLineView, 1);

        mContainerView = new FrameLayout(context);
        mContainerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mContainerView, 2);

    }

    public void setDropDownMenu(final List<TabItemInfo> itemInfoList, View contentView, TabItemOnClick tabItemOnClick) {
        this.tabItemOnClick = tabItemOnClick;
        //为了在非布局xml使用此类，可以直接在代码中传入contentView
        this.mContentView = contentView;
        // Content goes in at index 0 so the mask and popup frame added afterwards draw above it.
        mContainerView.addView(contentView, 0);

        mMaskView = new View(getContext());
        mMaskView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskView.setBackgroundColor(mMaskColor);
        // Tapping the dimmed area outside the popup closes the open tab.
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeMenu();
            }
        });
        mContainerView.addView(mMaskView, 1);
        mMaskView.setVisibility(GONE);

        // Drops any view already sitting at index 2 of the container before the popup frame takes
        // that slot.
        if (mContainerView.getChildAt(2) != null) {
            mContainerView.removeViewAt(2);
        }

        mPopupMenuViews = new FrameLayout(getContext());
        // Popup height is the display height times mMenuHeightPercent, e.g. a 1920 px tall display
        // at 0.5 gives a 960 px frame.
        mPopupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (DensityUtils.getDisplaySize(getContext(), true).y * mMenuHeightPercent)));
        //不加这个，mPopupMenuViews会把自己背后的contentView挡住
        mPopupMenuViews.setVisibility(GONE);
        mContainerView.addView(mPopupMenuViews, 2);

        tabTextViewList = new ArrayList<>();
        for (int i = 0; i < itemInfoList.size(); i++) {

            LinearLayout container = new LinearLayout(getContext());
            // Zero width with weight 1 splits the row equally, e.g. four tabs each get a quarter
            // of the width.
            container.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            container.setGravity(Gravity.CENTER);

            final TabItemInfo itemInfo = itemInfoList.get(i);
            final TextView textView = new TextView(getContext());
             textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuTextSize);
            textView.setTextColor(mMenuTextUnselectedColor);
            // Drop-down tabs start with the down arrow, sort tabs with the neutral sort icon.
            if (itemInfo.isOpenDown) {
                setArrowIconEnd(textView, mMenuUnselectedIcon);
            } else {
                setArrowIconEnd(textView, mMenuSortUnselectedIcon);
            }
            textView.setText(itemInfo.getItemName());
            textView.setPadding(mMenuTextPaddingHorizontal, mMenuTextPaddingVertical, mMenuTextPaddingHorizontal, mMenuTextPaddingVertical);
            textView.setCompoundDrawablePadding(DensityUtils.dp2px(5f));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener passes this exact TextView so switchMenu can find its index by
                    // reference.
                    switchMenu(textView, itemInfoList, tabTextViewList);
                }
            });

            tabTextViewList.add(textView);
            container.addView(textView);
            mTabMenuView.addView(container);

            //mPopupMenuViews和mTabMenuView的item必须一一对应
            View popupView = itemInfo.getMenuView();
            if (null == popupView) {
                // Tabs without a menu view get an empty placeholder so popup child i still lines
                // up with tab i; switchMenu calls getMenuView() on every drop-down tab, so a
                // drop-down tab needs a non-null menu view.
                mPopupMenuViews.addView(new View(getContext()), i);
            }else {
                // Width matches the popup frame and height wraps the menu's content, capped by the
                // frame's fixed height.
                popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mPopupMenuViews.addView(itemInfo.getMenuView(), i);
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Does nothing when no tab is active, so repeated calls have no further effect.
        if (mCurrentTabPosition != -1) {
            tabTextViewList.get(mCurrentTabPosition).setTextColor(mMenuTextUnselectedColor);
            // The mask is only visible while a drop-down tab is open; sort tabs hide it.
            setArrowIconEnd(tabTextViewList.get(mCurrentTabPosition), mMaskView.getVisibility() == VISIBLE ? mMenuUnselectedIcon : mMenuSortUnselectedIcon);
            mPopupMenuViews.setVisibility(View.GONE);
            mPopupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ddm_menu_out));
            mMaskView.setVisibility(GONE);
            mMaskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ddm_mask_out));
            // Clearing the position makes isShowing return false and setTabMenuText ignore calls
            // until a tab is opened again.
            mCurrentTabPosition = -1;
        }
    }

    /**
     * DropDownMenu是否处于可见状态
     */
    public boolean isShowing() {
        // Also true while a sort tab is active after its first tap, even though no popup is shown
        // then.
        return mCurrentTabPosition != -1;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * 设置顶部标题文本
     *
     * @param text 指定标题文本
     */
    public void setTabMenuText(String text) {
        // Only the active tab's title changes; with no active tab the call is ignored.
        if (mCurrentTabPosition != -1) {
            tabTextViewList.get(mCurrentTabPosition).setText(text);
        }
    }

    public void setTabMenuClickable(boolean clickable) {
        // Each child of the tab row is a wrapper LinearLayout whose only child is the tab
        // TextView, so both levels are toggled.
        for (int i = 0; i < mTabMenuView.getChildCount(); i++) {
            mTabMenuView.getChildAt(i).setClickable(clickable);
            ((ViewGroup) mTabMenuView.getChildAt(i)).getChildAt(0).setClickable(clickable);
        }
    }

    public interface TabItemOnClick {
        /**
         * itemPosition is the tab index; selectIndex is 1 or 2 as held in mSelectIndex.
         */
        void itemOnClick(int itemPosition, int selectIndex);
    }


    private void switchMenu(View target, List<TabItemInfo> itemInfoList, List<TextView> tabTextViewList) {
        // Stays 0 if the target matches no tab, in which case tab 0 decides whether the callback
        // runs.
        int selectPositon = 0;
        // One pass over all tabs: the tapped one is toggled or opened, every other tab gets the
        // unselected colour and icon, and the menus of other drop-down tabs are hidden.
        for (int i = 0; i < tabTextViewList.size(); i++) {
            TextView item = tabTextViewList.get(i);
            TabItemInfo info = itemInfoList.get(i);
            if (target == item) {
                // A repeat tap on the active tab: a drop-down tab closes, a sort tab flips to
                // descending.
                if (mCurrentTabPosition == i) {
                    if (info.isOpenDown) {
                        closeMenu();
                    } else {
                        // The text keeps the selected colour; only the icon and index change.
                        // Trace: first tap on sort tab 2 sets index 1 and reports (2, 1); the
                        // second tap sets index 2 and reports (2, 2); a third tap finds position
                        // -1, is treated as a fresh tap and reports (2, 1) again.
                        setArrowIconEnd(item, mMenuSortDownSelectedIcon);
                        mCurrentTabPosition = -1;
                        mSelectIndex = 2;
                    }
                } else {
                    //下拉类型显示菜单和遮罩，排序类型隐藏遮罩
                    if (info.isOpenDown) {
                        mPopupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ddm_menu_in));
                        mMaskView.setVisibility(View.VISIBLE);
                        mMaskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ddm_mask_in));
                        // Shows the tapped tab's own menu inside the popup frame; the other
                        // drop-down menus are set to GONE by the else branch of this loop.
                        info.getMenuView().setVisibility(View.VISIBLE);
                        mPopupMenuViews.setVisibility(View.VISIBLE);
                    }else {
                        mMaskView.setVisibility(View.GONE);
                    }

                    mCurrentTabPosition = i;
                    item.setTextColor(mMenuTextSelectedColor);
                    if (info.isOpenDown) {
                        setArrowIconEnd(item, mMenuSelectedIcon);
                    } else {
                        mSelectIndex = 1;
                        setArrowIconEnd(item, mMenuSortUpSelectedIcon);
                    }
                }
                selectPositon = i;
            } else {
                item.setTextColor(mMenuTextUnselectedColor);
                if (info.isOpenDown) {
                    setArrowIconEnd(item, mMenuUnselectedIcon);
                    info.getMenuView().setVisibility(View.GONE);
                } else {
                    setArrowIconEnd(item, mMenuSortUnselectedIcon);
                }
            }
        }
        // Only sort tabs notify the callback, so tabItemOnClick must be set when any sort tab
        // exists; drop-down tabs report nothing here.
        if (!itemInfoList.get(selectPositon).isOpenDown) {
            tabItemOnClick.itemOnClick(selectPositon, mSelectIndex);
        }
    }

    private void setArrowIconEnd(TextView textView, Drawable icon) {
       if (textView == null){
           return;
       }
        // The relative end slot puts the icon after the text, on the right in left-to-right
        // layouts and on the left in right-to-left ones; intrinsic bounds keep the drawable's own
        // size.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
    }

    /**
     * Describes one tab: its title, whether it opens a drop-down menu (true) or acts as a sort
     * toggle (false), and the view shown in the popup for drop-down tabs.
     */
    public static class TabItemInfo {
        private String itemName;
        private boolean isOpenDown;
        private View menuView;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public boolean isOpenDown() {
            return isOpenDown;
        }

        public void setOpenDown(boolean openDown) {
            isOpenDown = openDown;
        }

        public View getMenuView() {
            return menuView;
        }

        public void setMenuView(View menuView) {
            this.menuView = menuView;
        }
    }
}
