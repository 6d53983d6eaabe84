/*
 * Lets the user pick a community for property fees and returns it to the caller as an activity
 * result. buildData starts two requests: one for the user's own communities, which are shown by
 * default under a marker row with dis -111, and one for all communities, which are kept only for
 * searching. Typing in the search box switches the adapter between myList and a filtered
 * searchList that starts with a marker row with dis -333. Tapping any row that is not a marker
 * returns it under "communityData" with RESULT_OK and closes the screen. The values -111, -222 and
 * -333 in dis mark title rows rather than real entries.
 */
package com.selvanor.youkuang.ui.activitys.livepay;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CityBill;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.PayCommunityInfo;
import com.selvanor.youkuang.ui.activitys.livepay.adapter.PropertyCommunityAdapter;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴物管费选择小区
 */
public class PropertyCommunityListActivity extends BaseActivity {
    //我的小区列表
    private List<PayCommunityInfo.PayCommunityInfoBo> myList;
    //所有小区列表
    List<PayCommunityInfo.PayCommunityInfoBo> allList;
    /**
     * The same list is reused for every keystroke. It is cleared and rebuilt each time, and the
     * adapter may still hold a reference to it between rebuilds.
     */
    List<PayCommunityInfo.PayCommunityInfoBo> searchList=new ArrayList<>();
    private PropertyCommunityAdapter propertyCommunityAdapter;
    private EditText et_search;
    private ListView listView;
    private CommunityBill communityBill = new CommunityBill();
    private CityBill cityBill = new CityBill();

    private String city;

    @Override
    protected int loadLayResId() {
        return R.layout.property_cmmunity_list_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle(getString(R.string.ChooseCommunity), R.drawable.img_title_back, R.id.tv_title);
        et_search = (EditText) findViewById(R.id.et_search);
        listView = (ListView) findViewById(R.id.listView);
        propertyCommunityAdapter = new PropertyCommunityAdapter(PropertyCommunityListActivity.this);
        listView.setAdapter(propertyCommunityAdapter);

        //输入筛选
        TextWatcher watcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field instead of using s, so key is always the current full
                // text.
                String key = et_search.getText().toString();
                searchList.clear();
                //搜索结果
                PayCommunityInfo.PayCommunityInfoBo search=new PayCommunityInfo.PayCommunityInfoBo();
                search.setName("搜索结果");
                // -333 marks this row as the "搜索结果" title. The click handler ignores it.
                search.setDis(-333);
                searchList.add(search);
                // An empty box restores the user's own list, including its -111 header row.
                if(StringUtils.isEmpty(key)){
                    propertyCommunityAdapter.setListData(myList);
                }else{
                    // If the all-communities request has not returned yet, or returned nothing,
                    // the adapter keeps showing whatever it showed before.
                    if (allList != null&&allList.size()>0) {
                        for (int i = 0; i < allList.size(); i++) {
                            // Matching is a plain substring test on the name. For example, key
                            // "花园" matches "阳光花园". Rows marked -111 or -222 are skipped so title
                            // rows never appear in the results.
                            if(allList.get(i).getName().contains(key)&&allList.get(i).getDis()!=-111&&allList.get(i).getDis()!=-222){
                                searchList.add(allList.get(i));
                            }
                        }
                        propertyCommunityAdapter.setListData(searchList);
                    }
                }
                // Runs on every branch so the ListView redraws after each change of data.
                propertyCommunityAdapter.notifyDataSetChanged();
            }

            public void afterTextChanged(Editable s) {

            }
        };
        et_search.addTextChangedListener(watcher);

    }

    @Override
    protected void buildListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the adapter holds now, so position 0 is always the
                // header row of that list.
                PayCommunityInfo.PayCommunityInfoBo payCommunityInfoBo = (PayCommunityInfo.PayCommunityInfoBo) propertyCommunityAdapter.getRoot().get(position);
                if (payCommunityInfoBo == null) {
                    return;
                }
                int dis = payCommunityInfoBo.getDis();
                // 标题项不可选择
                if (dis != -111&&dis !=-222 &&dis !=-333) {
                    Intent intent = new Intent();
                    // The caller reads this back with getExtras().get("communityData") and casts
                    // it to PayCommunityInfoBo.
                    intent.putExtra("communityData", payCommunityInfoBo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void buildData() {
        //查询我的小区
        communityBill.pay_queryMyCommunityList(getApplicationContext(), new ActionCallbackListener<PayCommunityInfo>() {
            @Override
            public void onSuccess(PayCommunityInfo data) {
                myList = data.getList();
                // A response without a list still gets an empty list, so the header row can be
                // added and the default view is never null after success.
                if (myList == null) {
                    myList = new ArrayList<>();
                }
                PayCommunityInfo.PayCommunityInfoBo myCommunity = new PayCommunityInfo.PayCommunityInfoBo();
                myCommunity.setName(getString(R.string.MyCommunity));
                myCommunity.setDis(-111);
                // Inserted at index 0 so the "my community" title is the first row. This changes
                // the list object that came from the response.
                myList.add(0, myCommunity);
                propertyCommunityAdapter.setListData(myList);
                propertyCommunityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });
        //查询所有小区，供搜索
        communityBill.pay_queryCommunityList(getApplicationContext(), city, "", new ActionCallbackListener<PayCommunityInfo>() {
            @Override
            public void onSuccess(PayCommunityInfo data) {
                // Only stored here. It is read when the user types in the search box, so a null
                // list means searches add no results.
                allList = data.getList();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });

    }
}
