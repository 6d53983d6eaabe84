/*
 * ImageView that slides sideways along translationX between the offsets start and end, which
 * initDate sets from dp attributes. In normal mode a tap slides it out, and it slides back on its
 * own after 3 seconds. A tap while it is out fires the listener and restarts that timer. In expand
 * mode, initExpand slides it once from end to start after 2 seconds, and taps before then only
 * fire the listener. The run flag blocks taps while an animation plays.
 */
package com.misavan.sdk.image;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.misavan.sdk.R;

public class MoveImageView extends ImageView{
	public static final int MODE_LEFT = 1;
	public static final int MODE_RIGHT = 2;
	
	private Handler mHandler = new Handler();
	/**
	 * Despite its label, this is true while the view rests at start, so the next slide goes from
	 * start to end. onAnimationEnd flips it after each slide.
	 */
	private boolean direction = true;	//是否允许自动滚动
	private boolean run = false;	//动画进行中时不响应点击
	private int movePix;//需要移动的距离 单位是px
	private int deviation;//相对偏移距离
	private int mode = MODE_LEFT;//滑动模式
	private boolean expand = false;//是否需要展开运动
	private OnLinsener onLinsener;
	/**
	 * Translation offsets in px. When attrs is null, initDate never computes them, so both stay 0.
	 */
	private int start = 0;
	private int end = 0;
	private ObjectAnimator oa = null;

	public MoveImageView(Context context) {
		super(context);
		initDate(context, null);
	}
	
	public MoveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDate(context, attrs);
	}


	public MoveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDate(context, attrs);
	}
	
	public void setOnLinsener(OnLinsener onLinsener){
		this.onLinsener = onLinsener;
	}
	
	private void initDate(Context context, AttributeSet attrs) {
		movePix = dip2px(context, 65);
		deviation = dip2px(context, 5);//偏移量
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.moveImageViewAttr);
			if (typedArray.hasValue(R.styleable.moveImageViewAttr_position_mode)){
				mode = typedArray.getInteger(
						R.styleable.moveImageViewAttr_position_mode, MODE_LEFT);
			}

			if (typedArray.hasValue(R.styleable.moveImageViewAttr_movepix)){
				movePix = dip2px(context,typedArray.getInteger(R.styleable.moveImageViewAttr_movepix, 65));
			}
			
			if (typedArray.hasValue(R.styleable.moveImageViewAttr_expand)){
				expand = typedArray.getBoolean(R.styleable.moveImageViewAttr_expand, false);
			}
			
			typedArray.recycle();
			
			// Example at density 2: movePix 65 dp = 130 px and deviation 5 dp = 10 px, so end =
			// 120. MODE_RIGHT makes end -120. Expand then turns left mode into start -120, end 0,
			// and right mode into start 120, end 0.
			end = movePix - deviation;
			if(mode == MODE_RIGHT){
				end = end * -1;
			}	
			
			if(expand){
				start = end * -1;
				end = 0;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event, so this view keeps the whole gesture. Only ACTION_UP acts,
		// and only when no animation is running.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if(!run){	//上一动作没走完，其它动作不响应
				if(expand){
					if(onLinsener != null)
						onLinsener.OnSingleClickLinsener();
				}else{
					// The view is resting, so it slides out now. The end listener schedules the
					// slide back 3 seconds later.
					if(direction){
						//立即移动，3秒之后归位
						mHandler.post(mSingleClickRunnable);
					}else{
						// The view is already out, so the pending return is cancelled and
						// reposted, and each tap keeps it out another 3 seconds.
						mHandler.removeCallbacks(mSingleClickRunnable);
						mHandler.postDelayed(mSingleClickRunnable,3000);
						if(onLinsener != null)
							onLinsener.OnSingleClickLinsener();
					}
				}
			}
			break;
		}
		return true;
	}
	
	public void initExpand(){
		// Does nothing once the expand slide has ended, since that slide clears expand.
		if(expand){
			mHandler.postDelayed(mExpandRunnable, 2000);
		}
	}
	
	private Runnable mExpandRunnable = new Runnable() {
		
		@Override
		public void run() {
			run = true;//开始动作
			// Slides from end (0 in expand mode) to start over 500 ms. When it ends, expand is
			// cleared, so later taps use the slide toggle with direction still true.
			oa = ObjectAnimator.ofFloat(MoveImageView.this,"translationX", new float[] {end,start });//展开
			oa.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					run = false;
					expand = false;
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
			
			oa.setInterpolator(new LinearInterpolator());//匀速
			oa.setDuration(500);
			oa.start();//开始动画
		}
	};

	private Runnable mSingleClickRunnable =  new Runnable() { 
		@Override  
		public void run() { 
			run = true;//开始动作
			// Picks the slide direction from direction and runs it over 300 ms.
			if(direction){//移动
				oa = ObjectAnimator.ofFloat(MoveImageView.this,"translationX", new float[] {start,end });
			}else{//归位
				oa = ObjectAnimator.ofFloat(MoveImageView.this,"translationX", new float[] {end,start });
			}
			
			oa.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					if(direction){
						// This delayed run is what brings the view back; because direction is
						// false by then, it slides from end to start.
						mHandler.postDelayed(mSingleClickRunnable, 3000);
						run = false;//可以响应点击
						direction = false;
					}else{
						run = false;//可以响应点击
						direction = true;
					}
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
			
			oa.setInterpolator(new LinearInterpolator());//匀速
			oa.setDuration(300);
			oa.start();//开始动画
		}
	};
	
    public int dip2px(Context context,float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 65 dp at density 1.5 gives 97.5 + 0.5, which truncates to
        // 98.
        return (int) (dpValue * scale + 0.5f);
    }
    
    public interface OnLinsener{
    	public void OnSingleClickLinsener();
    }
}
