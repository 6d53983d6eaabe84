/*
 * Binds goods rows much like PddGoodsAdapter, but for a different row layout, without the source
 * icon, and with the cover image height set from the screen width. It keeps the hosting Activity
 * so it can read display metrics on each bind. Rows are built once per view through buildHolder
 * and refilled in bindViewData. The name split depends on getLineMaxNumber, and the amounts depend
 * on subZeroAndDot.
 */
package com.selvanor.youkuang.ui.activitys.mall.pdd.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.ImageViewUtil;

public class PddSelectAdapter extends HolderAdapter {

    /**
     * Used only to reach the window manager for the screen width.
     */
    Activity activity;

    public PddSelectAdapter(Context context,Activity activity){
        super(context);
        this.activity=activity;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_pdd_select, viewGroup,false);
    }

    @Override
    public Object buildHolder(View view, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imgGoods=(ImageView)view.findViewById(R.id.imgGoods);
        viewHolder.textName1 = (TextView) view.findViewById(R.id.textName1);
        viewHolder.textName2 = (TextView) view.findViewById(R.id.textName2);
        viewHolder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        viewHolder.tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
        viewHolder.tvCoupon= (TextView) view.findViewById(R.id.tvCoupon);
        viewHolder.tvNum= (TextView) view.findViewById(R.id.tvNum);
        viewHolder.linParent= (LinearLayout) view.findViewById(R.id.linParent);
        viewHolder.tvShopName= (TextView) view.findViewById(R.id.tvShopName);
        viewHolder.tvIntegral= (TextView) view.findViewById(R.id.tvIntegral);
        return viewHolder;
    }

    @Override
    public void bindViewData(final View view, final Object holder, Object object, int i) {
        final ViewHolder viewHolder= (ViewHolder) holder;
        final GoodsBean.GoodsInfo data= (GoodsBean.GoodsInfo) object;
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Half of the screen width minus 20dp. For example, on a 1080px screen where 20dp converts
        // to 60px, (1080 - 60) / 2 = 510px, and that becomes the image height.
        int width = (dm.widthPixels-AppSdkUtils.dip2px(context, 20))/2;
        ViewGroup.LayoutParams lp= viewHolder.imgGoods.getLayoutParams();
        lp.height=width;
        viewHolder.imgGoods.setLayoutParams(lp);
        ImageViewUtil.loadRoundImage(context, data.getCoverImage(), R.drawable.img_wa_prize_default, viewHolder.imgGoods, 10,true);
        // Runs after layout so the measured width is real; the first wrapped line of the name goes
        // to textName1 and the remainder to textName2, and a null name gives two empty strings.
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
        // Adds strike-through to the existing paint flags.
        viewHolder.tvPrice2.getPaint().setFlags(viewHolder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if(data.getGoodsCouponList() != null && data.getGoodsCouponList().size() > 0){
            // Shows the first coupon's discount; with no coupons the label shows a zero amount.
            viewHolder.tvCoupon.setText(subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount()))+"元券");
        }else{
            viewHolder.tvCoupon.setText("0元券");
        }
        viewHolder.tvNum.setText("已售"+data.getInOrderCount30Days()+"件");
        viewHolder.tvShopName.setText(data.getShopName());
        viewHolder.tvIntegral.setText("返"+subZeroAndDot(data.getYkjUserIntegral().toString())+"积分");
    }

    /**
     * One instance per inflated row, returned by buildHolder and handed back to bindViewData as
     * the holder object.
     */
    class ViewHolder{
        ImageView imgGoods;
        TextView textName1;
        TextView textName2;
        TextView tvPrice;
        TextView tvPrice2;
        TextView tvCoupon;
        TextView tvNum;
        TextView tvShopName;
        TextView tvIntegral;
        LinearLayout linParent;
    }

    /**
     * Finds the offset of the end of the first line when str is laid out at maxWidth, by building
     * a StaticLayout and reading getLineEnd(0); null or empty text returns 0.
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
     * Trims trailing zeros and a trailing dot only from strings with a dot past index 0: "9.90"
     * becomes "9.9", "9.0" becomes "9", and "90" stays unchanged.
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
