/*
 * Shows a centered authorization prompt as soon as it is constructed. An outside tap does not
 * close it. The auth button calls the listener's auth() and then closes the dialog, and the close
 * icon only closes it.
 */
package com.selvanor.youkuang.ui.activitys.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.selvanor.youkuang.R;

public class AuthDialog {
	private Dialog dialog;

	public AuthDialog(Context context,final AuthClickCallbackListener listener) {
		this.dialog = new Dialog(context, R.style.MyDialog);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.show();
		final Window window = this.dialog.getWindow();
		window.setContentView(R.layout.act_dialog_taobao_auth);
		window.setGravity(Gravity.CENTER);
		Button btnAuth = (Button) window.findViewById(R.id.btnAuth);
		btnAuth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is accepted, and the button then only dismisses.
				if(listener!=null){
					listener.auth();
				}
				dismiss();
			}
		});
		ImageView imgClose = (ImageView) window.findViewById(R.id.imgClose);
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Does nothing when the dialog is already hidden, so the buttons and outside callers may each
	 * call it without checking state first.
	 */
	public void dismiss() {
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.dismiss();
	}

	public interface AuthClickCallbackListener{
		void auth();
	}
}
