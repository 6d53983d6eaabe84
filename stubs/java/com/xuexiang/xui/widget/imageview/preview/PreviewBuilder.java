// Stand-in for XUI's PreviewBuilder (library not served here): shows pictures full screen, one page each, with a position indicator.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link #start()} opens a full-screen dialog: a pager of the pictures, starting at the current index,
 * and an indicator at the bottom ("2/5" for {@link IndicatorType#Number}, dots for {@link IndicatorType#Dot}).
 * Back closes it; with {@code setSingleFling(true)} a tap on a picture closes it too.
 */
public final class PreviewBuilder {

    public enum IndicatorType {
        Dot,
        Number
    }

    private final Activity mActivity;
    private final List<IPreviewInfo> mInfos = new ArrayList<>();
    private int mCurrentIndex;
    private boolean mSingleFling;
    private IndicatorType mType = IndicatorType.Dot;

    private PreviewBuilder(Activity activity) {
        mActivity = activity;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public static PreviewBuilder from(Fragment fragment) {
        return new PreviewBuilder(fragment.requireActivity());
    }

    /** Shows this one picture. */
    public PreviewBuilder setImg(IPreviewInfo info) {
        mInfos.clear();
        mInfos.add(info);
        return this;
    }

    /** Shows these pictures in order. */
    public PreviewBuilder setImgs(List<? extends IPreviewInfo> infos) {
        mInfos.clear();
        mInfos.addAll(infos);
        return this;
    }

    public PreviewBuilder setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        return this;
    }

    /** true: a tap on a picture closes the preview. */
    public PreviewBuilder setSingleFling(boolean singleFling) {
        mSingleFling = singleFling;
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        mType = type;
        return this;
    }

    /**
     * The stub opens a full-screen Dialog over the given activity. The library's start() launches
     * its own preview activity, whose pictures can be zoomed and dragged away to close and which
     * animates from the thumbnail. Here each page is a plain ImageView, with no zoom, no drag and
     * no entry animation.
     */
    public void start() {
        Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mActivity);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(mActivity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mInfos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.get().loadImage(image, mInfos.get(position).getUrl());
                if (mSingleFling) {
                    image.setOnClickListener(v -> dialog.dismiss());
                }
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView indicator = new TextView(mActivity);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int margin = (int) (24 * mActivity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        root.addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText(indicatorText(position));
            }
        });
        int start = Math.max(0, Math.min(mCurrentIndex, mInfos.size() - 1));
        pager.setCurrentItem(start, false);
        indicator.setText(indicatorText(start));

        dialog.setContentView(root);
        dialog.show();
    }

    private String indicatorText(int position) {
        if (mInfos.size() < 2) {
            return "";
        }
        if (mType == IndicatorType.Number) {
            return (position + 1) + "/" + mInfos.size();
        }
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mInfos.size(); i++) {
            dots.append(i == position ? '●' : '○');
            if (i < mInfos.size() - 1) {
                dots.append(' ');
            }
        }
        return dots.toString();
    }
}
