/*
 * Pages vertically through AgentwaitactBo items, showing one full-size image per page.
 * instantiateItem creates an ImageView, adds it to the container and returns it as the page key.
 * That is why isViewFromObject compares by identity and destroyItem removes that same view. Both
 * methods cast the container to VerticalViewPager, so this adapter only works inside one.
 */
package com.selvanor.youkuang.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.selvanor.youkuang.model.bo.AgentWaitActs;
import com.selvanor.youkuang.ui.common.viewpager.VerticalViewPager;
import com.selvanor.youkuang.utils.ImageUtils;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyVerticalViewPagerAdapter extends PagerAdapter {
    // 上下文
    private Context mContext;
    /**
     * Starts empty, so the one-argument constructor gives a count of 0. setmLists and the
     * two-argument constructor replace the reference, and a null list would make getCount throw.
     */
    private List<AgentWaitActs.AgentwaitactBo> mLists = new ArrayList<>();

    public MyVerticalViewPagerAdapter(Context context) {
        this.mContext = context;
    }


    public MyVerticalViewPagerAdapter(Context context, List<AgentWaitActs.AgentwaitactBo> lists) {
        this.mContext = context;
        this.mLists = lists;
    }

    public List<AgentWaitActs.AgentwaitactBo> getmLists() {
        return mLists;
    }

    public void setmLists(List<AgentWaitActs.AgentwaitactBo> mLists) {
        this.mLists = mLists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The page key is the view itself, so a page matches only the exact ImageView created for
        // it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 实例化适配器要装ImageView图片的容器对象
        ImageView iv = new ImageView(mContext);
        // MATCH_PARENT in both directions, together with FIT_XY, stretches the image to the page's
        // size.
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 自适应物理整个容器的宽高
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        VerticalViewPager tt = (VerticalViewPager) container;
        tt.addView(iv);
        // The URL is built by ImageUtils.getWaImageUrl from the item's images field at this
        // position.
        ImageViewUtil.loadImage(mContext, ImageUtils.getWaImageUrl(mLists.get(position).getImages()), iv);
        return iv;
    }


    /**
     * 销毁
     */

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView iv = (ImageView) object;
        // A null key returns early without touching the container.
        if (iv == null) {
            return;
        }

        VerticalViewPager tt = (VerticalViewPager) container;
        tt.removeView((View) object);
    }


}
