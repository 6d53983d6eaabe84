/*
 * Checks the server for a newer app version and drives the upgrade dialog. queryVersion stores the
 * reply's version, download link, notes and update type in CommonShared, and stores the isShowAd
 * flag in ACache. It reports success only when the server version sorts after the installed one.
 * showUpData later reads those stored values to fill the dialog, and its upgrade button starts
 * DownLoadService with the saved link. compareVersions orders versions part by part.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.VersionInfo;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.selvanor.youkuang.model.file.CommonShared;
import com.selvanor.youkuang.ui.common.dialog.UpDataDialog;
import com.selvanor.youkuang.ui.servers.DownLoadService;
import com.selvanor.youkuang.utils.CimUtils;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.utils.ACache;

import java.lang.reflect.Type;

public class CommonBill extends BaseBill{

   private CommonShared commonShared = new CommonShared();

    /**
     * 获取最新版本信息
     *
     */
    public void queryVersion(final Context context, final ActionCallbackListener<VersionInfo> actionCallbackListener) {
        AsyncHttpPostFormData params = this.getBaseApiParams(context,false);
        // 响应数据类型
        Type type = new TypeToken<ApiResponse<VersionInfo>>() {}.getType();
        this.callApi("https://api.example:9443/service-appcenter/api/sysApp/query", type, params, new ApiCallbackListener<ApiResponse>() {
            public void onCallback(ApiResponse version) {
                VersionInfo vesionInfo = (VersionInfo) version.getResult();
                if (0 == version.getCode() && vesionInfo != null) {
                    // 最新版本信息
                    ACache.get(context).put("isShowAd", Integer.valueOf(vesionInfo.getIsShowAd()));
                    // Blank values do not overwrite what is already stored. The version and the
                    // notes are trimmed before the empty check; the download link is only checked
                    // for being empty.
                    if (vesionInfo.getVersion() != null && !"".equals(vesionInfo.getVersion().trim())) {
                        commonShared.saveVersion(context, vesionInfo.getVersion());
                    }

                    if (vesionInfo.getDownUrl() != null && !"".equals(vesionInfo.getDownUrl())) {
                        commonShared.saveSoftDownloadUrl(context, vesionInfo.getDownUrl());
                    }

                    if (vesionInfo.getContent() != null && !"".equals(vesionInfo.getContent().trim())) {
                        commonShared.saveUpdateTxt(context, vesionInfo.getContent());
                    }
                    // 当前的版本
                    String old_verson = CimUtils.getAppVersionName(context);

                    // The update type is stored whatever its value, so showUpData reads the latest
                    // server value.
                    commonShared.saveUpdateType(context, vesionInfo.getUpdateType());

                    // Newer means the server version differs and sorts after the installed name
                    // when compared part by part as numbers, so "1.10.0" beats "1.9.0". Otherwise
                    // onFailure still gets code 0.
                    if (vesionInfo.getVersion() != null && !vesionInfo.getVersion().equals(old_verson) && compareVersions(vesionInfo.getVersion(), old_verson) > 0) {
                        commonShared.saveUpdateType(context, vesionInfo.getUpdateType());
                        actionCallbackListener.onSuccess(vesionInfo);
                    } else {
                        actionCallbackListener.onFailure(version.getCode(), "已是最新版本");
                    }
                } else {
                    actionCallbackListener.onFailure(version.getCode(), version.getMessage());
                }
            }
        });
    }

    /**
     * app升级框
     *
     */
    public void showUpData(final Context context, final boolean isMust) {
        final UpDataDialog updataDialog = new UpDataDialog(context);
        // 升级内容
        updataDialog.setMessage(commonShared.getUpdateTxt(context));
        // 版本号
        updataDialog.setVersionNum(commonShared.getVersion(context));
        // 是否强制更新
        if (commonShared.getUpdateType(context) == 3 && !isMust){
            updataDialog.setNegativeButtonHidden(R.id.updatecancel_btn_dialog);
            updataDialog.setViewHidden(R.id.null_view_dialog,View.GONE);
            updataDialog.setNegativeButton(R.id.updatesure_btn_dialog, context.getString(R.string.now_upload), new View.OnClickListener() {
                public void onClick(View v) {
                    updataDialog.dismiss();
                    // The download link is read from CommonShared at click time, so it is the
                    // value queryVersion last saved.
                    Intent it = new Intent(context, DownLoadService.class);
                    it.putExtra("apkUrl", commonShared.getSoftDownloadUrl(context));
                    context.startService(it);
                }
            }, 0);
        }else {
            updataDialog.setNegativeButton(R.id.updatecancel_btn_dialog, context.getString(R.string.not_upload), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updataDialog.dismiss();
                }
            },0);
            updataDialog.setViewHidden(R.id.null_view_dialog,View.VISIBLE);
            updataDialog.setNegativeButton(R.id.updatesure_btn_dialog, context.getString(R.string.now_upload), new View.OnClickListener() {
                public void onClick(View v) {
                    updataDialog.dismiss();
                    // Same as the forced branch: the link is read at click time from CommonShared.
                    Intent it = new Intent(context, DownLoadService.class);
                    it.putExtra("apkUrl", commonShared.getSoftDownloadUrl(context));
                    context.startService(it);
                }
            }, 0);
        }
    }

    private static int compareVersions(String a, String b) {
        // Parts are compared in order, and the first difference decides. A missing trailing part
        // counts as 0, so 1.2 equals 1.2.0.
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            try {
                // Numeric parts compare as longs, so 10 beats 9. If either part is not a plain
                // number, the two strings compare lexically, so 2a against 10 is positive because
                // '2' sorts after '1'.
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                // Only the sign is meaningful, since the string fallback returns a character
                // difference rather than just -1 or 1.
                return c;
            }
        }
        return 0;
    }

}
