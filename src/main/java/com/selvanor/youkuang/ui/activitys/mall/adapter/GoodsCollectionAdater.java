/*
 * Fills one collected-goods row per GoodsInfo through the HolderAdapter hooks. buildConvertView
 * inflates the row, buildHolder caches its child views, and bindViewData writes the item into
 * them. The name is split across two TextViews so that the first holds exactly one line and the
 * second holds the rest. Prices and coupon amounts are shortened by subZeroAndDot, and a small
 * icon is chosen from the item's source type.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.misavan.sdk.utils.ImageViewUtil;

public class GoodsCollectionAdater extends HolderAdapter {

    public GoodsCollectionAdater(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_goods_collection, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, Object parameter) {
        ViewHolder holder = new ViewHolder();

        holder.imgGoods = (ImageView) convertView.findViewById(R.id.imgGoods);
        holder.textName1 = (TextView) convertView.findViewById(R.id.textName1);
        holder.textName2 = (TextView) convertView.findViewById(R.id.textName2);
        holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        holder.tvPrice2 = (TextView) convertView.findViewById(R.id.tvPrice2);
        holder.tvCoupon = (TextView) convertView.findViewById(R.id.tvCoupon);
        holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        holder.tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);
        holder.tvIntegral = (TextView) convertView.findViewById(R.id.tvIntegral);

        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object holder, Object data, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final GoodsBean.GoodsInfo bean = (GoodsBean.GoodsInfo) data;

        ImageViewUtil.loadRoundImage(context, bean.getCoverImage(), R.drawable.img_wa_prize_default, vh.imgGoods, 10, false);
        // Posted so it runs after the row has been laid out; before measurement getMeasuredWidth
        // returns 0. A null or empty name gives start 0, leaving both TextViews empty.
        vh.textName1.post(new Runnable() {
            @Override
            public void run() {
                int width = vh.textName1.getMeasuredWidth();
                String text = bean.getName() == null ? "" : bean.getName();
                int start = getLineMaxNumber(text, vh.textName1.getPaint(), width);

                vh.textName1.setText(text.substring(0, start));
                vh.textName2.setText(text.substring(start));
            }
        });

        vh.tvPrice.setText(subZeroAndDot(String.valueOf(bean.getAfterPrice())));
        vh.tvPrice2.setText("¥" + subZeroAndDot(String.valueOf(bean.getPrice())));
        // ORs in the strike-through flag so existing paint flags stay set; the getPrice value is
        // shown crossed out.
        vh.tvPrice2.getPaint().setFlags(vh.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Only the first coupon's discount is shown; a null or empty coupon list shows a 0 amount.
        if (bean.getGoodsCouponList() != null && bean.getGoodsCouponList().size() > 0) {
            vh.tvCoupon.setText(subZeroAndDot(String.valueOf(
                    bean.getGoodsCouponList().get(0).getDiscount())) + "元券");
        } else {
            vh.tvCoupon.setText("0元券");
        }

        // Source types 1, 2 and 3 each pick a platform icon. Within type 2, a type of 201 picks a
        // different icon than other types. Any other source type sets no icon here.
        switch (bean.getSourceType()) {
            case 1:
                vh.imgIcon.setImageResource(R.drawable.img_jd_icon);
                break;
            case 2:
                if (bean.getType() == 201) {
                    vh.imgIcon.setImageResource(R.drawable.img_tmall_icon);
                } else {
                    vh.imgIcon.setImageResource(R.drawable.img_taobao_icon);
                }
                break;
            case 3:
                vh.imgIcon.setImageResource(R.drawable.img_pdd_icon);
                break;
        }

        vh.tvShopName.setText(bean.getShopName());
        // stripTrailingZeros followed by toPlainString turns 5.00 into "5", and shows 100 as "100"
        // instead of 1E+2.
        vh.tvIntegral.setText("返" +
                bean.getYkjUserIntegral().stripTrailingZeros().toPlainString() + "积分");
    }

    private int getLineMaxNumber(String text, TextPaint textPaint, int width) {
        if (text != null && !"".equals(text)) {
            //用StaticLayout计算第一行能容纳的字符数
            StaticLayout staticLayout = new StaticLayout(text, textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            return staticLayout.getLineEnd(0);
        } else {
            return 0;
        }
    }

    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros.
        // "12.50" becomes "12.5", and "10.0" loses its zero to give "10." and then its dot to give
        // "10".
        if (s.indexOf(".") > 0) {    //判断是否有小数点
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    class ViewHolder {
        ImageView imgGoods;
        TextView textName1;
        TextView textName2;
        TextView tvPrice;
        TextView tvPrice2;
        TextView tvCoupon;
        ImageView imgIcon;
        TextView tvShopName;
        TextView tvIntegral;
    }
}
