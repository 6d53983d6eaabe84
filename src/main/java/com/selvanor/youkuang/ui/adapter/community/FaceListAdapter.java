/*
 * Shows face records as square photo tiles, each sized to half of the screen width left after a
 * 30dp allowance, with an optional verification badge. The constructor reads the activity window's
 * width in pixels once. bindViewData then sizes each tile from that width, casts the item to
 * Face.FaceBo, loads its photo with rounded corners, and maps its head state to a badge icon and
 * label.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.Face;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.ImageViewUtil;

public class FaceListAdapter extends HolderAdapter {
    private Listener listener;
    /**
     * Pixel width of the activity's default display, captured in the constructor; nothing in this
     * class updates it later.
     */
    int screenWidth;
    boolean isPay;
    public FaceListAdapter(Context context, Activity activity, Listener listener){
        super(context);
        this.listener = listener;
        // The activity is needed only for its WindowManager, which supplies the display metrics
        // for the width.
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_face_list_item, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, Object bo) {
        ViewHolder holder = new ViewHolder();
        holder.imgPhoto = convertView.findViewById(R.id.imgPhoto);
        holder.tvName = convertView.findViewById(R.id.tvName);
        holder.frameLay = convertView.findViewById(R.id.frameLay);
        holder.linFaceState = convertView.findViewById(R.id.linFaceState);
        holder.imgState = convertView.findViewById(R.id.imgState);
        holder.tvState = convertView.findViewById(R.id.tvState);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object tag, Object bo, int position) {
        ViewHolder holder = (ViewHolder) tag;
        // Width and height get the same value, so the tile is square. For example, if dip2px
        // returns 90 for 30dp, a 1080px screen gives (1080 - 90) / 2 = 495px each way.
        ViewGroup.LayoutParams linearParams = holder.frameLay.getLayoutParams();
        linearParams.width = (screenWidth-AppSdkUtils.dip2px(context, 30))/2;
        linearParams.height = (screenWidth-AppSdkUtils.dip2px(context, 30))/2;
        holder.frameLay.setLayoutParams(linearParams);

        // The base class is used raw, so this cast is the only type check; items must be
        // Face.FaceBo.
        Face.FaceBo faceBo = (Face.FaceBo)bo;

        ImageViewUtil.loadRoundImage(context, faceBo.getPhotoPath(300, 300), R.drawable.img_wa_prize_default, holder.imgPhoto, 10, false);
        holder.tvName.setText(faceBo.getName());
        // When isShowState is false, the whole badge container is hidden and the head state is not
        // read.
        if(faceBo.isShowState()) {
            holder.linFaceState.setVisibility(View.VISIBLE);
            // States 0, 1 and 2 each get their own icon and label (认证中 verifying, 已认证 verified,
            // 未通过 not passed). Any other value falls back to the state-0 look, so every shown
            // badge is overwritten and a reused tile never keeps an old one.
            switch (faceBo.getHeadState()){
                case 0:
                    holder.imgState.setImageResource(R.drawable.img_face_state_0);
                    holder.tvState.setText("认证中");
                    break;
                case 1:
                    holder.imgState.setImageResource(R.drawable.img_face_state_1);
                    holder.tvState.setText("已认证");
                    break;
                case 2:
                    holder.imgState.setImageResource(R.drawable.img_face_state_2);
                    holder.tvState.setText("未通过");
                    break;
                default:
                    holder.imgState.setImageResource(R.drawable.img_face_state_0);
                    holder.tvState.setText("认证中");
                    break;
            }
            // imgState is made visible every time the badge is shown, independent of the
            // container's visibility.
            holder.imgState.setVisibility(View.VISIBLE);
        }else {
            holder.linFaceState.setVisibility(View.GONE);
        }

    }

    class ViewHolder {
        ImageView imgPhoto;
        FrameLayout frameLay;
        TextView tvName;

        LinearLayout linFaceState;
        ImageView imgState;
        TextView tvState;
    }

    /**
     * Callback pair that receives a face record: details and pay each get the record concerned.
     */
    public interface Listener{
        void details(Face.FaceBo faceBo);

        void pay(Face.FaceBo faceBo);
    }

}
