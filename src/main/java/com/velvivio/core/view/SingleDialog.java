package com.velvivio.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvivio.core.R;

/**
 * Shows a single-button dialog with the given content text, and the caller's listener handles taps
 * on the agree button. A touch outside the dialog does not dismiss it.
 */
public class SingleDialog extends Dialog {
	
	public SingleDialog(Context context, String title, String content, View.OnClickListener listener) {

		super(context);

		if (title == null) {
			// This must run before setContentView, or Android throws an exception.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			setTitle(title);
		}

		setContentView(R.layout.single_complete_dialog);
		TextView contentView = (TextView) findViewById(R.id.dialog_content);
		contentView.setText(content);
		setCanceledOnTouchOutside(false);
		TextView agreeView = (TextView) findViewById(R.id.agree_complete);
		agreeView.setOnClickListener(listener);

    }



	public  View getCurrentView(){
		return this.getWindow().getDecorView();
	}
	
}
