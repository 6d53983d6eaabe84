/*
 * Shows a few advertisement images in one of five arrangements chosen by a mode number given to
 * the constructor: 1 one column, 2 one large and two small, 3 two large and one small, 4 two
 * columns, 5 three columns. The constructor copies at most as many items as the chosen mode shows.
 * onCreateViewHolder picks an item layout from the mode and the position. onBindViewHolder loads
 * each image, wires its click to the OnFreeModuleClick callback, and sizes the ImageView in pixels
 * from the screen width through setImageViewLayout.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.MallAdvBean;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MallSelectFreeMoudleAdapter extends RecyclerView.Adapter<MallSelectFreeMoudleAdapter.ViewHolder> {
    /**
     * The adapter's own copy of the items, filled in the constructor and cut to the count the mode
     * displays.
     */
    private List<MallAdvBean.MallAdvInfo> freeformList= new ArrayList<>();
    private Context context;
    /**
     * Layout mode 1 to 5. It is separate from the per-item view type that RecyclerView passes to
     * onCreateViewHolder.
     */
    private int viewType;
    private Activity activity;
    private OnFreeModuleClick freeModuleClick;
    private final String TAG="FreeMoudleAdap:";

    public interface OnFreeModuleClick{
        public void OnFreeModuleClick(MallAdvBean.MallAdvInfo info);
        void onImageLoadComplete();
    }

    public MallSelectFreeMoudleAdapter(List<MallAdvBean.MallAdvInfo> freeformList,Context context,int viewType,Activity activity,OnFreeModuleClick freeModuleClick) {
        this.activity =activity;

        // Copies the first 2, 3, 3, 4 or 3 items for modes 1 to 5. Any other mode copies none, so
        // getItemCount returns 0. A null list throws on size() here.
        for (int i = 0; i < freeformList.size(); i++) {
            switch (viewType) {
                case 1://一列
                    if (i<2) {
                        this.freeformList.add(freeformList.get(i));
                    }
                    break;
                case 2: //一大两小
                    if (i<3) {
                        this.freeformList.add(freeformList.get(i));
                    }
                    break;
                case 3: //两大一小
                    if (i<3) {
                        this.freeformList.add(freeformList.get(i));
                    }
                    break;
                case 4: //两列
                    if (i<4) {
                        this.freeformList.add(freeformList.get(i));
                    }
                    break;
                case 5: //三列
                    if (i<3) {
                        this.freeformList.add(freeformList.get(i));
                    }
                    break;
            }


        }


        // These fields are stored after the loop; the loop reads the viewType parameter directly.
        this.context = context;
        this.viewType = viewType;
        this.freeModuleClick=freeModuleClick;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Switches on the stored mode. The viewType argument comes from getItemViewType, which is
        // the position itself. So in mode 2 only position 1 inflates the large layout, and in mode
        // 3 only position 0. Mode 5 uses the three-image layout, and every other mode uses the
        // two-image layout.
        switch (this.viewType) {
            case 2:
                if (viewType == 1) {
                    //大的
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staggered_img_one, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staggered_img_two, parent, false);
                }
                break;
            case 3:
                if (viewType == 0) {
                    //大的
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staggered_img_one, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staggered_img_two, parent, false);
                }
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staggered_img_three, parent, false);
                break;
            default:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staggered_img_two, parent, false);

                break;


        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast requires freeModule's params to be LinearLayout.LayoutParams in every item
        // layout. setImageViewLayout then edits them in place.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.freeModule.getLayoutParams();
        // A tap reports the item at the bound position to the callback.
        holder.freeModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freeModuleClick.OnFreeModuleClick(freeformList.get(position) );
            }
        });
        ImageViewUtil.loadImage(context, freeformList.get(position).getImage(), R.drawable.img_default_head, holder.freeModule);
        setImageViewLayout(position, param, holder);
    }

    private void setImageViewLayout(int position, LinearLayout.LayoutParams param, ViewHolder holder) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Width and height both start at half the screen width after 15dp of spacing. The modes
        // below change the height and margins, and mode 5 also changes the width. With 1080px and
        // 15dp as 45px, the base is 517.5.
        double layoutHeight = (screenWidth - AppSdkUtils.dip2px(context, 15)) / 2.0; //整个屏幕宽度 的一半
        double layoutWidth = (screenWidth - AppSdkUtils.dip2px(context, 15)) / 2.0;
        // In mode 2, positions 0 and 2 are half height (258 in the example) with 3dp margins
        // between them. Position 1 is full height plus 6dp, matching the two short images stacked
        // beside it. Mode 3 puts the tall image at position 0 and the short ones at positions 1
        // and 2.
        switch (viewType) {
            case 2:
                if (position == 0) {
                    layoutHeight = layoutHeight / 2 ;
                    param.setMargins(0, 0, AppSdkUtils.dip2px(context, 3), AppSdkUtils.dip2px(context, 3));
                } else if (position == 1) {
                    layoutHeight = layoutHeight + AppSdkUtils.dip2px(context, 6);
                    param.setMargins(AppSdkUtils.dip2px(context, 3), 0, 0, 0);
                } else if (position == 2) {
                    layoutHeight = layoutHeight / 2 ;
                    param.setMargins(0, AppSdkUtils.dip2px(context, 3), AppSdkUtils.dip2px(context, 3), 0);
                }
                break;
            case 3:
                if (position == 0) {
                    layoutHeight = layoutHeight + AppSdkUtils.dip2px(context, 2);
                    param.setMargins(0, 0, AppSdkUtils.dip2px(context, 3), 0);
                } else if (position == 1) {
                    layoutHeight = layoutHeight / 2 ;
                    param.setMargins(AppSdkUtils.dip2px(context, 3), 0, 0, AppSdkUtils.dip2px(context, 3));
                } else if (position == 2) {
                    layoutHeight = layoutHeight / 2 - AppSdkUtils.dip2px(context, 3);
                    param.setMargins(AppSdkUtils.dip2px(context, 3), AppSdkUtils.dip2px(context, 3), 0, 0);
                }
                break;
            // The default label is written before case 5, but Java still matches 5 to its own
            // label, and default ends in break, so nothing falls through. Modes 1 and 4 use half
            // the base height; the first two positions get a bottom margin and the rest a top
            // margin.
            default:
                layoutHeight = layoutHeight / 2 ;
                if (position < 2) {
                    param.setMargins(0, 0, 0, AppSdkUtils.dip2px(context, 3));
                } else {
                    param.setMargins(0, AppSdkUtils.dip2px(context, 3), 0, 0);
                }
                break;
            case 5:
                // screenWidth and the dip2px result are ints, so this division by 3 is integer
                // division before the value becomes double. With 1080px and 30dp as 90px, the
                // image is 330 wide and 1.3 × 330 = 429 high.
                layoutWidth=(screenWidth - AppSdkUtils.dip2px(context, 30))/3;
                layoutHeight = layoutWidth * 1.3;
                param.setMargins(AppSdkUtils.dip2px(context, 5),0,AppSdkUtils.dip2px(context, 5),0);
                break;
        }
        // Both sizes are cut to whole pixels when they are written back.
        if (param != null) {
            param.width = (int) layoutWidth;
            param.height = (int) layoutHeight;
            holder.freeModule.setLayoutParams(param);
        }
    }

    @Override
    public int getItemCount() {
        return freeformList != null ? freeformList.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // Every branch returns the position, so each item gets its own view type and
        // onCreateViewHolder receives the position as viewType.
        if (this.viewType == 2) {
            return position;
        } else if (this.viewType == 3) {
            return position;
        } else {
            return position;
        }
    }

    /**
     * Holds the ImageView with id freeModule, which every inflated item layout is expected to
     * contain.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView freeModule;

        public ViewHolder(View itemView) {
            super(itemView);
            freeModule=itemView.findViewById(R.id.freeModule);
        }
    }

}
