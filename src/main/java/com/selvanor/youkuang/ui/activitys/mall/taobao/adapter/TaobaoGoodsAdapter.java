/*
 * Binds GoodsBean.GoodsInfo items to item_taobao_goods rows through HolderAdapter.
 * buildConvertView inflates a row, buildHolder looks up its child views once into a ViewHolder,
 * and bindViewData fills them for a position. The name is split over two TextViews by a runnable
 * posted to textName1, which uses getLineMaxNumber to find how much fits on the first line.
 * Prices, coupon and points pass through subZeroAndDot, so trailing zeros after a decimal point
 * are dropped.
 */
package com.selvanor.youkuang.ui.activitys.mall.taobao.adapter;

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

public class TaobaoGoodsAdapter extends HolderAdapter {


    public TaobaoGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return (inflater.inflate(R.layout.item_taobao_goods, parent, false));
    }

    @Override
    public Object buildHolder(View convertView, Object v) {
        ViewHolder holder = new ViewHolder();
        holder.imgGoods = (ImageView) convertView.findViewById(R.id.imgGoods);
        holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);  //平台icon
        holder.textName1 = (TextView) convertView.findViewById(R.id.textName1);
        holder.textName2 = (TextView) convertView.findViewById(R.id.textName2);
        holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice); //现价
        holder.tvPrice2 = (TextView) convertView.findViewById(R.id.tvPrice2);//原价
        holder.tvCoupon = (TextView) convertView.findViewById(R.id.tvCoupon);//优惠券
        holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);//已售数量
        holder.tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);//店铺名
        holder.tvIntegral = (TextView) convertView.findViewById(R.id.tvIntegral);
        return (holder);
    }

    @Override
    public void bindViewData(View convertView, Object v, final Object object, int position) {
        ViewHolder holder = (ViewHolder) v;
        final GoodsBean.GoodsInfo data = (GoodsBean.GoodsInfo) object;

        //设置图片圆角
        ImageViewUtil.loadRoundImage(context, data.getCoverImage(), R.drawable.img_wa_prize_default, holder.imgGoods, 10,false);

        final ViewHolder viewHolder = holder;
        //设置标题，如果双行显示，则折行，否则只显示第一行
        holder.textName1.post(new Runnable() {
            // For a 30-character name of which the first 12 fit, textName1 gets characters 0 to 11
            // and textName2 the other 18. A null or empty name leaves both lines empty.
            @Override
            public void run() {
                // 控件宽度
                int lineWidth = viewHolder.textName1.getMeasuredWidth();
                //得到字串
                String title = data.getName() == null ? "" : data.getName();
                // 返回这一行可以显示的最大字符数
                int maxNumber = getLineMaxNumber(title, viewHolder.textName1.getPaint(), lineWidth);
                //截取第一行显示的字串
                String firstLine = title.substring(0, maxNumber);
                //显示第一行字串
                viewHolder.textName1.setText(firstLine);
                //截取剩余的字串
                String nextLine = title.substring(maxNumber);

                //显示剩余字串
                viewHolder.textName2.setText(nextLine);

            }
        });


        holder.tvPrice.setText(subZeroAndDot(String.valueOf(data.getAfterPrice())));  //现价
        holder.tvPrice2.setText("\u00A5"+subZeroAndDot(String.valueOf(data.getPrice())));  //原价
        // ORing the flag keeps the paint's other flags set.
        holder.tvPrice2.getPaint().setFlags(holder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间带一条横线

        if(data.getGoodsCouponList()!=null && data.getGoodsCouponList().size()>0){
            // Only the first coupon's discount is shown. A null or empty coupon list shows 0.
            holder.tvCoupon.setText(subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount()))+"元券");
        }else{
            holder.tvCoupon.setText("0元券");
        }

        holder.tvNum.setText("已售"+data.getInOrderCount30Days()+"件");  //销售数量
        holder.tvShopName.setText(data.getShopName());  //店铺名称

        // Any type other than 201 gets the Taobao icon.
        if(data.getType() == 201){
            //天猫
            holder.imgIcon.setImageResource(R.drawable.img_tmall_icon);
        }else{
            //淘宝
            holder.imgIcon.setImageResource(R.drawable.img_taobao_icon);
        }

        // stripTrailingZeros and toPlainString are BigDecimal calls. 5.00 becomes 5, and
        // toPlainString keeps a stripped 100 from printing as 1E+2.
        holder.tvIntegral.setText("返"+subZeroAndDot(data.getYkjUserIntegral().stripTrailingZeros().toPlainString())+"积分");
    }

    /**
     * @param content     需要统计的文本内容
     * @param paint       文本画笔
     * @param lineWidth   文本每一行第一行可以显示的宽度
     */
    private int getLineMaxNumber(String content, TextPaint paint, int lineWidth) {
        // Empty or null text fits zero characters, so the caller's substrings are both empty.
        if (content == null || "".equals(content))
            return 0;
        // ALIGN_NORMAL表示文本是居左对齐的  参数分别为 字符串  画笔对象 每一行的宽度
        StaticLayout staticLayout =
                new StaticLayout(content, paint, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);

        // getLineEnd(0) is the offset just past the last character StaticLayout placed on the
        // first line when wrapping at lineWidth, which equals the number of characters that fit.
        return staticLayout.getLineEnd(0);
    }


    public static String subZeroAndDot(String number) {
        //去掉尾数为0的小数点。例如， 4.00 -> 4
        String s = number;
        // Only strings with a dot after their first character are trimmed, so 100 keeps its zeros.
        // 4.50 becomes 4.5, and 4.00 becomes 4. and then 4.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Holds the child views that buildHolder finds for one row.
     */
    class ViewHolder {
        ImageView imgGoods;
        ImageView imgIcon;
        TextView textName1;
        TextView textName2;
        TextView tvPrice;
        TextView tvPrice2;
        TextView tvCoupon;
        TextView tvNum;
        TextView tvShopName;
        TextView tvIntegral;
    }

}
