package com.selvanor.youkuang.ui.activitys.accessControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.model.bo.CommunityStructureInfoBo;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Steps down through a community structure tree. selectList is the breadcrumb path with the root
 * first, and the lower list shows the children of its last entry.
 */
@Page(name = "选择房间")
public class BindRoomInfoFragment extends BaseFragment {


    @BindView(R.id.lin_select_room)
    LinearLayout lin_select_room;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.edit_communitySearch)
    EditText communitySearch;

    //选择器列表
    @BindView(R.id.recyclerView_selector)
    RecyclerView recyclerView_selector;

    //选择器数据
    SimpleAdapter selectListAdapter;

    //房间列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView_list;

    @BindView(R.id.lin_no_data)
    LinearLayout lin_no_data;

    //房间数据
    SimpleAdapter listAdapter;

    @BindView(R.id.tv_info)
    TextView tv_info;

    IProgressLoader mIProgressLoader;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_bind_room_info;
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle("选择房间");
        // Back moves up one breadcrumb level and reloads that level. At the root it closes the
        // page.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectList.size()>1){
                    // Drops the last crumb, then loads the children of the new last crumb.
                    selectList = selectList.subList(0, selectList.size() - 1);
                    selectListAdapter.clear();
                    selectListAdapter.add(selectList);
                    selectListAdapter.notifyDataSetChanged();
                    getCommunityStructure(selectList.get(selectList.size()-1).getId());
                }else{
                    popToBack();
                }
            }
        });
        return titleBar;
    }

    /**
     * Every crumb name ends with ">". The separator is hidden only on the last crumb.
     */
    String pId = "";
    String communityName = "";
    List<ItemInfo> selectList = new ArrayList<>();

    @Override
    protected void initArgs() {
        super.initArgs();
        // Arguments must be present and carry "pId" and "name". The community itself is the root
        // crumb.
        pId = getArguments().getString("pId");
        communityName = getArguments().getString("name");
        selectList.add(new ItemInfo(pId,communityName+">"));
    }

    @Override
    protected void buildConvertView(View v, Bundle savedInstanceState) {
        communitySearch.setVisibility(View.GONE);
        tv_tip.setVisibility(View.GONE);
        lin_select_room.setVisibility(View.VISIBLE);
        recyclerView_list.setVisibility(View.VISIBLE);
        lin_no_data.setVisibility(View.GONE);

        mIProgressLoader = getProgressLoader();
        //初始化房间列表
        WidgetUtils.initRecyclerView(recyclerView_list);
        listAdapter = new SimpleAdapter<CommunityStructureInfoBo.StructureInfo>(R.layout.adapter_text_arrow) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, CommunityStructureInfoBo.StructureInfo item) {
                holder.text(R.id.tv_name,item.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A lastTag of 0 loads this node's children and adds it to the breadcrumb.
                        // Any other value treats the node as the chosen house and returns it.
                        if(item.getLastTag()==0){
                            getCommunityStructure(item.getId());
                            selectList.add(new ItemInfo(item.getId(),item.getName()+">"));
                            selectListAdapter.clear();
                            selectListAdapter.add(selectList);
                            selectListAdapter.notifyDataSetChanged();
                        }else{

                            Map<String ,String> house = new HashMap<String,String>();
                            house.put("communityId",pId);
                            house.put("houseId",item.getId());
                            house.put("communityName",communityName);
                            // Example: fullNames "Park,B1,U2,101" with community "Park" gives
                            // "B1-U2-101". Only the leading "Park," is removed.
                            house.put("houseName",(item.getFullNames().startsWith(communityName+",")?item.getFullNames().substring(communityName.length()+1):item.getFullNames()).replace(",","-"));
                            Intent intent = new Intent();
                            // The result key is "hose" as written here, with result code 1000. The
                            // receiver must use the same key.
                            intent.putExtra("hose",new Gson().toJson(house));
                            setFragmentResult(1000,intent );
                            popToBack();
                        }

                    }
                });

            }
        };
        recyclerView_list.setAdapter(listAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView_selector.setLayoutManager(linearLayoutManager1);
        //初始化选择结果列表
        selectListAdapter = new SimpleAdapter<ItemInfo>(R.layout.adapter_text_select) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, ItemInfo item) {
               String itemName =  item.getName();
               // The last crumb is shown without ">". replace removes every ">" in the name, not
               // only the trailing one.
               if(position==selectList.size()-1){
                   itemName = itemName.replace(">","");
               }

                holder.text(R.id.tv_name,itemName);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request starts before the breadcrumb is trimmed. The list updates
                        // when the response arrives.
                        getCommunityStructure(item.getId());
                        // Keeps the crumbs up to and including the one clicked.
                        selectList = selectList.subList(0, position+1);
                        selectListAdapter.clear();
                        selectListAdapter.add(selectList);
                        selectListAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView_selector.setAdapter(selectListAdapter);
    }

    @Override
    protected void buildConvertData() {
        // Needs selectListAdapter, which buildConvertView creates.
        selectListAdapter.clear();
        selectListAdapter.add(selectList);
        selectListAdapter.notifyDataSetChanged();
        getCommunityStructure(pId);
    }

    private void getCommunityStructure(String structureId){
        Map<String, Object>  map = CustomPostRequest.getDefaultParams();
        // The parameter key is sent exactly as spelled. Renaming it changes the request.
        map.put("structrueId",structureId);
        CustomPostRequest.post("https://api.example:9443/service-kamen-weixin/api/communityStructure/query_structure_by_parent")
                .params(map).accessToken(true)
                .execute(new TipProgressLoadingCallBack<CommunityStructureInfoBo>(mIProgressLoader) {
                    @Override
                    public void onSuccess(CommunityStructureInfoBo s) throws Throwable {
                        mIProgressLoader.dismissLoading();
                        // On success the list is replaced with this level's children. On error it
                        // is emptied.
                        listAdapter.clear();
                        listAdapter.add(s.getList());
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mIProgressLoader.dismissLoading();
                        listAdapter.clear();
                    }
                });
    }

    @Override
    protected void buildListeners() {

    }

    /**
     * One breadcrumb entry: a structure id and a display name that ends with ">".
     */
    public class ItemInfo {
        private String id;
        private String name;

        // Constructor
        public ItemInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }

        // Getter and setter methods
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
