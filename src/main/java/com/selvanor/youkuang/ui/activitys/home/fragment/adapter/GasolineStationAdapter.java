/*
 * Feeds gas-station rows to a list. The base adapter asks for a row view and a holder for it, then
 * calls bindViewData with each station to fill that holder's views. A station with no name gets a
 * hidden row. Otherwise the row shows name, address, distance in kilometres, the discounted price
 * and a struck-through pump price, a rounded logo and an optional dark overlay. Tapping the
 * distance hands the station to the ICallMap given at construction.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.GasolineStationInfo;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.AppSdkUtils;

import java.text.DecimalFormat;

public class GasolineStationAdapter extends HolderAdapter {
    /**
     * Receives the station whose distance text was tapped; a null value makes that tap throw.
     */
    private ICallMap callMap;
    public GasolineStationAdapter(Context context,ICallMap callMap) {
        super(context);
        this.callMap = callMap;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_gasoline_station, parent, false);
    }

    @Override
    public Object buildHolder(View view, Object data) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewData(View view, Object holder, Object data,int position) {
        final GasolineStationInfo.GasolineStationVo gasolineStationVo = (GasolineStationInfo.GasolineStationVo) data;
        // INVISIBLE rather than GONE keeps the row's height, so the rows around it do not shift.
        if(ObjectUtils.isEmpty(gasolineStationVo.getGasName())){
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.title.setText(gasolineStationVo.getGasName());

        viewHolder.area.setText(gasolineStationVo.getGasAddress());

        //优惠价
        viewHolder.priceTv.setText("￥");
        DecimalFormat df = new DecimalFormat("0.00");     //保留两位小数
        // The value is divided by 1000 and shown with a KM suffix, so 1234 becomes 1.234 and is
        // shown as 1.23KM.
        double km = (Double.parseDouble(gasolineStationVo.getDistance()+""))/1000;
        viewHolder.distance.setText(df.format(km)+"KM");
        viewHolder.distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callMap.onCallMap(gasolineStationVo);
            }
        });

        //图标
        Drawable imgs = context.getResources().getDrawable(R.drawable.img_list_location);
        // setCompoundDrawables draws with the drawable's own bounds, so without them the icon has
        // zero size; here it is 35 by 35 pixels.
        imgs.setBounds(0, 0, 35, 35); //必须加此句
        viewHolder.distance.setCompoundDrawables(imgs, null, null, null);

        viewHolder.price.setText(gasolineStationVo.getPriceYfq()+"");

        viewHolder.horizontalLinePrice.setText("油站价￥"+gasolineStationVo.getPriceGun());
        //加横线
        viewHolder.horizontalLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

        RequestOptions options = new RequestOptions()
                .error(R.drawable.img_default_head);
        // Corners are rounded by 5 dp converted to pixels, and the default head image is shown if
        // the logo fails to load.
        RequestOptions imgOptions = RequestOptions.bitmapTransform(new RoundedCorners(AppSdkUtils.dip2px(context,5)));
        Glide.with(context).load(gasolineStationVo.getGasLogoSmall()).apply(imgOptions).apply(options).into(viewHolder.logoIv);

        // The alpha byte 0x80 gives about 50 percent black over the row. The other branch resets
        // it to fully clear, so a reused row never keeps an old overlay.
        if(gasolineStationVo.isTransparent()){
            viewHolder.boxLin.setBackgroundColor(Color.parseColor("#80000000"));
        }else{
            viewHolder.boxLin.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }


/**
 * Its fields are filled once by ButterKnife.bind in the constructor.
 */
static class ViewHolder {
    @BindView(R.id.boxLin)
    LinearLayout boxLin;
    @BindView(R.id.logoIv)
    ImageView logoIv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.horizontalLinePrice)
    TextView horizontalLinePrice;
    @BindView(R.id.remarks)
    TextView remarks;
    @BindView(R.id.priceTv)
    TextView priceTv;

    public ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}

    /**
     * 递归设置View及其子View的Alpha透明度效果
     */
    public static void setAlphaAllView(View v, float alpha) {
        if(v == null){
            return;
        }
        if (v.getBackground() != null) {
            // mutate gives this view its own drawable state, so changing alpha does not alter
            // other views sharing the same background resource; an alpha of 0.5 gives (int)127.5,
            // that is 127.
            Drawable d = v.getBackground().mutate();
            d.setAlpha((int)(255 * alpha));
        }
        v.setAlpha(alpha);

        if ((v instanceof ViewGroup)) {
            ViewGroup viewgroup = (ViewGroup) v;
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                View view = viewgroup.getChildAt(i);
                setAlphaAllView(view,alpha);
            }
        }
    }

    /**
     * 设置View的背景色，并递归将其子View的背景设为透明
     */
    public static void setBackgroundAllView(View v,String bgColor) {
        if(v == null){
            return;
        }
        // Only the root gets bgColor and each descendant is set fully transparent; an unparsable
        // colour string throws.
        v.setBackgroundColor(Color.parseColor(bgColor));
        if ((v instanceof ViewGroup)) {
            ViewGroup viewgroup = (ViewGroup) v;
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                View view = viewgroup.getChildAt(i);
                setBackgroundAllView(view,"#00000000");
            }
        }
    }



    /**
     * Called from a row's distance click with that row's station.
     */
    public interface ICallMap{
        public void onCallMap(GasolineStationInfo.GasolineStationVo vo);
    }
}
