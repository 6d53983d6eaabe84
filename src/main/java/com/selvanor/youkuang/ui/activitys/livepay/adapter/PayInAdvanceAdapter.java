/*
 * Shows pay-in-advance amounts as rows of one text view, each reading the item's money followed by
 * 元. Items whose status flag is true get red text on a red outline, and the rest get black text on
 * a gray outline. The three overrides supply the row view, its holder and the binding of an item
 * to that holder for the HolderAdapter base class.
 */
package com.selvanor.youkuang.ui.activitys.livepay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.PayInAdvanceBo;
import com.misavan.sdk.adapter.HolderAdapter;

import java.util.List;

public class PayInAdvanceAdapter extends HolderAdapter {
	final String TAG = "PayInAdvanceAdapter:";

	public PayInAdvanceAdapter(Context context, List<PayInAdvanceBo> list) {
		super(context, list);
	}

	@Override
	public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
		// With a null root, the layout's own root layout parameters are not applied from a parent
		// at inflation time.
		return inflater
				.inflate(R.layout.item_pay_in_advance, null);
	}

	@Override

	public Object buildHolder(View convertView, Object what) {
		return new ViewHolder(convertView);
	}

	@Override
	public void bindViewData(View convertView, Object holder, Object what,
							 int position) {
		// Items must be PayInAdvanceBo, since both casts fail at runtime on any other type.
		PayInAdvanceBo bo = (PayInAdvanceBo) what;
		ViewHolder holder1 = (ViewHolder) holder;
		holder1.text.setText(bo.getMoney() + "元");
		// Both branches set color and background, so a row view bound before to the other state
		// never keeps its old look.
		if (bo.isStatus()) {
			holder1.text.setTextColor(Color.parseColor("#FF0000"));
			holder1.text.setBackgroundResource(R.drawable.shape_hollow_red);
		} else {
			holder1.text.setTextColor(Color.parseColor("#000000"));
			holder1.text.setBackgroundResource(R.drawable.shape_hollow_gray);
		}
	}



	static class ViewHolder {
		@BindView(R.id.text)
		TextView text;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
