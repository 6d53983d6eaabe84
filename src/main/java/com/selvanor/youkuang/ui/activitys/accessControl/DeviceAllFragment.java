/*
 * Lists every door device of one community and opens the door page for the one tapped. initArgs
 * reads the community id from the arguments, defaulting to empty. buildConvertData then requests
 * the device list, or shows the empty box at once if no id was given. Each successful response
 * clears the adapter before filling it, and a missing or empty list shows the empty box.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.HardInfoList;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 小区的全部门禁：HomeKeyFragment 只显示前三个门，这里列出全部，点击即一键开门。
 * 参数 "communityId" 为当前小区id。
 */
@Page(name = "全部门禁")
public class DeviceAllFragment extends BaseFragment {

    RecyclerView recyclerView;

    LinearLayout emptyBox;

    private SimpleAdapter<HardInfoList.HardInfo> listAdapter;

    private String communityId = "";

    @Override
    protected void initArgs() {
        super.initArgs();
        if (getArguments() != null) {
            // A missing key yields an empty string, which getDevicesList treats as no community.
            communityId = getArguments().getString("communityId", "");
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_device_all;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyBox = view.findViewById(R.id.emptyBox);
        WidgetUtils.initRecyclerView(recyclerView);
        (listAdapter = new SimpleAdapter<HardInfoList.HardInfo>(R.layout.adapter_text_arrow) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, HardInfoList.HardInfo item) {
                holder.text(R.id.tv_name, item.getName());
            }
        }).setOnItemClickListener((itemView, item, position) -> {
            // Tapping a row opens OpenDoorFragment with the device's hardequiid under the key
            // equiNo.
            HardInfoList.HardInfo door = item;
            openNewPage(OpenDoorFragment.class, "equiNo", door.getHardequiid());
        });
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertData() {
        getDevicesList();
    }

    /**
     * 获取小区的全部门
     */
    private void getDevicesList() {
        // Without a community id no request is sent: the empty box is shown and the list stays
        // empty.
        if (communityId == null || communityId.equals("")) {
            emptyBox.setVisibility(View.VISIBLE);
            return;
        }
        // The request body carries only communityId.
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        CustomPostRequest.post("https://api.example:9443/service-kamen-weixin/api/communityStructure/query_all_hard_list")
                .params(params)
                .accessToken(true)
                .execute(new TipCallBack<HardInfoList>() {
                    @Override
                    public void onSuccess(HardInfoList data) throws Throwable {
                        // The adapter is cleared before the emptiness check, so an empty response
                        // also removes rows left from an earlier load.
                        listAdapter.clear();
                        if (data.getList() == null || data.getList().size() == 0) {
                            emptyBox.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Hides the empty box, which may still be visible from an earlier empty
                        // result.
                        emptyBox.setVisibility(View.GONE);
                        listAdapter.add(data.getList());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base callback handles the error first, then its display message is
                        // shown as an error toast.
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }
}
