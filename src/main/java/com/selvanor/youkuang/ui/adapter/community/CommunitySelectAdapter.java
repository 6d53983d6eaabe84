/*
 * Keeps a single-choice list of HardAuthKey.HardInfoFamilyQueryVo entries drawn as checkboxes,
 * built directly on BaseAdapter. The current choice lives in selectAuth, and getView checks a row
 * when its item's id equals that choice's id. Tapping a row either selects its item or clears the
 * choice, then redraws the whole list and passes the new choice, which may be null, to the
 * GetSelectList callback. setSelectAuth changes the choice without calling the callback or
 * redrawing.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;

import java.util.ArrayList;
import java.util.List;

public class CommunitySelectAdapter extends BaseAdapter {

    /**
     * setList replaces this list wholesale; getCount and getView read it directly, so a swap shows
     * only after the list redraws.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> list = new ArrayList<>();
    protected Context context;
    private LayoutInflater layoutInflater;
    private HardAuthKey.HardInfoFamilyQueryVo selectAuth;
    private GetSelectList getSelectList;

    public HardAuthKey.HardInfoFamilyQueryVo getSelectAuth() {
        return selectAuth;
    }

    public void setSelectAuth(HardAuthKey.HardInfoFamilyQueryVo selectAuth) {
        this.selectAuth = selectAuth;
    }

    public CommunitySelectAdapter(Context context, GetSelectList getSelectList) {
        this.context = context;
        this.getSelectList = getSelectList;
        layoutInflater = LayoutInflater.from(context);
    }

    public interface GetSelectList {
        void callback(HardAuthKey.HardInfoFamilyQueryVo selectAuth);
    }

    public List<HardAuthKey.HardInfoFamilyQueryVo> getList() {
        return list;
    }

    public void setList(List<HardAuthKey.HardInfoFamilyQueryVo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so no checked state or
        // listener carries over from another position.
        View contentView = layoutInflater.inflate(R.layout.community_select_list_item, null);
        CheckBox tvName = contentView.findViewById(R.id.tv_name);
        HardAuthKey.HardInfoFamilyQueryVo item = list.get(position);
        // Matching is by id with equals, so item ids must be non-null; a different object with the
        // same id still counts as selected.
        if (selectAuth != null && item.getId().equals(selectAuth.getId())) {
            tvName.setChecked(true);
            tvName.setTextColor(getColor(context, R.color.white));
        } else {
            tvName.setChecked(false);
            tvName.setTextColor(getColor(context, R.color.f8B8B8B));
        }
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox tvName = (CheckBox) v;
                // CompoundButton toggles itself before the click listener runs, so isChecked
                // already holds the new state: tapping the selected row unchecks it and clears
                // selectAuth to null.
                if (tvName.isChecked()) {
                    selectAuth = item;
                } else {
                    selectAuth = null;
                }
                // Redrawing every row is what unchecks the previously chosen row when another one
                // is picked.
                notifyDataSetChanged();
                if (getSelectList != null) {
                    getSelectList.callback(selectAuth);
                }
            }
        });
        return contentView;
    }

    /**
     * Uses ContextCompat on API 23 and above and the Resources lookup below that.
     */
    public static final int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }
}
