/*
 * Supplies row views for a list of HardAuthKey.HardInfoFamilyQueryVo items. It inflates
 * item_public_key_list for each new row and keeps that row's tv_name TextView in a ViewHolder,
 * which bindViewData receives back along with the item.
 */
package com.selvanor.youkuang.ui.activitys.key.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.misavan.sdk.adapter.HolderAdapter;

public class PublicKeyListAdapter extends HolderAdapter
{
	public PublicKeyListAdapter(final Context context)
	{
		super(context);
	}

	@Override
	public View buildConvertView(final LayoutInflater inflater, final ViewGroup parentView)
	{
		return inflater.inflate(R.layout.item_public_key_list, parentView, false);
	}

	@Override
	public Object buildHolder(final View view, final Object holder)
	{
		ViewHolder holders = new ViewHolder();
		holders.tv_name = (TextView) view.findViewById(R.id.tv_name);
		return holders;
	}

	@Override
	public void bindViewData(final View view, final Object holder, final Object datas, final int position)
	{
		ViewHolder holders = (ViewHolder) holder;
		// The cast requires every list element to be a HardInfoFamilyQueryVo; any other type
		// throws ClassCastException.
		HardAuthKey.HardInfoFamilyQueryVo item = (HardAuthKey.HardInfoFamilyQueryVo) datas;
	}

	class ViewHolder
	{
		TextView tv_name;
	}
}
