/*
 * Shows a centered dialog with a title and three source choices. Picking one opens MallSearchAct
 * with the title as the "name" extra and a numeric "source" code, then closes the dialog. The
 * dialog can also close by an outside tap or dismiss(). The dismiss listener empties the system
 * clipboard on every close.
 */
package com.selvanor.youkuang.ui.activitys.mall.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.MallSearchAct;

public class CopyDialog  implements View.OnClickListener,DialogInterface.OnDismissListener {
	private Dialog dialog;

    private TextView tvTitle;
    private TextView tvTaobao;
    private TextView tvJd;
    private TextView tvPdd;
    private String title;
	/**
	 * Kept after construction to start activities and to reach the clipboard service.
	 */
	Context context;
	public CopyDialog(Context context, String title) {
		this.title=title;
		this.context=context;
		this.dialog = new Dialog(context, R.style.MyDialog);
		this.dialog.setCanceledOnTouchOutside(true);
		this.dialog.show();
		final Window window = this.dialog.getWindow();
		window.setContentView(R.layout.act_mall_copy_dialog);
		window.setGravity(Gravity.CENTER); // 设置对话框显示位于屏幕中间
        tvTitle=(TextView)window.findViewById(R.id.tvTitle) ;
        tvTaobao=(TextView)window.findViewById(R.id.tvTaobao) ;
        tvJd=(TextView)window.findViewById(R.id.tvJd) ;
        tvPdd=(TextView)window.findViewById(R.id.tvPdd) ;
		tvTitle.setText(title);
		tvJd.setOnClickListener(this);
		tvTaobao.setOnClickListener(this);
		tvPdd.setOnClickListener(this);
		// Registered after show(), yet it still fires on every later dismissal, which ties
		// clipboard clearing to any way the dialog closes.
		dialog.setOnDismissListener(this);
	}

	public void dismiss() {
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.dismiss();
	}

    @Override
    public void onClick(View v) {
		// Each branch sends the same "name" extra with a different "source": 2 for tvTaobao, 3 for
		// tvPdd, 1 for tvJd. A click on any other view only dismisses.
		Intent intent=new Intent();
		switch (v.getId()){
			case R.id.tvTaobao:
				intent.putExtra("name",title);
				intent.putExtra("source",2);
				intent.setClass(context,MallSearchAct.class);
				context.startActivity(intent);
				break;
			case R.id.tvPdd:
				intent.putExtra("name",title);
				intent.putExtra("source",3);
				intent.setClass(context,MallSearchAct.class);
				context.startActivity(intent);
				break;
			case R.id.tvJd:
				intent.putExtra("name",title);
				intent.putExtra("source",1);
				intent.setClass(context,MallSearchAct.class);
				context.startActivity(intent);
				break;
		}
		// Dismissing here fires onDismiss, so the clipboard is also cleared after every choice.
		dialog.dismiss();
	}

	public void clearClipboard(){
		ClipboardManager cmb=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		if(cmb!=null){
			try {
				// Replaces the current clip with an empty plain-text clip. Any exception is
				// printed and swallowed, so dismissal still finishes.
				cmb.setPrimaryClip(ClipData.newPlainText(null, ""));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		clearClipboard();
	}
}
