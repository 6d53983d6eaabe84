/*
 * Binds one goods record to each list row: cover image, a name split across two text views,
 * current and struck-through original prices, the first coupon's discount, the 30-day sales count,
 * shop name, points reward and a source icon. The base adapter inflates the row and builds the
 * holder once per view, then calls bindViewData for each item, so every field set there must also
 * be reset for reused rows. Prices and amounts pass through subZeroAndDot to drop trailing zeros.
 * The name split relies on getLineMaxNumber measuring the first line at the view's width.
 */
package com.selvanor.youkuang.ui.activitys.mall.pdd.adapter;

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

public class PddGoodsAdapter extends HolderAdapter {

    /**
     * Caches the row's child views so bindViewData does not repeat the findViewById lookups for a
     * reused row.
     */
    class ViewHolder{
        ImageView imgGoods;
        TextView textName1;
        TextView textName2;
        ImageView imgIcon;
        TextView tvPrice;
        TextView tvPrice2;
        TextView tvCoupon;
        TextView tvNum;
        TextView tvShopName;
        TextView tvIntegral;
    }

    public PddGoodsAdapter(Context context){
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_pdd_goods, viewGroup,false);
    }

    @Override
    public Object buildHolder(View view, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imgGoods=(ImageView)view.findViewById(R.id.imgGoods);
        viewHolder.textName1 = (TextView) view.findViewById(R.id.textName1);
        viewHolder.textName2 = (TextView) view.findViewById(R.id.textName2);
        viewHolder.imgIcon=(ImageView)view.findViewById(R.id.imgIcon);
        viewHolder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        viewHolder.tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
        viewHolder.tvCoupon= (TextView) view.findViewById(R.id.tvCoupon);
        viewHolder.tvNum= (TextView) view.findViewById(R.id.tvNum);
        viewHolder.tvShopName= (TextView) view.findViewById(R.id.tvShopName);
        viewHolder.tvIntegral= (TextView) view.findViewById(R.id.tvIntegral);
        return viewHolder;
    }

    @Override
    public void bindViewData(final View view, final Object holder, Object object, int i) {
        final ViewHolder viewHolder= (ViewHolder) holder;
        final GoodsBean.GoodsInfo data= (GoodsBean.GoodsInfo) object;
        ImageViewUtil.loadRoundImage(context, data.getCoverImage(), R.drawable.img_wa_prize_default, viewHolder.imgGoods, 10,false);
        // Queued with post so the width is read after the row has been measured; the name is cut
        // where the first wrapped line ends, and the rest goes to the second view.
        viewHolder.textName1.post(new Runnable() {
            @Override
            public void run() {
                int maxWidth =viewHolder.textName1.getMeasuredWidth();
                String str = data.getName() == null ? "" : data.getName();
                int lastNumber= getLineMaxNumber(str,viewHolder.textName1.getPaint(),maxWidth);
                viewHolder.textName1.setText(str.substring(0,lastNumber));
                viewHolder.textName2.setText(str.substring(lastNumber));
            }
        });

        viewHolder.tvPrice.setText(subZeroAndDot(String.valueOf(data.getAfterPrice())));
        viewHolder.tvPrice2.setText("¥"+subZeroAndDot(String.valueOf(data.getPrice())));
        // Adds strike-through to the paint's existing flags on the original price.
        viewHolder.tvPrice2.getPaint().setFlags(viewHolder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if(data.getGoodsCouponList() != null && data.getGoodsCouponList().size() > 0){
            // Only the first coupon in the list is shown; a null or empty list shows a zero
            // amount.
            viewHolder.tvCoupon.setText(subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount()))+"元券");
        }else{
            viewHolder.tvCoupon.setText("0元券");
        }
        viewHolder.tvNum.setText("已售"+data.getInOrderCount30Days()+"件");
        viewHolder.tvShopName.setText(data.getShopName());
        viewHolder.tvIntegral.setText("返"+subZeroAndDot(data.getYkjUserIntegral().toString())+"积分");
        // Only source type 3 shows this icon; other types clear what a reused row showed.
        if(data.getSourceType() == 3){
            viewHolder.imgIcon.setImageResource(R.drawable.img_pdd_icon);
        }else{
            viewHolder.imgIcon.setImageDrawable(null);
        }
    }

    /**
     * Returns the character offset where the first line ends when str is wrapped to maxWidth with
     * the given paint, or 0 for null or empty text; e.g. if 8 characters fit on the first line it
     * returns 8, so substring(0, 8) is that line.
     */
    private int getLineMaxNumber(String str, TextPaint tp,int maxWidth){
        if(str==null || "".equals(str)){
            return 0;
        }
        StaticLayout staticLayout = new StaticLayout(str,tp,maxWidth,
                Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,false);
        int lastNumber=staticLayout.getLineEnd(0);
        return lastNumber;
    }

    /**
     * Strips trailing zeros and then a dangling dot, but only when a dot appears after index 0, so
     * integers like "100" keep their zeros. Traces: "12.50" becomes "12.5"; "12.00" becomes "12."
     * and then "12".
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
