/*
 * Lists the user's past face payments page by page. Each row shows when a payment was made, the
 * amount paid, and how many faces it covered for how many days. getListData asks
 * queryFaceCostHistory for the current window and hands a non-empty result to addList. A null,
 * empty or failed result goes to failList. The inner FaceHistoryAdapter renders each
 * FaceCostInfoBo into item_face_history.
 */
package com.selvanor.youkuang.ui.activitys.community.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.FaceCostInfo;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

public class FaceCostHistoryFragment extends BaseListFragment {
    CommunityBill communityBill = new CommunityBill();

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_list_lay;
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return new FaceHistoryAdapter(this.getFragmentActivity());
    }

    @Override
    protected void getListData() {
        communityBill.queryFaceCostHistory(this.getApplicationContext(), getStart() - 1, getEnd(), new ActionCallbackListener<FaceCostInfo>() {
            @Override
            public void onSuccess(FaceCostInfo data) {
                // An empty or null page takes the same failList path as an error, but without a
                // toast.
                if (data.getList() != null && data.getList().size() > 0 ){
                    addList((Serializable) data.getList());
                }else {
                    failList();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure the server message is toasted before failList runs.
                StringUtils.toast(getApplicationContext(),message);
                failList();
            }
        });

    }

    /**
     * This inner, non-static class is created with this fragment instance. It expects every item
     * to be a FaceCostInfoBo and casts accordingly.
     */
    class FaceHistoryAdapter extends HolderAdapter{


        public FaceHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_face_history,parent,false);
        }

        @Override
        public Object buildHolder(View view, Object data) {
            ViewHolder holder = new ViewHolder();
            holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
            holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
            holder.tvDay = (TextView) view.findViewById(R.id.tvDay);
            return holder;
        }

        @Override
        public void bindViewData(View view, Object t, Object data, int p) {
            ViewHolder holder = (ViewHolder) t;
            FaceCostInfo.FaceCostInfoBo bo = (FaceCostInfo.FaceCostInfoBo) data;
            // createDate is parsed to a long by NumberUtil.parseLong and formatted with year,
            // month, day, hour and minute. The cost goes through parseDecimalFormat before the
            // currency text is added around it.
            holder.tvTime.setText(DateUtils.format(NumberUtil.parseLong(bo.getCreateDate()),"yyyy年MM月dd日 HH:mm"));
            holder.tvMoney.setText("成功缴费" + NumberUtil.parseDecimalFormat(bo.getCost()) + "元");
            // Example: userNum 2 and days 30 give "2个人脸,续期30天". A days value of exactly 9999
            // replaces the day count with the permanent-validity text.
            if(bo.getDays() == 9999){
                holder.tvDay.setText(bo.getUserNum() + "个人脸,永久有效");
            }else {
                holder.tvDay.setText(bo.getUserNum() + "个人脸,续期" + bo.getDays() + "天");
            }
        }

        class ViewHolder{
            TextView tvTime;
            TextView tvMoney;
            TextView tvDay;
        }
    }
}
