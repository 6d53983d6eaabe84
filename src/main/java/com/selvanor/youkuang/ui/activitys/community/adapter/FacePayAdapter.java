/*
 * Binds the list of faces selectable for fee payment. Each row shows a face name, a validity range
 * and a price, with the check icon taken from the item's check flag. setFaceCostData must run
 * before rows bind, because bindViewData reads the formatted cost and day count it stores. A day
 * count of 9999 switches rows to permanent validity.
 */
package com.selvanor.youkuang.ui.activitys.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.Face;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;

public class FacePayAdapter extends HolderAdapter {

    /**
     * Number of days bought per payment, with 9999 meaning permanent. It stays 0 until
     * setFaceCostData is called.
     */
    int faceCostModel;
    String faceCost;

    /**
     * 标准适配器
     *
     * @param context 上下文
     */
    public FacePayAdapter(Context context) {
        super(context);
    }

    public void setFaceCostData(double faceCost, int faceCostModel){
        // Formatted once here so every row reuses the same cost string.
        this.faceCost= NumberUtil.parseDecimalFormat(faceCost);
        this.faceCostModel=faceCostModel;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_face_pay_list, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.imgCheck=convertView.findViewById(R.id.imgCheck);
        holder.tvName=convertView.findViewById(R.id.tvName);
        holder.tvTime=convertView.findViewById(R.id.tvTime);
        holder.tvCost=convertView.findViewById(R.id.tvCost);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object tag, Object itemData, int position) {
        ViewHolder holder= (ViewHolder) tag;
        Face.FaceBo bo= (Face.FaceBo) itemData;
        holder.tvName.setText(bo.getName());
        if(faceCostModel==9999){
            holder.tvTime.setText("永久有效");
            holder.tvCost.setText("￥"+faceCost);
        }else{
            String startTime;
            String endTime;
            // A period still running extends from its current end date; an expired one starts from
            // today. In both cases getDateStr is given that start date string and faceCostModel to
            // produce the end text.
            if(bo.getFaceEndTime()>System.currentTimeMillis()){
                startTime=DateUtils.format(bo.getFaceEndTime(),"yyyy-MM-dd");
                endTime =DateUtils.getDateStr(DateUtils.format(bo.getFaceEndTime(),"yyyy-MM-dd"),faceCostModel);
            }else{
                startTime=DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd");
                endTime =DateUtils.getDateStr(DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd"),faceCostModel);
            }
            holder.tvTime.setText(startTime+" - "+endTime);
            // The price is shown per period, so 30 days reads as ￥ plus the cost followed by
            // "/30天".
            holder.tvCost.setText("￥"+faceCost+"/"+faceCostModel+"天");
        }
        // The icon only mirrors bo.isCheck; this adapter never changes the flag.
        if(bo.isCheck()){
            holder.imgCheck.setImageResource(R.drawable.img_face_pay_check);
        }else{
            holder.imgCheck.setImageResource(R.drawable.img_face_pay_uncheck);
        }
    }

    class ViewHolder{
        ImageView imgCheck;
        TextView tvName;
        TextView tvTime;
        TextView tvCost;
    }
}
