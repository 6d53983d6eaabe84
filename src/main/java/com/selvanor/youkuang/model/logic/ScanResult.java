/*
 * Handles a scanned QR string. It takes the "id" query parameter and asks
 * UserBill.queryQrFamilyDetails for that record. If the returned info reports the user as owner,
 * it shows a toast. Otherwise it opens TBSWebViewActivity with the whole scanned string as the
 * "url" extra. A failure shows the returned message.
 */
package com.selvanor.youkuang.model.logic;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.QrFamilyInfo;
import com.selvanor.youkuang.ui.activitys.web.TBSWebViewActivity;
import com.misavan.sdk.utils.StringUtils;

public class ScanResult {
    private UserBill userBill = new UserBill();
    public void holdResult(Activity activity,final String result){
        // When the string has no id parameter, an empty string is sent to the query.
        String qrFamilyId = getValueByName(result,"id");
        userBill.queryQrFamilyDetails(activity.getApplicationContext(), qrFamilyId, new ActionCallbackListener<QrFamilyInfo.QrFamilyInfoBo>() {
            @Override
            public void onSuccess(QrFamilyInfo.QrFamilyInfoBo data) {
                if(data.isOwner()){
                    Toast.makeText(activity,"QrAddFamilyActivity error",Toast.LENGTH_LONG).show();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("url",result);
                    intent.setClass(activity,TBSWebViewActivity.class);
                    activity.startActivity(intent);
                }

            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(activity.getApplicationContext(),message);
            }
        });
    }
    public static String getValueByName(String url,String name){
        int idx = url.indexOf("?");
        // If the string has no "?", indexOf gives -1 and the whole string is scanned as
        // parameters.
        String paramsUrl = url.substring(idx+1);
        String[] params = paramsUrl.split("&");
        for(String str : params){
            // The first match wins, and no URL decoding is done. For example, "a?id=5&x=1" with
            // name "id" gives "5".
            if(str.startsWith(name+"=")){
                 str = str.substring(name.length()+1);
                return str;
            }
        }
        return "";
    }
}
