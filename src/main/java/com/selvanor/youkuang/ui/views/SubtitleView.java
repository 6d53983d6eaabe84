/*
 * Shows two kinds of animated overlay inside this layout: a centered avatar that grows in place,
 * and text strips that slide across the screen in one of a few fixed horizontal lanes. The set
 * records the top margins of lanes in use. addSub reserves a lane through getRandomTopMargin and
 * keeps that margin in the strip's tag. When the strip's animation ends, its listener removes the
 * view and frees the lane.
 */
package com.selvanor.youkuang.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.views.barrage.AnimationHelper;
import com.selvanor.youkuang.ui.views.barrage.BarrageItem;
import com.selvanor.youkuang.ui.views.barrage.BarrageTools;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.HashSet;

public class SubtitleView extends RelativeLayout {

    // top margins currently occupied by running subtitles
    private HashSet<Integer> set = new HashSet<>();

    public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The avatar is centered here and scaled from zero to 1.4 times its size over one second;
     * fill-after keeps it at that size, and nothing in this class removes it.
     */
    public void addLeader() {
        // Inflating without a parent ignores the XML root's layout parameters, so explicit
        // parameters are built below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.leader_wel_lay, null);
        ImageView iv_leader = (ImageView) layout.findViewById(R.id.iv_leader);
        ImageViewUtil.loadCircleImage(getContext(), "", R.drawable.img_default_head, iv_leader);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(layout, layoutParams);
        Animation animation = AnimationHelper.createScaleTranlateAnim();
        layout.startAnimation(animation);
    }

    public void addSub(BarrageItem.WaChestSuccessUser user) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.sub_lay, null);
        TextView tv_sub = (TextView) layout.findViewById(R.id.tv_sub);
        ImageView iv_sub = (ImageView) layout.findViewById(R.id.iv_sub);
        iv_sub.setVisibility(View.GONE);
        // The sentence is built from the user's name, shop address and money amount.
        tv_sub.setText(user.getUserName() + "成功在"+user.getShopAddress() +"挖到价值"+ user.getMoney() + "元的宝藏");
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        int topMargin = getRandomTopMargin();
        // The margin is kept on the view so the end listener can release exactly this lane.
        layout.setTag(Integer.valueOf(topMargin));
        layoutParams.topMargin = topMargin;
        addView(layout, layoutParams);
        int width = BarrageTools.getScreenWidth(getContext());
        // Sliding from one screen width right to one width left covers two widths, so the helper
        // gives it 10000 ms.
        Animation animation = AnimationHelper.createTranslateAnim(getContext(), width, -width);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the view and freeing its margin lets a later strip reuse the lane.
                removeView(layout);
                Integer tag = (Integer) layout.getTag();
                set.remove(tag);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(animation);
    }

    /**
     * Lanes are 25 dp tall, and as many whole lanes as fit in 60 dp are used. At density 2: height
     * 50 px, size 120/50 = 2, so margins are 0 or 50.
     */
    private int getRandomTopMargin() {
        int height = AppSdkUtils.dip2px(getContext(), 25);
        int size = AppSdkUtils.dip2px(getContext(), 60) / height;
        while (true) {
            int topMargin = (int) (Math.random() * size) * height;
            if (!set.contains(topMargin)) {
                set.add(topMargin);
                return topMargin;
            } else {
                // Once every lane is taken, the set is cleared so the loop can finish; a lane
                // still used by a running strip may then be handed out again.
                if (set.size() >= size) {
                    set.clear();
                }
            }
        }
    }
}
