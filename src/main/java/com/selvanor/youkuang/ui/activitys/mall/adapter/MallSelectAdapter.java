/*
 * Fills a product card from a GoodsBean.GoodsInfo through the HolderAdapter hooks, in the same way
 * as MallGoodsAdapter. Here the image height is sized to half the screen width, and side margins
 * alternate by position. The Activity given to the constructor is read only for the screen
 * metrics. As before, the name is split across two TextViews after layout, and prices, coupon and
 * points are trimmed by this class's own subZeroAndDot.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.ImageViewUtil;

public class MallSelectAdapter extends HolderAdapter {
    /**
     * Source of the WindowManager that bindViewData uses to measure the screen width.
     */
    Activity activity;

    public MallSelectAdapter(Context context, Activity activity){
        super(context);
        this.activity = activity;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_mall_goods_grid, parent, false);
    }

    @Override
    public Object buildHolder(View view, Object obj) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imgGoods =  view.findViewById(R.id.imgGoods);
        viewHolder.textName1 =  view.findViewById(R.id.textName1);
        viewHolder.textName2 =  view.findViewById(R.id.textName2);
        viewHolder.tvPrice =  view.findViewById(R.id.tvPrice);
        viewHolder.tvPrice2 =  view.findViewById(R.id.tvPrice2);
        viewHolder.tvCoupon =  view.findViewById(R.id.tvCoupon);
        viewHolder.tvNum =  view.findViewById(R.id.tvNum);
        viewHolder.linParent =  view.findViewById(R.id.linParent);
        viewHolder.tvShopName =  view.findViewById(R.id.tvShopName);
        viewHolder.tvIntegral =  view.findViewById(R.id.tvIntegral);
        return viewHolder;
    }

    @Override
    public void bindViewData(View convertView, Object h, Object obj, int position) {
        final ViewHolder viewHolder = (ViewHolder) h;
        final GoodsBean.GoodsInfo data = (GoodsBean.GoodsInfo) obj;

        // A fresh LayoutParams is built on each bind and replaces whatever linParent had from the
        // layout file.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // position&1 tests the lowest bit. Even positions (0, 2, …) get a 10dp left margin and odd
        // ones a 10dp right margin.
        if ((position&1) == 0)
        {
            relParams.setMargins(AppSdkUtils.dip2px(context, 10), 0, 0, 0); // left, top, right, bottom
        }
        else
        {
            relParams.setMargins(0, 0, AppSdkUtils.dip2px(context, 10), 0); // left, top, right, bottom
        }
        viewHolder.linParent.setLayoutParams(relParams);

        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Half the screen width after 20dp is taken off; for example, 1080px with 20dp as 60px
        // gives 510. The value becomes the image height below.
        int width = (metrics.widthPixels- AppSdkUtils.dip2px(context, 20))/2;

        ViewGroup.LayoutParams layoutParams = viewHolder.imgGoods.getLayoutParams();
        layoutParams.height = width;
        viewHolder.imgGoods.setLayoutParams(layoutParams);
        // The cover URL goes straight to the loader, with the default-head drawable as placeholder
        // and 8 as the rounding value.
        ImageViewUtil.loadRoundImageAndSetTag(context, data.getCoverImage(), R.drawable.img_default_head, viewHolder.imgGoods, 8, true);

        // Posted so it runs after layout, when the measured width is known. The first line's worth
        // of the name goes to textName1 and the remainder to textName2; a null name shows nothing
        // in either view.
        viewHolder.textName1.post(new Runnable() {
            @Override public void run() {
                int width = viewHolder.textName1.getMeasuredWidth();
                String str1 =  data.getName() == null ? "" : data.getName();
                int linemax = getLineMaxNumber(str1, viewHolder.textName1.getPaint(), width);
                viewHolder.textName1.setText(str1.substring(0,linemax));
                viewHolder.textName2.setText(str1.substring(linemax));
            }
        });

        viewHolder.tvPrice.setText(subZeroAndDot(String.valueOf(data.getAfterPrice())));

        // The original price has a space after the yen sign here. It is struck through by OR-ing
        // the flag into the paint's current flags.
        viewHolder.tvPrice2.setText("¥ "+subZeroAndDot(String.valueOf(data.getPrice())));
        viewHolder.tvPrice2.getPaint().setFlags(viewHolder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );

        // Shows the first coupon's discount, or a zero-yuan coupon text when the list is null or
        // empty.
        if (data.getGoodsCouponList() != null && data.getGoodsCouponList().size() > 0)
        {
            viewHolder.tvCoupon.setText(subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount()))+"元券");
        }
        else
        {
            viewHolder.tvCoupon.setText("0元券");
        }

        viewHolder.tvNum.setText("已售"+data.getInOrderCount30Days()+"件");

        viewHolder.tvShopName.setText(data.getShopName());

        // stripTrailingZeros followed by toPlainString turns a value such as 20.50 into "20.5"
        // without scientific notation.
        viewHolder.tvIntegral.setText("返"+  subZeroAndDot(data.getYkjUserIntegral().stripTrailingZeros().toPlainString())+"积分");
    }

    class ViewHolder{
        ImageView imgGoods;
        TextView textName1;
        TextView textName2;
        TextView tvPrice;
        TextView tvPrice2;
        TextView tvCoupon;
        TextView tvNum;
        LinearLayout linParent;
        TextView tvShopName;
        TextView tvIntegral;
    }

    /**
     * 根据TextView的Width和TextSize获取最大显示字符数
     *
     * @param str
     * @param textPaint
     * @param width
     * @return
     */
    private int getLineMaxNumber(String str, TextPaint textPaint, int width) {
        if (str == null || "".equals(str)) {
            return 0;
        }
        StaticLayout staticLayout = new StaticLayout(str, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int pos = staticLayout.getLineEnd(0);
        return pos;
    }


    /**
     * 使用java正则表达式去掉多余的.与0
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s){
        // Only a dot past the first character triggers trimming, so "3.0" becomes "3" while "30"
        // stays "30".
        if (s.indexOf(".")>0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
