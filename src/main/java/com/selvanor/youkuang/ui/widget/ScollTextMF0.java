/*
 * Marquee factory that turns each notice string into a one-line text view, prefixed with a
 * community name fixed at construction.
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
import com.xuexiang.xui.widget.textview.marqueen.MarqueeFactory;

/**
 * 小区公告滚动条：每条公告一行，前面带小区名（没有小区名时只显示公告）。
 */
public class ScollTextMF0 extends MarqueeFactory<View, String> {

    private final String communityName;

    public ScollTextMF0(Context context, String communityName) {
        super(context);
        this.communityName = communityName;
    }

    @Override
    protected View generateItemView(String notice) {
        TextView textView = new TextView(mContext);
        textView.setSingleLine();
        // Ellipsizing at the end keeps each marquee item to one line, however long the notice.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        // A null or empty name shows the notice alone; otherwise name A and notice B show as
        // "A：B", with a full-width colon.
        textView.setText(TextUtils.isEmpty(communityName) ? notice : communityName + "：" + notice);
        return textView;
    }
}
