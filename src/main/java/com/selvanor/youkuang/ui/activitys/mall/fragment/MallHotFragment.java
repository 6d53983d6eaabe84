/*
 * Shows the first three goods of a list passed in through the fragment arguments as three fixed
 * cards, and a tap on a card opens that item's detail screen. getNewInstence puts the list in the
 * arguments. buildConvertData reads it back into the list field, then fills each card with image,
 * name, price, struck-through original price and a rounded 30-day sales count. The view fields
 * bound in buildConvertView must already be set when buildConvertData and buildListeners run.
 * onClick reads the same list field, so a list with fewer than three items shows no data and
 * ignores taps.
 */
package com.selvanor.youkuang.ui.activitys.mall.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.widget.view.NiceImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: <b>商城热销</b>
 * <br>
 */
public class MallHotFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Three sets of views with suffixes 1 to 3, one per card; card n shows list item n-1.
	 */
	private RelativeLayout relayHot1;
	private NiceImageView imgHot1;
	private TextView tvName1;
	private TextView tvPrice1;
	private TextView tvPriceOld1;
	private TextView tvNum1;
	private RelativeLayout relayHot2;
	private NiceImageView imgHot2;
	private TextView tvName2;
	private TextView tvPrice2;
	private TextView tvPriceOld2;
	private TextView tvNum2;
	private RelativeLayout relayHot3;
	private NiceImageView imgHot3;
	private TextView tvName3;
	private TextView tvPrice3;
	private TextView tvPriceOld3;
	private TextView tvNum3;
	
	private List<GoodsBean.GoodsInfo> list;
	
    /**
     * The list is cast to Serializable for the Bundle, so callers must pass a Serializable List
     * such as ArrayList; any other list type throws ClassCastException here.
     */
    public static MallHotFragment getNewInstence(List<GoodsBean.GoodsInfo> list) {
    	MallHotFragment fragment = new MallHotFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

	@Override
	protected int loadLayResId() {
		return R.layout.act_pager_hot_item;
	}
	
	@Override
	protected void buildConvertView(View convertView, Bundle savedInstanceState) {
		relayHot1=convertView.findViewById(R.id.relayHot1);
		imgHot1=convertView.findViewById(R.id.imgHot1);
		tvName1=convertView.findViewById(R.id.tvName1);
		tvPrice1=convertView.findViewById(R.id.tvPrice1);
		tvPriceOld1=convertView.findViewById(R.id.tvPriceOld1);
		tvNum1=convertView.findViewById(R.id.tvNum1);
		relayHot2=convertView.findViewById(R.id.relayHot2);
		imgHot2=convertView.findViewById(R.id.imgHot2);
		tvName2=convertView.findViewById(R.id.tvName2);
		tvPrice2=convertView.findViewById(R.id.tvPrice2);
		tvPriceOld2=convertView.findViewById(R.id.tvPriceOld2);
		tvNum2=convertView.findViewById(R.id.tvNum2);
		relayHot3=convertView.findViewById(R.id.relayHot3);
		imgHot3=convertView.findViewById(R.id.imgHot3);
		tvName3=convertView.findViewById(R.id.tvName3);
		tvPrice3=convertView.findViewById(R.id.tvPrice3);
		tvPriceOld3=convertView.findViewById(R.id.tvPriceOld3);
		tvNum3=convertView.findViewById(R.id.tvNum3);
	}
	
	@Override
	protected void buildConvertData() {
		// Without arguments the list stays null, and the guard below leaves all three cards empty.
		if(getArguments()!=null){
			list=(List<GoodsBean.GoodsInfo>)getArguments().get("list");
		}
		
		// With fewer than three items nothing is bound at all; items after the third are ignored.
		if(list!=null&&list.size()>=3){
			GoodsBean.GoodsInfo info=list.get(0);
			ImageViewUtil.loadImage(getApplicationContext(), info.getCoverImage(), R.drawable.img_wa_prize_default, imgHot1);
			tvName1.setText(info.getName());
			tvPrice1.setText(info.getAfterPrice()+"");
			tvPriceOld1.setText("¥ "+info.getPrice());
			// OR-ing the strike-through flag into the current paint flags crosses out the original
			// price and keeps the flags already set.
			tvPriceOld1.getPaint().setFlags(tvPriceOld1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
			// A missing or unparsable count becomes 0 through the fallback argument. Counts under
			// 1000 are shown exactly. 1000 to 9999 are cut down to whole hundreds, so 2345 gives
			// 23 and then "已售2300+件". 10000 and above become whole ten-thousands, so 56789 gives
			// "已售5万+件".
			int number=NumberUtil.parseInt(info.getInOrderCount30Days(), 0);
			if(number<1000){
				tvNum1.setText("已售"+number+"件");
			}else if(number<10000){
				int number1=number/100;
				tvNum1.setText("已售"+number1+"00+件");
			}else{
				int number1=number/10000;
				tvNum1.setText("已售"+number1+"万+件");
			}
			
			// Cards 2 and 3 repeat card 1's binding and reuse the info and number variables.
			info=list.get(1);
			ImageViewUtil.loadImage(getApplicationContext(), info.getCoverImage(), R.drawable.img_wa_prize_default, imgHot2);
			tvName2.setText(info.getName());
			tvPrice2.setText(info.getAfterPrice()+"");
			tvPriceOld2.setText("¥ "+info.getPrice());
			tvPriceOld2.getPaint().setFlags(tvPriceOld2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
			number=NumberUtil.parseInt(info.getInOrderCount30Days(), 0);
			if(number<1000){
				tvNum2.setText("已售"+number+"件");
			}else if(number<10000){
				int number1=number/100;
				tvNum2.setText("已售"+number1+"00+件");
			}else{
				int number1=number/10000;
				tvNum2.setText("已售"+number1+"万+件");
			}
			
			info=list.get(2);
			ImageViewUtil.loadImage(getApplicationContext(), info.getCoverImage(), R.drawable.img_wa_prize_default, imgHot3);
			tvName3.setText(info.getName());
			tvPrice3.setText(info.getAfterPrice()+"");
			tvPriceOld3.setText("¥ "+info.getPrice());
			tvPriceOld3.getPaint().setFlags(tvPriceOld3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
			number=NumberUtil.parseInt(info.getInOrderCount30Days(), 0);
			if(number<1000){
				tvNum3.setText("已售"+number+"件");
			}else if(number<10000){
				int number1=number/100;
				tvNum3.setText("已售"+number1+"00+件");
			}else{
				int number1=number/10000;
				tvNum3.setText("已售"+number1+"万+件");
			}
		}
	}
	
	@Override
	protected void buildListeners() {
		relayHot1.setOnClickListener(this);
		relayHot2.setOnClickListener(this);
		relayHot3.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// This is the same three-item guard as in buildConvertData, so taps on cards that were
		// never filled do nothing.
		if(list==null||list.size()<3){
			return;
		}
		switch (v.getId()) {
		case R.id.relayHot1:
			// Each card passes its own GoodsInfo as the "data" extra; putExtra accepts it, which
			// means GoodsInfo is Serializable or Parcelable.
			Intent intent = new Intent();
			intent.putExtra("data", list.get(0));
        	startActivity(GoodsDetailAct.class, intent);
			break;

		case R.id.relayHot2:
			intent = new Intent();
			intent.putExtra("data", list.get(1));
        	startActivity(GoodsDetailAct.class, intent);
			break;

		case R.id.relayHot3:
			intent = new Intent();
			intent.putExtra("data", list.get(2));
        	startActivity(GoodsDetailAct.class, intent);
			break;
		}
	}
	
}
