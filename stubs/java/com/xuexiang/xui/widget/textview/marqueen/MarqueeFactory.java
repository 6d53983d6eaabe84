// Stand-in for XUI's MarqueeFactory (library not served here): turns a list of data into the item views a MarqueeView flips through.
package com.xuexiang.xui.widget.textview.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses make one view per datum in {@link #generateItemView(Object)}. {@link #setData(List)} builds
 * the views and hands them to the MarqueeView the factory is set on.
 *
 * @param <T> item view type
 * @param <E> datum type
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    protected List<T> mViews = new ArrayList<>();
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /** The view that shows one datum. */
    protected abstract T generateItemView(E data);

    /** Replaces the data (null: none) and the views built from it. */
    public void setData(List<E> datas) {
        mDatas = datas != null ? new ArrayList<>(datas) : new ArrayList<>();
        mViews = new ArrayList<>();
        for (E data : mDatas) {
            mViews.add(generateItemView(data));
        }
        if (mMarqueeView != null) {
            mMarqueeView.showViews(mViews);
        }
    }

    List<T> getItemViews() {
        return mViews;
    }

    void attach(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
