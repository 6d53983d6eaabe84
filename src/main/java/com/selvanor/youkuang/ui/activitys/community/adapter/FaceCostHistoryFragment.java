/*
 * Shows a paged history of face-fee payments. getListData asks CommunityBill for one page using
 * the bounds held by BaseListFragment. A non-empty result goes to addList; an empty, null or
 * failed response goes to failList. The inner adapter inflates one row per record, keeps its three
 * text views in a holder, and fills them with the record's creation time, paid amount, and face
 * count with its validity.
 */
package com.selvanor.youkuang.ui.activitys.community.adapter;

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

    CommunityBill communityBill=new CommunityBill();

    @Override
    protected HolderAdapter registerAdapter() {
        return new FaceHistoryAdapter(getFragmentActivity());
    }

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_list_lay;
    }

    @Override
    protected void getListData() {
        // getStart() is sent lowered by one while getEnd() is sent unchanged, so a start of 1
        // reaches the query as 0.
        communityBill.queryFaceCostHistory(getApplicationContext(), getStart() - 1, getEnd(), new ActionCallbackListener<FaceCostInfo>() {
            @Override
            public void onSuccess(FaceCostInfo data) {
                // A null or empty page takes the same failList path as a failed request, so
                // nothing is added to the list for it.
                if(data.getList()!=null&&data.getList().size()>0){
                    addList((Serializable) data.getList());
                }else{
                    failList();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure the server's message is toasted before the list is told the load
                // failed.
                StringUtils.toast(getApplicationContext(),message);
                failList();
            }
        });
    }

    /**
     * 人脸缴费历史列表Adapter
     */
    class FaceHistoryAdapter extends HolderAdapter {
        /**
         * 标准适配器
         *
         * @param context 上下文
         */
        public FaceHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_face_history, parent, false);
        }

        @Override
        public Object buildHolder(View convertView, Object tag) {
            ViewHolder holder = new ViewHolder();
            holder.tvTime=convertView.findViewById(R.id.tvTime);
            holder.tvMoney=convertView.findViewById(R.id.tvMoney);
            holder.tvDay=convertView.findViewById(R.id.tvDay);
            return holder;
        }

        @Override
        public void bindViewData(View convertView, Object tag, Object itemData, int position) {
            ViewHolder holder= (ViewHolder) tag;
            FaceCostInfo.FaceCostInfoBo bo= (FaceCostInfo.FaceCostInfoBo) itemData;
            // createDate arrives as a string and is parsed to a long timestamp before being
            // formatted as year, month, day and hour:minute in the Chinese pattern.
            holder.tvTime.setText(DateUtils.format(NumberUtil.parseLong(bo.getCreateDate()),"yyyy年MM月dd日 HH:mm"));
                holder.tvMoney.setText("成功缴费"+ NumberUtil.parseDecimalFormat(bo.getCost())+"元");
            // A days value of exactly 9999 is shown as long-term validity rather than as a count.
            // Any other value is printed as a renewal of that many days, so 30 gives "续期30天".
            if(bo.getDays()==9999){
                holder.tvDay.setText(bo.getUserNum()+"个人脸,长期有效");
            }else{
                holder.tvDay.setText(bo.getUserNum()+"个人脸,续期"+bo.getDays()+"天");
            }
        }

        class ViewHolder{
            TextView tvTime;
            TextView tvMoney;
            TextView tvDay;
        }
    }
}
