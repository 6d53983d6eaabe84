/*
 * Lists shops typed as ShopInfo.ShopInfoBo, so bindViewData receives each item without a cast.
 * Each row shows the shop's logo, name, star rating and highest cash-saving percentage, with the
 * percentage text coloured by CimUtils according to its value. buildHolder looks up all six row
 * views once per inflated row, and bindViewData fills them from the item.
 */
package com.selvanor.youkuang.ui.adapter.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.ShopInfo;
import com.selvanor.youkuang.utils.CimUtils;
import com.selvanor.youkuang.utils.ImageUtils;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.ImageViewUtil;

public class CommunityShopAdapter extends HolderAdapter<ShopInfo.ShopInfoBo> {

    public CommunityShopAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the root's layout_ attributes are not applied when the
        // list attaches the row.
        return inflater.inflate(R.layout.widget_right_list_item, null);
    }

    @Override
    public Object buildHolder(View contentView, ShopInfo.ShopInfoBo holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.img_photo = (ImageView) contentView
                .findViewById(R.id.img_photo);
        viewHolder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        viewHolder.ratingBar = (RatingBar) contentView.findViewById(R.id.ratingBar);
        viewHolder.tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        viewHolder.tv_type = (TextView) contentView.findViewById(R.id.tv_type);
        viewHolder.tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
        return viewHolder;
    }

    class ViewHolder {
        private ImageView img_photo;
        private TextView tv_name;
        private RatingBar ratingBar;
        private TextView tv_money;
        private TextView tv_type;
        private TextView tv_distance;
    }

    @Override
    public void bindViewData(View contentView, Object holder, ShopInfo.ShopInfoBo data, int position) {
        ViewHolder myholder = (ViewHolder) holder;
        // The logo value is converted to a string, and ImageUtils.getImgUrl builds its URL with
        // the size "120x120". The launcher icon is the placeholder passed to the loader.
        ImageViewUtil.loadImage(context, ImageUtils.getImgUrl(String.valueOf(data
                .getLogo()), "120x120"),
                R.mipmap.ic_launcher,
                myholder.img_photo);
        myholder.tv_name.setText(data.getName());
        myholder.ratingBar.setRating(data.getScore());
        // The same percentage sets both the text and its colour. For example, 15 produces
        // "最高可省现金15%" ("save up to 15% cash"), and CimUtils.maxCashCouponColor chooses the colour
        // for 15.
        int maxCashCoupon = data.getMaxCashCoupon();
        myholder.tv_money
                .setText("最高可省现金"
                        + maxCashCoupon + "%");
        myholder.tv_money.setTextColor(CimUtils.maxCashCouponColor(context, maxCashCoupon));
    }

}
