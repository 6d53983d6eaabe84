/*
 * Renders one door-opening record per list row for a HolderAdapter. buildConvertView inflates the
 * row layout, and buildHolder keeps its time and type TextViews in a ViewHolder. bindViewData then
 * fills them from a PassRecordInfo.PassRecord: the time as a formatted date string and the type as
 * a label picked from the numeric id returned by getMi.
 */
package com.selvanor.youkuang.ui.activitys.key.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.PassRecordInfo;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;

public class PassRecordListAdapter extends HolderAdapter
{
	public PassRecordListAdapter(final Context context)
	{
		super(context);
	}

	@Override
	public View buildConvertView(final LayoutInflater inflater, final ViewGroup parentView)
	{
		return inflater.inflate(R.layout.pass_record_item, parentView, false);
	}

	@Override
	public Object buildHolder(final View view, final Object holder)
	{
		ViewHolder holders = new ViewHolder();
		holders.tv_time = (TextView) view.findViewById(R.id.tv_time);
		holders.tv_type = (TextView) view.findViewById(R.id.tv_type);
		return holders;
	}

	@Override
	public void bindViewData(final View view, final Object holder, final Object datas, final int position)
	{
		ViewHolder holders = (ViewHolder) holder;
		// The cast is unchecked, so the list must hold PassRecord objects. Below, tm is multiplied
		// by 60000 as a long to get milliseconds for DateUtils.format; for example, tm "60"
		// becomes 3,600,000.
		PassRecordInfo.PassRecord item = (PassRecordInfo.PassRecord) datas;

		// tm is in minutes
		holders.tv_time.setText(DateUtils.format(1000l * 60l * NumberUtil.parseLong(item.getTm()), "yyyy-MM-dd HH:mm"));
		// 开门记录类型：以ID为准：-2：为分享密码；-1：为本地密码；0-99999为指纹；100000-99999999为IC卡

		int miId = NumberUtil.parseInt(item.getMi());
		// An id outside all four ranges, such as -3 or 100000000, clears the text on tv_type.
		if (miId == -1)
		{
			holders.tv_type.setText("本地密码开门");
		}
		else if (miId == -2)
		{
			holders.tv_type.setText("分享密码开门");
		}
		else if (miId >= 0 && miId <= 99999)
		{
			// The two negative ids are tested first. Both 0 and 99999 count as fingerprint, while
			// 100000 falls through to the IC card branch.
			holders.tv_type.setText("指纹开门");
		}
		else if (miId >= 100000 && miId <= 99999999)
		{
			holders.tv_type.setText("IC卡开门");
		}
		else
		{
			holders.tv_type.setText("");
		}
	}

	/**
	 * Holds the two row views found in buildHolder so that bindViewData can reach them through its
	 * holder argument.
	 */
	class ViewHolder
	{
		TextView tv_time, tv_type;
	}
}
