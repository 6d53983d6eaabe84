/*
 * Binds rows of purchased goods for the coupon history list. Each GoodsBean.GoodsInfo item gets a
 * rounded cover image, a name split over two TextViews, the coupon discount, the price after
 * discount, a formatted creation time and a source icon. HolderAdapter calls buildConvertView to
 * inflate a row and buildHolder to cache that row's views in a ViewHolder. It then calls
 * bindViewData with that holder as the tag for each item shown. The name split is deferred with
 * post and measured with a StaticLayout in getLineMaxNumber.
 */
package com.selvanor.youkuang.ui.activitys.coupons.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.NumberUtil;

public class MyCouponsAdapter extends HolderAdapter {
    public MyCouponsAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_my_coupons, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.imgGoods = (ImageView) convertView.findViewById(R.id.imgGoods);
        holder.textName1 = (TextView) convertView.findViewById(R.id.textName1);
        holder.textName2 = (TextView) convertView.findViewById(R.id.textName2);
        holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        holder.tvCoupons = (TextView) convertView.findViewById(R.id.tvCoupons);
        holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        holder.tvBuy = (TextView) convertView.findViewById(R.id.tvBuy);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object tag, Object item, int position) {
        final ViewHolder viewHolder = (ViewHolder) tag;
        final GoodsBean.GoodsInfo data = (GoodsBean.GoodsInfo) item;

        ImageViewUtil.loadRoundImage(context, data.getCoverImage(), R.drawable.img_wa_prize_default, viewHolder.imgGoods, 10, false);

        // split the name so the first line fills textName1 and the rest goes to textName2
        viewHolder.textName1.post(new Runnable() {
            @Override
            public void run() {
                int textWidth = viewHolder.textName1.getMeasuredWidth();
                String text = data.getName() == null ? "" : data.getName();
                int maxNum = getLineMaxNumber(text, viewHolder.textName1.getPaint(), textWidth);
                // Example: for a 12-character name whose first line holds 8 characters, textName1
                // gets characters 0 to 7 and textName2 gets characters 8 to 11; a null name
                // becomes an empty string, so both views get empty text.
                viewHolder.textName1.setText(text.substring(0, maxNum));
                viewHolder.textName2.setText(text.substring(maxNum));
            }
        });

        // Only the first entry of getGoodsCouponList is shown on the row.
        viewHolder.tvCoupons.setText("使用" + NumberUtil.subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount())) + "元抵扣金");

        viewHolder.tvPrice.setText(NumberUtil.subZeroAndDot(String.valueOf(data.getAfterPrice())));
        // getCreateDate is a string parsed to a long timestamp and then formatted down to the
        // minute.
        viewHolder.tvTime.setText("使用时间:" + DateUtils.format(NumberUtil.parseLong(data.getCreateDate()), "yyyy-MM-dd HH:mm"));

        //来源 1：JD，2：TAOBAO，3：PDD
        switch (data.getSourceType()) {
            case 1:
                viewHolder.imgIcon.setImageResource(R.drawable.img_jd_icon);
                break;
            case 2:
                viewHolder.imgIcon.setImageResource(R.drawable.img_taobao_icon);
                break;
            case 3:
                viewHolder.imgIcon.setImageResource(R.drawable.img_pdd_icon);
                break;
        }
    }

    /**
     * Holds a row's views so findViewById runs once per inflated row rather than on every bind.
     */
    class ViewHolder {
        ImageView imgGoods;
        TextView textName1, textName2;
        ImageView imgIcon;
        TextView  tvCoupons, tvPrice, tvTime, tvBuy;

    }

    /**
     * Returns the character offset where the first line ends when text is wrapped at allWidth
     * pixels with this paint; null or empty text returns 0, so the caller puts everything after
     * offset 0 into the second view.
     */
    private int getLineMaxNumber(String text, TextPaint paint, int allWidth) {
        int maxNum = 0;
        if (text != null && !"".equals(text)) {
            StaticLayout layout = new StaticLayout(text, paint, allWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            maxNum = layout.getLineEnd(0);
        }
        return maxNum;
    }
}
