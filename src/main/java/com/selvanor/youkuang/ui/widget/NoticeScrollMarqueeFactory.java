/*
 * Builds one view per home-page notice for the marquee: a single-line text showing the notice's
 * title.
 */
package com.selvanor.youkuang.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.IndexScrollVo;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeFactory;

/**
 * 首页滚动消息：每条消息一行，显示其标题。
 */
public class NoticeScrollMarqueeFactory extends MarqueeFactory<View, IndexScrollVo.IndexSrollInfo> {

    public NoticeScrollMarqueeFactory(Context context) {
        super(context);
    }

    @Override
    protected View generateItemView(IndexScrollVo.IndexSrollInfo info) {
        // A new TextView is made for each item, using the context held by the base factory.
        TextView textView = new TextView(mContext);
        textView.setSingleLine();
        // One line with an ellipsis at the end keeps every marquee row the same height; long
        // titles are cut off with "…".
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        textView.setText(info.getTitle());
        return textView;
    }
}
