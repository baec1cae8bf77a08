/*
 * Shows a title-less dialog with a QR code built from the given string and the same string printed
 * as text; tapping the code image closes the dialog.
 */
package com.example.wjh.zhongkeweike.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.utils.QRCodeUtil;

public class AboutQrcodeDialog extends Dialog implements View.OnClickListener {
    private ImageView qrcodeImage;
    private TextView yqtext;

    public AboutQrcodeDialog(@NonNull Context context, String qrcode) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a_qrcode);
        qrcodeImage = (ImageView) findViewById(R.id.qr_code_image);
        yqtext = (TextView) findViewById(R.id.qr_code_n);
        yqtext.setText(qrcode);
        // This mipmap bitmap goes to QRCodeUtil.createQRCodeBitmap together with the text and the
        // size 370, and the bitmap it returns fills the image view.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.detail_list);
        Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, 370, bitmap);
        qrcodeImage.setImageBitmap(mBitmap);
        qrcodeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the image view registers this listener, so this case is the one path; cancel() also
        // runs any cancel listener before dismissing.
        switch (v.getId()){
            case R.id.qr_code_image:
                cancel();
                break;
        }
    }
}
