/*
 * Lets the user drill down through a region tree read from the cityArea.json asset and returns the
 * chosen path to the caller. initListData reads and parses the asset into up to three levels of
 * CityInfo, stores them in dataList and posts a message, and the handler then builds the
 * TextAdapter on the ListView. Each tap appends the tapped name to area. If the item has children,
 * the adapter's list is replaced by them; otherwise the joined path and the leaf's id are returned
 * as a fragment result and the page closes.
 */
package com.selvanor.youkuang.ui.activitys.address;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IErrorCode;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.model.bo.CityInfo;
import com.selvanor.youkuang.ui.adapter.address.TextAdapter;
import com.xuexiang.xpage.annotation.Page;
import com.misavan.sdk.utils.JSONUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Page(name="选择区域")
public class FragmentSelectArea extends BaseFragment{
    private ListView areaListView;
    private TextView tv_area;
    private List<CityInfo> dataList;
    private TextAdapter mTextAdapter;
    /**
     * Comma-joined names of every level tapped so far, e.g. tapping A then B gives "A,B"; this
     * class only appends to it.
     */
    private String area = "";

    @Override
    protected int loadLayResId() {
        return R.layout.address_select_area_lay;
    }

    @Override
    protected void buildConvertView(View mConvertView, Bundle savedInstanceState) {
        tv_area = (TextView) findViewById(R.id.tv_area);
        areaListView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected void buildConvertData() {

        //获取读取的数据
        initListData();

    }

    @Override
    protected void buildListeners() {
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityInfo cityInfo = (CityInfo) parent.getItemAtPosition(position);

                // The first name goes in without a separator so the path has no leading comma.
                if(area.equals("")){
                    area = area + cityInfo.getCityName();
                } else {
                    area = area + ","+cityInfo.getCityName();
                }
                tv_area.setText(area);

                List<CityInfo> temp = cityInfo.getChildren();
                // A node with a non-empty children list is a branch: the same ListView now shows
                // its children and the summary line becomes visible. A null or empty list makes it
                // a leaf.
                if(temp != null && temp.size()>0){
                    tv_area.setVisibility(View.VISIBLE);
                    mTextAdapter.getListData().clear();
                    mTextAdapter.notifyDataSetChanged();
                    mTextAdapter.setListData(temp);
                    mTextAdapter.notifyDataSetChanged();
                }else{
                    // Leaf reached: the caller gets result code 100, with areaName as the full
                    // path (e.g. "A,B,C") and areaId as the leaf's id only.
                    Intent intent = new Intent();
                    intent.putExtra("areaName",area);
                    intent.putExtra("areaId",cityInfo.getCityId());
                    setFragmentResult(100,intent);
                    popToBack();
                }

            }
        });
    }



    /**
     * 从 assets 读取区域数据
     */
    private void initListData() {
        // Reads the asset into a buffer sized by available(), decodes it as UTF-8 and hands the
        // top-level JSON array to parseJson. Any failure is only printed, so dataList stays unset
        // and the list stays empty.
        InputStream inputStream = null;
        try {
            AssetManager am = getResources().getAssets();
            inputStream = am.open("cityArea.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);

            String result = new String(buffer, "UTF-8");
            JSONArray array =new JSONArray(result);

            parseJson(array);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closes the stream whether or not reading succeeded; a failure to close is only
            // printed.
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 解析json 数据
     * @param array
     */
    private void parseJson(JSONArray array){
        // Builds the tree three levels deep. Each object gives its id and name, with
        // IErrorCode.INIT_NODATA_NULL when a key is missing, plus its child array. Child arrays
        // below the third level are not read. A missing child key leaves children unset, which the
        // click listener treats as a leaf.
        try {

            List<CityInfo> cityInfoList = new ArrayList<>();

            for(int i=0;i<array.length();i++){
                JSONObject jsonObject = array.getJSONObject(i);
                CityInfo cityInfo = new CityInfo();
                cityInfo.setCityId(JSONUtils.getString(jsonObject,"id", IErrorCode.INIT_NODATA_NULL));
                cityInfo.setCityName(JSONUtils.getString(jsonObject,"name",IErrorCode.INIT_NODATA_NULL));

                JSONArray childArray = JSONUtils.getJSONArray(jsonObject,"child",null);
                if(childArray != null ){
                    List<CityInfo> subCityInfoList = new ArrayList<>();

                    for(int j=0;j<childArray.length();j++){
                        JSONObject subNode = childArray.getJSONObject(j);
                        CityInfo subCity = new CityInfo();

                        subCity.setCityId(JSONUtils.getString(subNode,"id", IErrorCode.INIT_NODATA_NULL));
                        subCity.setCityName(JSONUtils.getString(subNode,"name",IErrorCode.INIT_NODATA_NULL));

                        JSONArray childArray2 = JSONUtils.getJSONArray(subNode,"child",null);
                        if(childArray2 != null ){
                            List<CityInfo> subCityInfoList2 = new ArrayList<>();

                            for(int k=0;k<childArray2.length();k++){
                                JSONObject subNode2 = childArray2.getJSONObject(k);
                                CityInfo subCity2 = new CityInfo();

                                subCity2.setCityId(JSONUtils.getString(subNode2,"id", IErrorCode.INIT_NODATA_NULL));
                                subCity2.setCityName(JSONUtils.getString(subNode2,"name",IErrorCode.INIT_NODATA_NULL));

                                subCityInfoList2.add(subCity2);
                            }

                            subCity.setChildren(subCityInfoList2);
                        }
                        subCityInfoList.add(subCity);
                    }

                    cityInfo.setChildren(subCityInfoList);
                }
                cityInfoList.add(cityInfo);
            }
            // dataList is assigned only after every element has parsed; a JSONException on any
            // element leaves it unset and sends no message.
            dataList = cityInfoList;
            handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter only for message 0 with a non-empty list, so mTextAdapter stays null
     * when loading produced nothing.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                if(dataList != null && dataList.size()> 0 ){
                    mTextAdapter = new TextAdapter(getContext(),dataList);
                    areaListView.setAdapter(mTextAdapter);
                }
            }
        }
    };

}
