/*
 * Builds a goods detail list of one header row followed by one image row per URL. mHeaderCount
 * splits the positions: position 0 gets a HeaderHolder inflated from act_mall_detail_head, whose
 * banner is configured when the holder is created. Every later position gets a TViewHolder showing
 * the image at that position minus the header count. The item count adds the header to the list
 * size but is 0 while no list is set, so the header appears only once data exists.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.misavan.sdk.utils.BannerGlideImageLoader;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.List;

public class DetailImageAdater extends RecyclerView.Adapter {
    private Context mContext;
    LayoutInflater inflater;
    private List<String> list;
    /**
     * Number of header rows ahead of the images; getItemViewType, onBindViewHolder and
     * getItemCount all offset by it.
     */
    private int mHeaderCount = 1;
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    public DetailImageAdater(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);

    }

    public void setData(List<String> list) {
        // Keeps the list reference without notifying the RecyclerView.
        this.list = list;
    }

    public int getContentItemCount(){
        // Counts only the image rows, not the header. It reads list directly, so it needs a list
        // set by setData.
        return list.size();
    }

    public boolean isHeaderView(int position) {
        // With mHeaderCount at 1, only position 0 is a header; a count of 0 makes no position a
        // header.
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return ITEM_TYPE_HEADER;
        }

        return ITEM_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.act_mall_detail_head, parent, false));
        }

        View view = inflater.inflate(R.layout.item_mall_detal_image, parent, false);
        return new TViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        // Holders are told apart by class, matching the view types chosen in onCreateViewHolder.
        if (holder2 instanceof HeaderHolder) {

        } else if (holder2 instanceof TViewHolder) {
            TViewHolder holder = (TViewHolder) holder2;
            // Shifts back by the header count. For example, three URLs give four rows, and
            // position 2 reads list index 1.
            String s = list.get(position - mHeaderCount);
            ImageViewUtil.loadImage(mContext, s, 0, holder.iconImg);

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, header included; a list of n URLs gives n + 1 rows.
        return (list == null) ? 0 : list.size() + mHeaderCount;
    }

    class TViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImg;

        public TViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImg = (ImageView)itemView.findViewById(R.id.img);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        private Banner bannerHome;
        private TextView tvPrice;
        private TextView tvPrice2;
        private TextView tvNum;
        private TextView textName1;
        private TextView textName2;
        private TextView tvTime;
        private TextView tvExplain;
        private Button tvIntent;
        private TextView tvCouponsPrice;
        private LinearLayout linName;
        private ImageView imgBack;
        private TextView tvShopName;
        private LinearLayout linShop;
        private TextView tvToShop;
        private TextView tvSearch;

        private ImageView imgCollection;
        private TextView tvCollection;
        private LinearLayout linCollection;
        private LinearLayout linShare;
        private TextView tvCoupons;
        private TextView tvJiFen;
        private LinearLayout linCoupons;
        private LinearLayout linBackHome;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            bannerHome = (Banner)itemView.findViewById(R.id.bannerHome);
            tvPrice= (TextView)itemView.findViewById(R.id.tvPrice);
            tvPrice2= (TextView)itemView.findViewById(R.id.tvPrice2);
            tvNum= (TextView)itemView.findViewById(R.id.tvNum);
            textName1= (TextView)itemView.findViewById(R.id.textName1);
            textName2= (TextView)itemView.findViewById(R.id.textName2);
            tvTime= (TextView)itemView.findViewById(R.id.tvTime);
            tvExplain= (TextView)itemView.findViewById(R.id.tvExplain);
            tvIntent= (Button) itemView.findViewById(R.id.tvIntent);
            tvCouponsPrice = (TextView)itemView.findViewById(R.id.tvCouponsPrice);
            linName= (LinearLayout)itemView.findViewById(R.id.linName);
            imgBack= (ImageView)itemView.findViewById(R.id.imgBack);
            tvShopName = (TextView)itemView.findViewById(R.id.tvShopName);

            linShop= (LinearLayout)itemView.findViewById(R.id.linShop);
            tvToShop= (TextView)itemView.findViewById(R.id.tvToShop);

            tvSearch= (TextView) itemView.findViewById(R.id.tvSearch);


            // Sets up the banner once per header holder: circular page indicators centred, images
            // loaded through BannerGlideImageLoader, and the default page transition.
            bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            bannerHome.setImageLoader(new BannerGlideImageLoader());
            bannerHome.setBannerAnimation(Transformer.Default);
            bannerHome.setIndicatorGravity(BannerConfig.CENTER);
        }
    }


}
