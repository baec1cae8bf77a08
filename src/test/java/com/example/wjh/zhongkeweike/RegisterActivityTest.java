/*
 * Tests RegisterActivity's form: the code button's enabling, its 60-second countdown driven by the
 * paused main looper, and registration with the code the backend issued. Wrong codes and phones
 * that are already taken must each give their own string resource as a toast and keep the screen
 * open.
 */
package com.example.wjh.zhongkeweike;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppHost {

    /**
     * Built when the test instance is created, and JUnit makes a new instance for each test
     * method, so each test starts with a fresh screen.
     */
    private RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    private Button codeButton = screen.findViewById(R.id.register_code_button);

    /**
     * Both password fields get the same value, so only the phone and code decide the outcome.
     */
    private void fill(String phone, String code) {
        ((TextView) screen.findViewById(R.id.register_phone)).setText(phone);
        ((TextView) screen.findViewById(R.id.register_code)).setText(code);
        ((TextView) screen.findViewById(R.id.register_password)).setText("abc123");
        ((TextView) screen.findViewById(R.id.register_password1)).setText("abc123");
    }

    private void waitForToast(int message) throws Exception {
        // Compares against the resolved resource text, so the test follows the strings file rather
        // than fixed wording.
        waitFor(() -> screen.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void asksCodeCountsDownAndRegisters() throws Exception {
        // The title reads on the screen's light yellow bar.
        int bar = ((ColorDrawable) screen.findViewById(R.id.title_bar).getBackground()).getColor();
        int title = ((TextView) screen.findViewById(R.id.title_bar_title)).getCurrentTextColor();
        // A contrast ratio of at least 4.5 is the usual minimum for normal-size text.
        assertTrue(ColorUtils.calculateContrast(title, bar) >= 4.5);
        String phone = newPhone();
        // A 10-digit number must keep the code button disabled; a fresh valid phone enables it.
        fill("1290000000", "");
        assertFalse(codeButton.isEnabled());
        fill(phone, "");
        assertTrue(codeButton.isEnabled());
        CharSequence label = codeButton.getText();
        codeButton.performClick();
        assertFalse(codeButton.isEnabled());
        // The click disables the button at once and shows the full 60 seconds before the server
        // replies.
        assertEquals("60秒", codeButton.getText().toString());
        waitForToast(R.string.register_code_sent);
        // Idling 30 of the 60 seconds leaves a label in the thirties, matched loosely so a
        // one-tick shift does not fail the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().matches("3\\d秒"));
        // After 61 seconds in all the countdown has passed zero, so the original label and the
        // enabled state are back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(label, codeButton.getText());
        assertTrue(codeButton.isEnabled());

        // The code the backend issued for this phone makes registration succeed, which opens
        // LoginActivity and closes this screen.
        fill(phone, server.smsCode(phone));
        screen.findViewById(R.id.register_button).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongCodeAndRegisteredPhoneGiveTheirMessages() throws Exception {
        // The wrong-code message is checked on a phone that never asked for a code.
        fill(newPhone(), "000000");
        screen.findViewById(R.id.register_button).performClick();
        waitForToast(R.string.register_code_wrong);
        String taken = newPhone();
        server.addUser(taken, "abc123", "丁", 0);
        // A registered phone is refused already when the code is asked for, not only at
        // registration.
        fill(taken, "");
        codeButton.performClick();
        waitForToast(R.string.register_phone_registered);
        assertFalse(screen.isFinishing());
    }
}
