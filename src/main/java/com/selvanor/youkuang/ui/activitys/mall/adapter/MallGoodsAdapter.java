/*
 * Fills one product row from a GoodsBean.GoodsInfo through the HolderAdapter hooks.
 * buildConvertView inflates the row, and buildHolder caches its child views in a ViewHolder.
 * bindViewData then writes the cover image, name, prices, coupon, sales count, platform icon, shop
 * name and points into those views. The name is split over two TextViews after layout, with
 * getLineMaxNumber finding where the first line ends. Numbers pass through subZeroAndDot, so
 * trailing decimal zeros are not shown.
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
import com.misavan.sdk.utils.StringUtils;

public class MallGoodsAdapter extends HolderAdapter {
    public MallGoodsAdapter(Context context){
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_mall_goods, parent, false);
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
        viewHolder.imgIcon =  view.findViewById(R.id.imgIcon);
        viewHolder.tvShopName =  view.findViewById(R.id.tvShopName);
        viewHolder.tvIntegral =  view.findViewById(R.id.tvIntegral);
        return viewHolder;
    }

    @Override
    public void bindViewData(View convertView, Object h, Object obj, int position) {
        final ViewHolder viewHolder = (ViewHolder) h;
        final GoodsBean.GoodsInfo data = (GoodsBean.GoodsInfo) obj;

        // The image tag is compared with this item's cover URL. When a recycled row still carries
        // another item's URL, the placeholder is put back first, so the old picture is not seen
        // while the new one loads. A null tag skips this step.
        String id = (String) viewHolder.imgGoods.getTag();
        if (id != null && !id.equals(data.getCoverImage()))
        {
            viewHolder.imgGoods.setImageResource(R.drawable.img_wa_prize_default);
        }

        // An item with no cover URL gets only the placeholder and no load.
        if (!StringUtils.isEmpty(data.getCoverImage()))
        {
            ImageViewUtil.loadRoundImageAndSetTag(context, data.getCoverImage(), R.drawable.img_wa_prize_default, viewHolder.imgGoods, 10, false);
        }
        else
        {
            viewHolder.imgGoods.setImageResource(R.drawable.img_wa_prize_default);
        }

        // Posted so it runs after the TextView is laid out, when getMeasuredWidth gives a real
        // width. The name is cut where the first wrapped line ends: textName1 gets that first line
        // and textName2 the rest. A null or empty name gives index 0, so both views show empty
        // text.
        viewHolder.textName1.post(new Runnable() {
            @Override public void run() {
                int width = viewHolder.textName1.getMeasuredWidth();
                String str1 =  data.getName() == null ? "" : data.getName();
                int linemax = getLineMaxNumber(str1, viewHolder.textName1.getPaint(), width);
                viewHolder.textName1.setText(str1.substring(0,linemax));
                viewHolder.textName2.setText(str1.substring(linemax));
            }
        });

        // String.valueOf of a whole-valued price such as 25.0 gives "25.0", which subZeroAndDot
        // turns into "25".
        viewHolder.tvPrice.setText(subZeroAndDot(String.valueOf(data.getAfterPrice())));

        viewHolder.tvPrice2.setText("¥"+subZeroAndDot(String.valueOf(data.getPrice())));
        // The strike-through flag is OR-ed into the paint's existing flags so the other flags stay
        // set. It marks the original price.
        viewHolder.tvPrice2.getPaint().setFlags(viewHolder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );

        // Only the first coupon's discount is shown. A null or empty coupon list shows a zero-yuan
        // coupon text instead.
        if (data.getGoodsCouponList() != null && data.getGoodsCouponList().size() > 0)
        {
            viewHolder.tvCoupon.setText(subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount()))+"元券");
        }
        else
        {
            viewHolder.tvCoupon.setText("0元券");
        }

        viewHolder.tvNum.setText("已售"+data.getInOrderCount30Days()+"件");

        // Source types 1 to 3 each pick a platform icon. Within type 2, goods type 201 picks the
        // Tmall icon and any other type picks Taobao. Any other source type leaves imgIcon as it
        // is.
        switch (data.getSourceType())
        {
            case 1:
                viewHolder.imgIcon.setImageResource(R.drawable.img_jd_icon);
                break;
            case 2:
                if (data.getType() == 201)
                {
                    viewHolder.imgIcon.setImageResource(R.drawable.img_tmall_icon);
                }
                else
                {
                    viewHolder.imgIcon.setImageResource(R.drawable.img_taobao_icon);
                }
                break;
            case 3:
                viewHolder.imgIcon.setImageResource(R.drawable.img_pdd_icon);
                break;
        }

        viewHolder.tvShopName.setText(data.getShopName());

        // stripTrailingZeros can give scientific form; for example, 100 becomes 1E+2.
        // toPlainString writes that back as "100", and subZeroAndDot then finds no dot to trim.
        viewHolder.tvIntegral.setText("返"+  subZeroAndDot(data.getYkjUserIntegral().stripTrailingZeros().toPlainString())+"积分");
    }

    /**
     * Caches the row's child views so that each bind does not look them up again.
     */
    class ViewHolder{
        ImageView imgGoods;
        TextView textName1;
        TextView textName2;
        TextView tvPrice;
        TextView tvPrice2;
        TextView tvCoupon;
        TextView tvNum;
        ImageView imgIcon;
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
        // StaticLayout wraps str at the given pixel width using the TextView's own paint.
        // getLineEnd(0) is the character offset just past the first line, so a name that fits on
        // one line returns str.length().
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
        // Trimming runs only when a dot appears after the first character, so whole numbers such
        // as "100" keep their zeros. The pattern is anchored at the end and strips every trailing
        // 0: "12.50" becomes "12.5", while "12.00" becomes "12." and then "12" once the lone dot
        // is dropped.
        if (s.indexOf(".")>0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
