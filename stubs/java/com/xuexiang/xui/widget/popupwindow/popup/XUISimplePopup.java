// Stand-in for XUI's XUISimplePopup (library not served here): a drop-down popup listing AdapterItems.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;

/**
 * {@link #create} builds the list; {@link #showDown(View)} shows it under the anchor. Tapping an item
 * closes the popup and tells the listener.
 */
public class XUISimplePopup extends PopupWindow {

    private final Context mContext;
    private final XUISimpleAdapter mAdapter;
    private ListView mListView;

    public XUISimplePopup(Context context, AdapterItem[] items) {
        super(context);
        mContext = context;
        mAdapter = new XUISimpleAdapter(items);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setElevation(8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * @param width     popup width, px
     * @param maxHeight the list's height limit, px (a shorter list wraps its items)
     */
    public XUISimplePopup create(int width, int maxHeight, OnPopupItemClickListener listener) {
        mListView = new ListView(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(mAdapter, mAdapter.getItem(position), position);
            }
        });
        setContentView(mListView);
        setWidth(width);
        setHeight(Math.min(maxHeight, listHeight(width)));
        return this;
    }

    public XUISimplePopup setHasDivider(boolean hasDivider) {
        if (mListView != null) {
            mListView.setDivider(hasDivider ? new ColorDrawable(Color.parseColor("#EEEEEE")) : null);
            mListView.setDividerHeight(hasDivider ? 1 : 0);
        }
        return this;
    }

    public void showDown(View anchor) {
        showAsDropDown(anchor);
    }

    private int listHeight(int width) {
        int height = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(i, null, mListView);
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.measure(widthSpec, heightSpec);
            height += item.getMeasuredHeight() + 1;
        }
        return height;
    }

    /** A tap on an item: the adapter, the item and its position. */
    public interface OnPopupItemClickListener {
        void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }
}
