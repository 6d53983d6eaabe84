/*
 * Wraps a platform Dialog that shows a progress bar and optional message text, and makes it
 * visible as soon as it is built. The constructor shows the dialog first and only then sets its
 * layout and finds the views, so every instance is already on screen when returned. setMessage,
 * dismiss and show all act on that one dialog.
 */
package com.misavan.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misavan.sdk.R;
import com.misavan.sdk.utils.StringUtils;

public class ProgressDialog{
	private Dialog dialog;
	private	ProgressBar progressBar;
	private TextView tvMessage;
	
	public ProgressDialog(Context context){
		this(context,null);
	}
	
	public ProgressDialog(Context context,String message){
		dialog = new Dialog(context,R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before its content view is set, and the message text view is looked
		// up only afterwards, from the window's layout.
		dialog.show();
		Window window = dialog.getWindow();
        window.setContentView(R.layout.progress_dialog_lay);
        window.setGravity(Gravity.CENTER);
        progressBar = (ProgressBar) window.findViewById(R.id.progressBar);
        tvMessage = (TextView)window.findViewById(R.id.tvMessage);
        // With a message that StringUtils.isEmpty rejects, the layout's own text is left in place.
        if(!StringUtils.isEmpty(message)){
        	tvMessage.setText(message);
        }
	}
	
	public Dialog getDialog(){
		return dialog;
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
    
	public void dismiss(){
		dialog.dismiss();
	}
	
	public void setMessage(String message){
		tvMessage.setText(message);
	}
	
	public void show(){
		if(dialog != null){
			dialog.show();
		}
	}
}
