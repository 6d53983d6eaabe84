/*
 * Lists recommended products from a GoodsBean.GoodsInfo list in a RecyclerView. Each card shows
 * the cover image, name, price and 30-day sales count, and a tap hands that product to
 * OnRecommendClick. Cards whose gId is empty stay in the list but are made invisible, so they
 * still take their space.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;

public class MallSelectRecommendAdapter extends RecyclerView.Adapter<MallSelectRecommendAdapter.ViewHolder> {
    private Context context;
    private OnRecommendClick onRecommendClick;
    private List<GoodsBean.GoodsInfo> list;



    public MallSelectRecommendAdapter(Context context, List<GoodsBean.GoodsInfo> list, OnRecommendClick onRecommendClick){
        this.onRecommendClick=onRecommendClick;
        // The list is kept by reference, not copied. setList swaps the reference the same way, and
        // the adapter reads the current list on its next count or bind.
        this.list=list;
        this.context=context;
    }

    /**
     * 重新设置列表数据
     * @param list
     */
    public void setList(List<GoodsBean.GoodsInfo> list){
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_free_moudle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsBean.GoodsInfo goodsInfo=list.get(position);
        ImageViewUtil.loadImage(context,goodsInfo.getCoverImage(),holder.img);
        holder.title.setText(goodsInfo.getName());
        // The price is shown as getPrice returns it, without the trailing-zero trimming the other
        // mall adapters apply.
        holder.price.setText("￥ "+goodsInfo.getPrice());
        holder.num.setText("月售"+goodsInfo.getInOrderCount30Days()+"件");
        // The listener passes the GoodsInfo bound to this card to the click callback.
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecommendClick.onRecommendClick(goodsInfo);
            }
        });
        // An empty gId makes the card INVISIBLE, which keeps its space in the list, and also sets
        // its background color. Any other gId sets it VISIBLE again, so a reused holder that was
        // hidden becomes visible.
        if(StringUtils.isEmpty(goodsInfo.getgId())){
            holder.box.setVisibility(View.INVISIBLE);
            holder.box.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else{
            holder.box.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView price,title,num;
        RelativeLayout box;

        public ViewHolder(View itemView) {
            super(itemView);
            box=itemView.findViewById(R.id.box);
            img=itemView.findViewById(R.id.img);
            price=itemView.findViewById(R.id.price);
            title=itemView.findViewById(R.id.title);
            num=itemView.findViewById(R.id.num);
        }
    }

    /**
     * Receiver for card taps; it gets the GoodsInfo bound at the tapped position.
     */
    public interface OnRecommendClick{
        void onRecommendClick(GoodsBean.GoodsInfo info);
    }
}
