/*
 * Shows Wi-Fi scan results passed in under the "list" extra and returns the SSID of the tapped
 * network. A tap on a network with a frequency strictly between 4900 and 5900 MHz is refused with
 * a toast. Any other tap sets result code 9003 with a "wifiName" extra and finishes. The item
 * listener reads positions from the same list that buildData hands to the adapter.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.devices.adapter.DeviceWifiListAdapter;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceWifiListAct extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    DeviceWifiListAdapter adapter;

    WifiManager mWifiManager;

    /**
     * Replaced in buildData by the passed-in list; until then it is an empty placeholder.
     */
    List<ScanResult> list = new ArrayList<>();


    @Override
    protected void buildListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The bounds are exclusive: a 5180 MHz network is refused, while a 2437 MHz one is
                // returned.
                if (list.get(i).frequency > 4900 && list.get(i).frequency < 5900) {
                    StringUtils.toast(getApplicationContext(), "该设备暂不支持5GHzWifi网络");
                } else {
                    String wifiName = list.get(i).SSID;
                    Intent intent = new Intent();
                    intent.putExtra("wifiName", wifiName);
                    // 9003 is a custom result code rather than RESULT_OK, so the caller must check
                    // for this value.
                    setResult(9003, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void buildConvertView() {
        setTitle("连接路由器", R.drawable.img_title_back, R.id.tv_title);
        ButterKnife.bind(this);
    }

    @Override
    protected void buildData() {
        adapter = new DeviceWifiListAdapter(this);
        listView.setAdapter(adapter);
        // The screen expects to be started with extras that hold a "list" of ScanResult objects.
        list = (List<ScanResult>) getIntent().getExtras().get("list");
        adapter.setListData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_wifi_list;
    }
}
