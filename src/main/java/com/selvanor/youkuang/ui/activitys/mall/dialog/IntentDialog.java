/*
 * Shows a centered transition dialog that an outside tap does not close. It runs the frame
 * animation behind imgTop, picks a title and logo from the source code, and shows a formatted
 * price. The caller must call dismiss() to close it.
 */
package com.selvanor.youkuang.ui.activitys.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;

public class IntentDialog {
	private Dialog dialog;

	public IntentDialog(Context context,int source,String price) {
		this.dialog = new Dialog(context, R.style.MyDialog);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.show();  
		final Window window = this.dialog.getWindow();  
		window.setContentView(R.layout.act_dialog_mall_intent);
		window.setGravity(Gravity.CENTER); // 设置对话框显示位于屏幕中间
		ImageView imgTop = (ImageView)window.findViewById(R.id.imgTop);
		ImageView imgSource = (ImageView)window.findViewById(R.id.imgSource) ;
		TextView tvTitle = (TextView)window.findViewById(R.id.tvTitle) ;
		TextView tvPrice = (TextView)window.findViewById(R.id.tvPrice) ;
		// The layout must give imgTop an AnimationDrawable background, or this cast throws
		// ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) imgTop.getBackground();
		animationDrawable.start();
		// Codes 1, 2 and 3 match the codes CopyDialog sends. Any other code leaves the layout's
		// default title and image.
		switch (source){
			case 1:
				tvTitle.setText("正在跳转至京东");
				imgSource.setImageResource(R.drawable.img_mall_intent_jd);
				break;
			case 2:
				tvTitle.setText("正在跳转至淘宝");
				imgSource.setImageResource(R.drawable.img_mall_intent_taobao);
				break;
			case 3:
				tvTitle.setText("正在跳转至拼多多");
				imgSource.setImageResource(R.drawable.img_mall_intent_pdd);
				break;


		}
		// The price string is placed into the HTML unchanged, after a small currency sign and
		// inside a big tag. For example, "19.9" shows a small ¥ followed by an enlarged 19.9.
		tvPrice.setText(Html.fromHtml("<font><small>¥</small></font> <font><big>"+price+"</big></font>"));

	}

	public void dismiss() {
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.dismiss();
	}
}
