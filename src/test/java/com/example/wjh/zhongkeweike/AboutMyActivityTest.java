package com.example.wjh.zhongkeweike;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.Dialog.AboutQrcodeDialog;
import com.example.wjh.zhongkeweike.Dialog.NameDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutMyActivityTest extends AppHost {

    @Test
    public void showsUserOpensEntriesRenamesAndShowsInviteCode() throws Exception {
        // login names the user 学生 plus the last four digits of a fresh 11-digit phone number, so
        // the name check below only looks at the prefix; 35 is the balance expected below.
        login(35);
        AboutMyActivity a = Robolectric.buildActivity(AboutMyActivity.class).setup().get();
        TextView name = a.findViewById(R.id.about_my_name);
        TextView balance = a.findViewById(R.id.about_my_balance);
        // The data arrives asynchronously through OkHttp, so waitFor idles the main looper until
        // the balance text appears before the name is checked.
        waitFor(() -> balance.getText().toString().equals("积分：35"));
        assertTrue(name.getText().toString().startsWith("学生"));
        // The portrait from the server takes the placeholder's place.
        ImageView portrait = a.findViewById(R.id.about_my_portrait);
        // The drawable no longer coming from the zhanwei resource shows that the server image has
        // replaced the placeholder.
        waitFor(() -> portrait.getDrawable() != null && shadowOf(portrait.getDrawable()).getCreatedFromResId() != R.mipmap.zhanwei);

        int[] entries = {R.id.about_my_recharge, R.id.about_my_pay_histroy, R.id.about_my_set_up};
        Class<?>[] screens = {IntegralRechargeActivity.class, PayHistroyActivity.class, SetUpActivity.class};
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each turn sees only the
            // activity its own click started, in the order of entries and screens.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        a.findViewById(R.id.about_my_change_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NameDialog);
        // Confirming with the field still empty must be refused with a toast.
        dialog.findViewById(R.id.agree_complete).performClick();
        assertEquals("请正确填写昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The rename dialog stays open after the refusal so the user can retry.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.update)).setText("新昵称");
        dialog.findViewById(R.id.agree_complete).performClick();
        // Passes only once the server round trip succeeds, closing the dialog and showing the new
        // name.
        waitFor(() -> !dialog.isShowing() && name.getText().toString().equals("新昵称"));

        a.findViewById(R.id.about_my_qrcode).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AboutQrcodeDialog);
        TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_n);
        // The invite code is WK followed by digits.
        assertTrue(code.getText().toString().matches("WK\\d+"));
    }
}
