/*
 * Shows a vertical list of redeemed codes for one community, fetched once from the server.
 * initArgs reads the community id from the arguments, buildConvertView builds the list and its
 * adapter, and buildConvertData sends the query whose results fill that adapter. The adapter field
 * is shared state: the callback either adds rows to it or switches it to its empty view, so
 * buildConvertView has to run before the response arrives.
 */
package com.selvanor.youkuang.ui.activitys.activation.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.vo.YkjUserVipProductList;
import com.selvanor.youkuang.ui.widget.MyItemDecoration;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Map;

@Page(name = "兑换记录")
public class ActivationCodeRecordFragment extends BaseFragment {

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    SimpleAdapter simpleAdapter;
    /**
     * Sent as communityId. It is an empty string when the "cId" argument is absent.
     */
    String cid;

    @Override
    protected void initArgs() {
        super.initArgs();
         cid = getArguments().getString("cId","");
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_activationcoderecord;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(layout);
        recycle_view.addItemDecoration(new MyItemDecoration(10));
        simpleAdapter = new SimpleAdapter<YkjUserVipProductList.YkjUserVipProductListVO>(R.layout.adapter_activation_record_item) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, YkjUserVipProductList.YkjUserVipProductListVO item) {
                holder.text(R.id.tv_activation_name,item.getUseUserName()+" "+item.getUseUserMobile());
                holder.text(R.id.tv_code_val,"兑换码: "+ item.getCardNo());
                // Integer division gives whole years only: 730 days shows 2, 400 days shows 1, and
                // anything under 365 shows 0.
                holder.text(R.id.tv_code_type,"类型: "+(item.getVipDays()/365)+"年服务期");
                holder.text(R.id.tv_code_community,"使用小区: "+item.getCommunityName());
                holder.text(R.id.tv_code_time,"使用时间: "+ item.getUseDate());
            }
        };

        recycle_view.setAdapter(simpleAdapter);

    }

    @Override
    protected void buildConvertData() {

        getYkjUserVipProduct();
    }

    @Override
    protected void buildListeners() {

    }

    /**
     * Requests the first page of up to 100 records with useState 1 for this community, so rows
     * past the hundredth are never requested.
     */
    private void getYkjUserVipProduct() {
        Map<String, Object> param = CustomPostRequest.getDefaultParams();
        param.put("communityId",cid);
        param.put("start", 0);
        param.put("limit",100);
        param.put("useState",1);

        CustomPostRequest.post("https://server.app.example:9443/service-main-api/api/ykjUserVipProduct/queryList")
                .params(param)
                .accessToken(true)
                .execute(new NoTipCallBack<YkjUserVipProductList>() {
                    @Override
                    public void onSuccess(YkjUserVipProductList response) throws Throwable {
                        // A null list and an empty list both lead to the empty view. Otherwise
                        // every returned row is appended.
                        if(response.getList()!=null && response.getList().size()>0 ){
                            simpleAdapter.add(response.getList());
                        }else{
                            simpleAdapter.showEmpty();
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        // On failure the parent callback runs first, then the error's display
                        // message is shown as a toast.
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });

    }

}
