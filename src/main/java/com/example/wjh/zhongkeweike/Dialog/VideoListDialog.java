/*
 * Shows a title-less confirm or cancel dialog with caller-supplied text and reports which button
 * was pressed through a ConfirmOrCancelListener. The constructor sets the text and registers this
 * dialog as the click handler of both buttons; onClick closes the dialog and then calls confirm()
 * or cancel() on the listener.
 */
package com.example.wjh.zhongkeweike.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.listener.ConfirmOrCancelListener;

public class VideoListDialog extends Dialog implements View.OnClickListener {
    private Button cancelComplete;
    private Button agreeComplete;
    private String textdetail;
    private ConfirmOrCancelListener confirmOrCancelListener;
    private TextView textView;

    public VideoListDialog(Context context,String textdetail,final ConfirmOrCancelListener confirmOrCancelListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agree_dialog);
        agreeComplete = (Button) findViewById(R.id.agree_complete);
        agreeComplete.setOnClickListener(this);
        cancelComplete = (Button) findViewById(R.id.cancel_complete);
        cancelComplete.setOnClickListener(this);
        this.textdetail = textdetail;
        this.confirmOrCancelListener=confirmOrCancelListener;
        textView = findViewById(R.id.update);
        textView.setText(textdetail);

    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so a listener that opens another
        // dialog or screen does so with this one already closed. The listener is called without a
        // null check, so callers must pass one.
        dismiss();
        if (v.getId() == R.id.agree_complete) {
           confirmOrCancelListener.confirm();
        }else if (v.getId() == R.id.cancel_complete) {
           confirmOrCancelListener.cancel();
        }
    }
}
