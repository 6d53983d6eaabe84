/*
 * Shows a fixed list of five relationship types, each with a numeric code, and returns the tapped
 * entry's name and code to the calling screen as the activity result.
 */
package com.selvanor.youkuang.ui.activitys.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.StringBo;
import com.selvanor.youkuang.ui.adapter.community.StringAdapter;
import com.misavan.sdk.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关系选择
 */
public class HeadTypeChooseActivity extends BaseActivity {
    private ListView listView;

    @Override
    protected int loadLayResId() {
        return R.layout.face_gx_select_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("选择关系", R.drawable.img_title_back, R.id.tv_title);
        listView = (ListView) findViewById(R.id.list_view);
        // The index values are the codes returned as "headType"; they are not list positions (亲属
        // is 2, 其他 is 3, the others are 301 to 303).
        List<StringBo> list = new ArrayList<>();
        StringBo stringBo1 = new StringBo();
        stringBo1.setName("亲属");
        stringBo1.setIndex(2);
        list.add(stringBo1);

        StringBo stringBo2 = new StringBo();
        stringBo2.setName("家政");
        stringBo2.setIndex(301);
        list.add(stringBo2);

        StringBo stringBo3 = new StringBo();
        stringBo3.setName("朋友");
        stringBo3.setIndex(302);
        list.add(stringBo3);

        StringBo stringBo4 = new StringBo();
        stringBo4.setName("租客");
        stringBo4.setIndex(303);
        list.add(stringBo4);

        StringBo stringBo5 = new StringBo();
        stringBo5.setName("其他");
        stringBo5.setIndex(3);
        list.add(stringBo5);

        StringAdapter adapter = new StringAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void buildListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast relies on StringAdapter returning the StringBo objects built in
                // buildConvertView.
                StringBo bo = (StringBo) adapterView.getItemAtPosition(i);
                Intent intent = new Intent();
                intent.putExtra("headTypeName", bo.getName());
                intent.putExtra("headType", bo.getIndex());
                // Example: tapping 朋友 returns headTypeName "朋友" and headType 302 with RESULT_OK.
                // Closing without a tap leaves no result set here.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void buildData() {

    }
}
