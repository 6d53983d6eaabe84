/*
 * Lists cart items as order lines: each row inflates order_cart_list_lay, caches its image, name,
 * price, old price and count views in a ViewHolder, and bindViewData fills them from a CartBo. The
 * base adapter is typed with CartBo, so the item arrives without a cast, but the holder is still
 * cast and must come from buildHolder. Name, prices and images come from the item's goods object,
 * while the count comes from the cart entry itself.
 */
package com.selvanor.youkuang.ui.adapter.order;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CartBo;
import com.selvanor.youkuang.utils.ImageUtils;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.NumberUtil;

import java.util.List;

public class OrderCartAdapter extends HolderAdapter<CartBo> {



    public OrderCartAdapter(Context context, List<CartBo> data) {
        super(context, data);
    }


    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        // With a null root the inflater has no parent to build layout params from, so the layout
        // attributes on the root of order_cart_list_lay are not applied.
        return inflater.inflate(R.layout.order_cart_list_lay, null);

    }

    @Override
    public Object buildHolder(View convertView, CartBo entity) {
        ViewHolder holder = new ViewHolder();
        holder.tv_goods_number = (TextView) convertView
                .findViewById(R.id.tv_goods_number);
        holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_goods_price = (TextView) convertView
                .findViewById(R.id.tv_goods_price);
        holder.tv_goods_old_price = (TextView) convertView
                .findViewById(R.id.tv_goods_old_price);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object holder, CartBo entity, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CartBo bo = entity;
        viewHolder.tv_name.setText(bo.getGoodsBo().getName());
        // The current price is enlarged through big tags parsed as HTML, while the original price
        // below stays plain and struck through.
        String priceA = "￥<big>" + NumberUtil.parseDecimalFormat(bo.getGoodsBo().getNowPrice()) + "</big>";
        viewHolder.tv_goods_price.setText(Html.fromHtml(priceA));
        viewHolder.tv_goods_old_price.setText("￥"+NumberUtil.parseDecimalFormat(bo.getGoodsBo().getOrigPrice()));
        // setFlags adds strike-through to the paint's existing flags rather than replacing
        // them.
        viewHolder.tv_goods_old_price.getPaint().setFlags(viewHolder.tv_goods_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageViewUtil.loadImage(context, ImageUtils.getWaImageUrl(bo.getGoodsBo().getImages()), R.drawable.img_default_head, viewHolder.iv_photo);
        // The cart quantity shows with an X prefix, so 3 reads "X3".
        viewHolder.tv_goods_number.setText("X"+bo.getQuantity());
    }

    public class ViewHolder {
        ImageView iv_photo;
        TextView tv_name;
        TextView tv_goods_price;
        TextView tv_goods_old_price;
        TextView tv_goods_number;

    }

}
