/*
 * Opens the points detail page from a message. It parses the "data" string extra into a message
 * extra bean with Gson, copies its key id into the intent's extras as "id", and opens
 * IntegralInfoFragment with those extras, where "id" is used to fetch the record.
 */
package com.selvanor.youkuang.ui.activitys.message;

import android.os.Bundle;

import com.google.gson.Gson;
import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.model.bo.UmMessageInfo;

public class IntegralInfoActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String data = getIntent().getStringExtra("data");
        UmMessageInfo.ExtraBean extraBean = new Gson().fromJson(data, UmMessageInfo.ExtraBean.class);
        Bundle bundle = getIntent().getExtras();
        bundle.putString("id",extraBean.getKeyId());
        openPage(IntegralInfoFragment.class,bundle);

    }

}
