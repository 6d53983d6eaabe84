/*
 * Fills one list row per Face.FaceBo. It inflates the my_family_item layout and caches its six
 * child views in a ViewHolder, then writes the name, the mobile number, a member-type label, and
 * either an expiry date or the "forever" view. bindViewData casts its tag to the ViewHolder type,
 * so the object returned by buildHolder is what it expects. The label comes from getSubType.
 * Whether a date is shown depends on both the subtype and the exact expire time.
 */
package com.selvanor.youkuang.ui.activitys.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.Face;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.DateUtils;

public class MyFamilyListAdapter extends HolderAdapter {


	public MyFamilyListAdapter(Context context) {
		super(context);
	
	}

	@Override
	public View buildConvertView(LayoutInflater inflater,ViewGroup parent) {
		// Passing false for attachToRoot returns the row unattached, leaving the list to add it.
		// The parent is still used to resolve layout parameters.
		return inflater.inflate(R.layout.my_family_item, parent, false);
	}

	@Override
	public Object buildHolder(View view,Object data) {
		// Each lookup is cast to the view type the binding code needs, so the layout must hold all
		// six ids with these types. A missing id leaves the field null, and the later setText or
		// setVisibility call on it throws.
		ViewHolder holder = new ViewHolder();
		holder.tvName =(TextView)view.findViewById(R.id.tvName);
		holder.tvMobile =(TextView)view.findViewById(R.id.tvMobile);
		holder.tvTimeForever = (TextView) view.findViewById(R.id.tvTimeForever);
		holder.linTime = (LinearLayout) view.findViewById(R.id.linTime);
		holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
		holder.tvHeadState = (TextView) view.findViewById(R.id.tvHeadState);
		return holder;
	}

	@Override
	public void bindViewData(View view,Object tag,Object data,int position) {
		// The tag must be the ViewHolder built by buildHolder and the data must be a Face.FaceBo.
		// Any other type throws ClassCastException here.
		ViewHolder holder = (ViewHolder)tag;
        Face.FaceBo faceBo = (Face.FaceBo)data;
        holder.tvName.setText(faceBo.getName());//姓名
        holder.tvMobile.setText(faceBo.getMobile());//手机号
        // Subtypes 1 and 2 show the forever view whatever the expire time is. Subtypes 3, 301,
        // 302, 303 and every other value show it only when getExpireTime() equals 4102415999000
        // exactly, and otherwise show a yyyy-MM-dd date. Every branch sets the visibility of both
        // linTime and tvTimeForever, so a row never keeps the layout of an earlier binding.
        switch (faceBo.getSubType()){//人员类型

            case 1:
                holder.tvHeadState.setText("户主");
                holder.linTime.setVisibility(View.GONE);
                holder.tvTimeForever.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvHeadState.setText("亲属");
                holder.linTime.setVisibility(View.GONE);
                holder.tvTimeForever.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.tvHeadState.setText("其他");
                // Example: an expire time of 4102415999000 hides linTime and shows tvTimeForever.
                // Any other value, larger or smaller, shows linTime with that value formatted as
                // yyyy-MM-dd. tvTime is written only in the date case.
                if(faceBo.getExpireTime()==4102415999000l){//过期时间
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                }else{
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(),"yyyy-MM-dd"));//过期时间
                }
                break;
            case 301:
                holder.tvHeadState.setText("家政");
                if(faceBo.getExpireTime()==4102415999000l){//过期时间
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                }else{
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(),"yyyy-MM-dd"));//过期时间
                }
                break;
            case 302:
                holder.tvHeadState.setText("朋友");
                if(faceBo.getExpireTime()==4102415999000l){//过期时间
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                }else{
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(),"yyyy-MM-dd"));//过期时间
                }
                break;
            case 303:
                holder.tvHeadState.setText("租客");
                if(faceBo.getExpireTime()==4102415999000l){//过期时间
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                }else{
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(),"yyyy-MM-dd"));//过期时间
                }
                break;
            // Unlisted subtypes reuse the same label as case 3 and the same expiry check. A new
            // subtype therefore needs its own case to get a distinct label.
            default:
                holder.tvHeadState.setText("其他");
                if(faceBo.getExpireTime()==4102415999000l){//过期时间
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                }else{
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(),"yyyy-MM-dd"));//过期时间
                }
                break;
        }
	}

	/**
	 * Holds the row's child views so binding works through these fields instead of calling
	 * findViewById. It is private, so only this adapter creates or reads it.
	 */
	private class ViewHolder{
			TextView tvName;
			TextView tvMobile;
            TextView tvTimeForever;
            LinearLayout linTime;
            TextView tvTime;
            TextView tvHeadState;

	}
}
