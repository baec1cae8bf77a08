/*
 * Shows a title-less dialog with a portrait image loaded by Glide and two text lines, all taken
 * from the constructor arguments.
 */
package com.example.wjh.zhongkeweike.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.wjh.zhongkeweike.R;

public class VideoCListDialog extends Dialog {
    private ImageView mycircleD;
    private TextView nameD;
    private TextView textD;
    private String portrait;
    private String nameDs;
    private String textDs;


    public VideoCListDialog(@NonNull Context context,String portrait,String nameDs,String textDs) {
      super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_c_dialog);
        mycircleD=findViewById(R.id.mycircle);
        nameD=findViewById(R.id.name_c_d);
        textD=findViewById(R.id.text_c_d);
        // The portrait path is appended directly to a fixed host prefix, so it must already start
        // the way that prefix expects, such as "/img/a.png"; Glide loads it into the image view
        // asynchronously.
        Glide.with(context).load("http://www.media.example:80"+portrait).into(mycircleD);
        nameD.setText(nameDs);
        textD.setText(textDs);
    }
}
