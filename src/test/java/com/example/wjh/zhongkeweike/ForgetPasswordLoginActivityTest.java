/*
 * Drives the password-reset screen through Robolectric against the `server` inherited from
 * AppHost. A user is added, a code is requested by SMS, and the four text fields are filled before
 * the reset button is clicked. askCode must run before resetWith, because resetWith needs a code
 * the server has recorded for the phone. Each outcome is checked by waiting until the latest toast
 * equals a string resource. The success case then logs in with the new password to show the change
 * was stored.
 */
package com.example.wjh.zhongkeweike;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordLoginActivityTest extends AppHost {

    /**
     * Built again for every test method, since JUnit makes a new instance per test. setup() runs
     * create, start and resume, so the views exist before findViewById is called.
     */
    private ForgetPasswordLoginActivity screen = Robolectric.buildActivity(ForgetPasswordLoginActivity.class).setup().get();
    /**
     * button2 is the reset button. The first test checks that it stays disabled until editText4 is
     * also filled.
     */
    private Button reset = screen.findViewById(R.id.button2);

    private void type(int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** Types the mobile number and asks for a code; returns the code the stand-in sent. */
    private String askCode(String phone) throws Exception {
        type(R.id.editText1, phone);
        // The send-code button is expected to be enabled once a number is typed. The first test
        // checks that it is disabled before that.
        assertTrue(screen.findViewById(R.id.button1).isEnabled());
        screen.findViewById(R.id.button1).performClick();
        // The code request is answered on another thread, so this polls the server until it holds
        // a code for this phone instead of reading it at once.
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    private void resetWith(String code, String password1, int message) throws Exception {
        type(R.id.editText2, code);
        // editText3 always gets newpw12 here, so password1 in editText4 decides whether the two
        // entries match.
        type(R.id.editText3, "newpw12");
        type(R.id.editText4, password1);
        assertTrue(reset.isEnabled());
        reset.performClick();
        // Waits for the toast instead of asserting at once, because the server reply arrives
        // asynchronously.
        waitFor(() -> screen.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetsPasswordWithTheSmsCode() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "oldpw12", "戊", 0);
        assertFalse(screen.findViewById(R.id.button1).isEnabled());
        String code = askCode(phone);
        type(R.id.editText2, code);
        type(R.id.editText3, "newpw12");
        // With editText4 still empty, the reset button must be disabled.
        assertFalse(reset.isEnabled());
        resetWith(code, "newpw12", R.string.uppassword_successful);
        assertTrue(screen.isFinishing());

        // Signing in with the new password and reaching MainActivity shows that the server now
        // holds it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText("newpw12");
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesMismatchWrongExpiredCodesAndUnknownPhone() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "oldpw12", "己", 0);
        String code = askCode(phone);
        type(R.id.editText2, code);
        type(R.id.editText3, "newpw12");
        type(R.id.editText4, "newpw13");
        // No wait is needed here. The mismatch between newpw12 and newpw13 is refused before any
        // request, so the toast is already set.
        reset.performClick();
        assertEquals(screen.getString(R.string.confirm_password_invalid), ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that surely differs from the real one: 000000, or 111111 if the
        // sent code happens to be 000000.
        resetWith(code.equals("000000") ? "111111" : "000000", "newpw12", R.string.uppassword_yzcuowu);
        // Moves the server clock 5*60*1000+1000 = 301000 ms forward, one second past five minutes,
        // so the same correct code is now reported as expired.
        server.advanceClock(5 * 60 * 1000 + 1000);
        resetWith(code, "newpw12", R.string.uppassword_guoqi);
        // A fresh number that was never registered gets the not-registered message even though a
        // code is given.
        type(R.id.editText1, newPhone());
        resetWith(code, "newpw12", R.string.uppassword_weizhuce);
        // None of the refused attempts closed the screen.
        assertFalse(screen.isFinishing());
    }
}
