/*
 * Lists scanned Wi-Fi networks from ScanResult items, showing the SSID and a signal icon chosen
 * from the level in dBm. Networks in the 5 GHz range are labelled as unsupported and greyed out.
 * buildHolder records the label's original colors so bindViewData can restore them for all other
 * networks.
 */
package com.selvanor.youkuang.ui.activitys.devices.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.misavan.sdk.adapter.HolderAdapter;

public class DeviceWifiListAdapter extends HolderAdapter {
    public DeviceWifiListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_device_wifi_list, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvWifiName = (TextView) view.findViewById(R.id.tvWifiName);
        viewHolder.imgLevel = (ImageView) view.findViewById(R.id.imgLevel);
        // Captured before any bind changes the color. Reused rows need it to undo the grey that a
        // 5 GHz network set.
        viewHolder.defaultNameColors = viewHolder.tvWifiName.getTextColors();
        return viewHolder;
    }

    @Override
    public void bindViewData(View view, Object holder, Object dataSource, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ScanResult bean = (ScanResult) dataSource;
        viewHolder.tvWifiName.setText(bean.SSID);
        // Higher, less negative levels are stronger. For example, -65 fails the -50 test, passes
        // -70 and gets img_wifi_1, while -85 falls through to img_wifi_3.
        if (bean.level >= -50)
            viewHolder.imgLevel.setImageResource(R.drawable.img_wifi_0);
        else if (bean.level >= -70)
            viewHolder.imgLevel.setImageResource(R.drawable.img_wifi_1);
        else if (bean.level >= -80)
            viewHolder.imgLevel.setImageResource(R.drawable.img_wifi_2);
        else
            viewHolder.imgLevel.setImageResource(R.drawable.img_wifi_3);

        // Frequency is in MHz, so 5180 takes this branch and 2437 does not; 4900 and 5900
        // themselves are excluded. This branch replaces the plain SSID set above with the SSID
        // plus the unsupported note.
        if (bean.frequency > 4900 && bean.frequency < 5900) {
            viewHolder.tvWifiName.setText(bean.SSID + "(暂不支持5GHzWifi)");
            viewHolder.tvWifiName.setTextColor(context.getResources().getColor(R.color.black_666));
        } else {
            viewHolder.tvWifiName.setTextColor(viewHolder.defaultNameColors);
        }
    }

    class ViewHolder {
        TextView tvWifiName;
        ImageView imgLevel;
        ColorStateList defaultNameColors;
    }
}
