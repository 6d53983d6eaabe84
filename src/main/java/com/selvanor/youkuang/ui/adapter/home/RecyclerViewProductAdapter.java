/*
 * Shows goods in a RecyclerView, each with a name, a current price, a struck-through original
 * price and an image. The adapter itself is the click listener on every row view. onBindViewHolder
 * stores the bound GoodsInfoBo as the row's tag, and onClick reads that tag back and hands it to
 * the OnRecyclerViewItemClickListener. Images load with the fragment's context.
 */
package com.selvanor.youkuang.ui.adapter.home;

import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IErrorCode;
import com.selvanor.youkuang.model.bo.GoodsBo;
import com.selvanor.youkuang.utils.ImageUtils;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewProductAdapter extends RecyclerView.Adapter<RecyclerViewProductAdapter.ViewHolder> implements
        IErrorCode, View.OnClickListener {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, GoodsBo.GoodsInfoBo bo);
    }

    /**
     * Public and replaced by setList. getItemCount reads its size, so it must not be null.
     */
    public List<GoodsBo.GoodsInfoBo> list = new ArrayList<>();

    public List<GoodsBo.GoodsInfoBo> getList() {
        return list;
    }

    public void setList(List<GoodsBo.GoodsInfoBo> list) {
        this.list = list;
    }

    protected Fragment fragment;

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public RecyclerViewProductAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerViewProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_goods_list_item,
                parent, false);
        // One listener instance serves all rows, and the row's tag tells the rows apart.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewProductAdapter.ViewHolder holder, int position) {
        GoodsBo.GoodsInfoBo bo = list.get(position);

        holder.tv_name.setText(bo.getName());
        // The <big> tag makes the amount render larger than the currency sign. For example, if
        // parseDecimalFormat returns 12.50, the markup is ￥<big>12.50</big>.
        String html = "￥<big>" + NumberUtil.parseDecimalFormat(bo.getNowPrice()) + "</big>";
        holder.tv_goods_price.setText(Html.fromHtml(html));
        // setFlags replaces the paint's flags instead of adding to them, so anti-aliasing is set
        // together with strike-through to keep the text smooth.
        holder.tv_goods_old_price.setText("￥" + NumberUtil.parseDecimalFormat(bo.getOrigPrice()));
        // 中间横线
        holder.tv_goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        ImageViewUtil.loadImage(fragment.getContext(), ImageUtils.getWaImageUrl(bo.getImages()),
                R.drawable.img_default_head, holder.iv_photo);

        // The tag is reset on every bind, so a recycled row reports the item it currently shows.
        holder.itemView.setTag(bo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the four views that are looked up once per created row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_photo;
        TextView tv_name;
        TextView tv_goods_price;
        TextView tv_goods_old_price;

        public ViewHolder(View view) {
            super(view);
            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
            tv_goods_old_price = (TextView) view.findViewById(R.id.tv_goods_old_price);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until setOnItemClickListener has been called.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (GoodsBo.GoodsInfoBo) view.getTag());
        }
    }

    //设置回调接口
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
