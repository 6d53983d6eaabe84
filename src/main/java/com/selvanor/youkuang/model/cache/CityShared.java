/*
 * Stores two community records in SharedPreferences, one in the file shared_communityInfo and one
 * in shared_my_communityInfo, each as the string keys id, name and phone. The save methods
 * overwrite those keys, and the get methods build a fresh CommunityInfoBo from them. The two
 * records are kept apart only by the preference file name.
 */
package com.selvanor.youkuang.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvanor.youkuang.config.IErrorCode;
import com.selvanor.youkuang.model.bo.CommunityInfo;

public class CityShared implements IErrorCode {

    public void saveCommunity(Context context, CommunityInfo.CommunityInfoBo communityInfoBo){
        // A null record is ignored and leaves the stored values unchanged.
        if (communityInfoBo != null) {
            SharedPreferences pref = context.getSharedPreferences("shared_communityInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("id", communityInfoBo.getId());
            editor.putString("name", communityInfoBo.getName());
            editor.putString("phone", communityInfoBo.getPhone());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following getCommunity already sees the new values.
            editor.apply();

        }

    }

    public CommunityInfo.CommunityInfoBo getCommunity(Context context){
        SharedPreferences pref = context.getSharedPreferences("shared_communityInfo", Context.MODE_PRIVATE);
        // Always returns a new non-null object, and keys never saved come back as
        // INIT_NODATA_NULL, so callers must test the fields rather than the object to detect a
        // missing record.
        CommunityInfo.CommunityInfoBo communityInfoBo = new CommunityInfo.CommunityInfoBo();
        communityInfoBo.setId(pref.getString("id",INIT_NODATA_NULL));
        communityInfoBo.setName(pref.getString("name",INIT_NODATA_NULL));
        communityInfoBo.setPhone(pref.getString("phone",INIT_NODATA_NULL));
        return communityInfoBo;
    }


    public void saveMyCommunity(Context context, CommunityInfo.CommunityInfoBo communityInfoBo){
        // Follows the same null rule as saveCommunity but writes to the separate file
        // shared_my_communityInfo.
        if (communityInfoBo != null) {
            SharedPreferences pref = context.getSharedPreferences("shared_my_communityInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("id", communityInfoBo.getId());
            editor.putString("name", communityInfoBo.getName());
            editor.putString("phone", communityInfoBo.getPhone());

            editor.apply();

        }

    }

    public CommunityInfo.CommunityInfoBo getMyCommunity(Context context){
        // Reads back what saveMyCommunity wrote, with the same INIT_NODATA_NULL defaults for
        // missing keys.
        SharedPreferences pref = context.getSharedPreferences("shared_my_communityInfo", Context.MODE_PRIVATE);
        CommunityInfo.CommunityInfoBo communityInfoBo = new CommunityInfo.CommunityInfoBo();
        communityInfoBo.setId(pref.getString("id",INIT_NODATA_NULL));
        communityInfoBo.setName(pref.getString("name",INIT_NODATA_NULL));
        communityInfoBo.setPhone(pref.getString("phone",INIT_NODATA_NULL));
        return communityInfoBo;
    }

}
