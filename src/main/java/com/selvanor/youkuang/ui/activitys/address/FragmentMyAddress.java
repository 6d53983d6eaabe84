/*
 * Lists the user's saved delivery addresses and lets the user add, edit, delete, mark one as
 * default or pick one. getAddress is the single loader: it runs on the first data build, after
 * every result from a page this one opened, and after a successful delete or default change, each
 * time replacing the adapter's contents with the server's list. Add and edit open
 * FragmentAddressInfo with request code 100, and edit also passes the row as JSON. Tapping a row
 * instead returns that row as JSON under "userAddressInfo" with result code 102 and closes the
 * list.
 */
package com.selvanor.youkuang.ui.activitys.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.model.vo.AddressInfoList;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;

import java.util.List;
import java.util.Map;

@Page(name = "收货地址")
public class FragmentMyAddress extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.but_add)
    Button but_add;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_my_address_list;
    }


    /**
     * Filled only through getAddress's callback. The row click handlers take their item straight
     * from bindData, not from userAddressList.
     */
    SimpleAdapter simpleAdapter;
    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        simpleAdapter = new SimpleAdapter<AddressInfoList.UserAddressQueryListVO>(R.layout.address_list_item) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, AddressInfoList.UserAddressQueryListVO item) {
                holder.text(R.id.tv_name,item.getName());
                holder.text(R.id.tv_phone,item.getPhone());

                holder.text(R.id.tv_address,item.getAreaNames()+" "+item.getAddress());

                CheckBox chk = holder.itemView.findViewById(R.id.defaultAreaCheck);
                // Only the value 1 counts as default. Any other value leaves the box unchecked.
                if (item.getIsDefault()==1){
                    chk.setChecked(true);
                }else {
                    chk.setChecked(false);

                }

                holder.click(R.id.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Gson gson = new Gson();
                        // Serializes the whole row so FragmentAddressInfo can rebuild it with Gson
                        // and prefill the form.
                        String s = gson.toJson(item);

                        openPageForResult(FragmentAddressInfo.class,"addressInfo",s,100);
                    }
                });

                holder.click(R.id.remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes at once, without a confirmation step. The list reloads only
                        // after the server reports success.
                        delAddress( item.getId());
                    }
                });

                // The tap asks the server to make this address the default. Each box is redrawn
                // from isDefault when getAddress reloads the rows.
                holder.click(R.id.defaultAreaCheck, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setDefaultAddress(item.getId());
                    }
                });

                // Selecting an item returns it to the caller
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                         // Uses the same JSON shape as the edit button, so a caller can parse it
                         // with UserAddressQueryListVO.
                         intent.putExtra("userAddressInfo",new Gson().toJson(item));
                        setFragmentResult(102, intent);
                        popToBack();

                    }
                });


            }
        };
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void buildConvertData() {

        getAddress();
    }

    /**
     * Reloads whatever the request or result codes are, so both add and edit refresh the list.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        getAddress();
    }

    @Override
    protected void buildListeners() {

    }

    @SingleClick
    @OnClick({R.id.but_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_add:
                // No argument is passed, so FragmentAddressInfo opens in add mode.
                openPageForResult(FragmentAddressInfo.class,100);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    List<AddressInfoList.UserAddressQueryListVO>  userAddressList;
    /**
     * Sends only the default parameters plus the access token.
     */
    private void getAddress() {
        Map<String, Object> param = CustomPostRequest.getDefaultParams();
        CustomPostRequest.post("https://server.app.example:9443/service-promotion-weixin/api/mallUserAddress/query_list")
                .accessToken(true)
                .params(param)
                .execute(new NoTipCallBack<AddressInfoList>() {

                    @Override
                    public void onSuccess(AddressInfoList response) throws Throwable {
                        // Clearing first keeps a reload from duplicating rows.
                        simpleAdapter.clear();
                        // A null list shows the empty view. A non-null list is stored in
                        // userAddressList and appended.
                        if(response.getList()==null){
                            simpleAdapter.showEmpty();
                        }else{
                            userAddressList = response.getList();
                            simpleAdapter.add(userAddressList);
                        }

                    }
                });

    }

    private void setDefaultAddress(String id) {
        Map<String, Object> param = CustomPostRequest.getDefaultParams();
        param.put("id", id);
        // isDefault is always sent as 1, so this call only sets a default and never clears one.
        param.put("isDefault", 1);
        CustomPostRequest.post("https://server.app.example:9443/service-promotion-weixin/api/mallUserAddress/set_address_default")
                .accessToken(true)
                .params(param)
                .execute(new NoTipCallBack<Void>() {

                    @Override
                    public void onSuccess(Void response) throws Throwable {

                        // Reloads so every row's checkbox reflects the server's new default.
                        getAddress();
                    }
                });


    }

    private void delAddress(String id) {
        Map<String, Object> param = CustomPostRequest.getDefaultParams();
        param.put("id", id);
        CustomPostRequest.post("https://server.app.example:9443/service-promotion-weixin/api/mallUserAddress/delete_address")
                .accessToken(true)
                .params(param)
                .execute(new NoTipCallBack<Void>() {

                    @Override
                    public void onSuccess(Void response) throws Throwable {


                        getAddress();
                    }
                });
    }
}
