/*
 * Tests LoginActivity against the server inherited from AppHost. signIn fills the phone and
 * password fields and clicks sign-in, and started pops the next activity the screen launched. The
 * first test covers a good login, which opens MainActivity, finishes the screen and stores the
 * user id, the login flag and a token in prefs. The second covers input refused before any
 * request, credentials refused by the server, and a raw error reply posted on EventBus.
 */
package com.example.wjh.zhongkeweike;

import android.widget.TextView;

import com.example.wjh.zhongkeweike.utils.EventBusEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppHost {

    /**
     * Built again for each test method, so every test starts with empty fields and no launches.
     */
    private LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private void signIn(String phone, String password) {
        ((TextView) screen.findViewById(R.id.email)).setText(phone);
        ((TextView) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.email_sign_in_button).performClick();
    }

    private String started() {
        // getNextStartedActivity removes the intent, so each call sees the following launch. If
        // nothing was launched, it returns null and this call throws.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logsInAndOpensRegisterAndReset() throws Exception {
        String phone = newPhone();
        int id = server.addUser(phone, "pass12", "乙", 0);
        // The forget link opens the reset screen at once, without any request.
        screen.findViewById(R.id.forget).performClick();
        assertEquals(ForgetPasswordLoginActivity.class.getName(), started());
        signIn(phone, "pass12");
        // The login is answered asynchronously. peek waits without consuming the intent, which
        // started() then reads.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(screen.isFinishing());
        // The stored id must equal the one addUser returned for this phone.
        assertEquals(id, prefs().getInt("id", 0));
        assertTrue(prefs().getBoolean("login", false));
        assertFalse(prefs().getString("token", "").isEmpty());
        screen.findViewById(R.id.zhuce).performClick();
        assertEquals(RegisterActivity.class.getName(), started());
    }

    @Test
    public void refusesBadInputBeforeAskingAndBadCredentialsAfter() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "pass12", "丙", 0);
        // A seven-digit number fails the phone check with its own message.
        signIn("1390000", "pass12");
        assertEquals(screen.getString(R.string.user_name_invalid), ShadowToast.getTextOfLatestToast());
        // pass1 is refused with the wrong-password message before any request, which is why no
        // loading dialog exists yet.
        signIn(phone, "pass1");
        assertEquals(screen.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        signIn(phone, "pass13");
        // pass13 passes the local checks, but the server refuses it, so the message arrives later
        // and is waited for.
        waitFor(() -> screen.getString(R.string.login_unsuccessful).equals(ShadowToast.getTextOfLatestToast()));
        signIn(newPhone(), "pass12");
        waitFor(() -> screen.getString(R.string.loginphone_unsuccessful).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().getBoolean("login", false));
        // No refused attempt stored a login or launched any screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Any other code, such as a server error, also closes the loading dialog with a message.
        signIn(phone, "pass13");
        // Posting the reply directly stands for a server answer with code 500 while the loading
        // dialog from this sign-in is still open.
        EventBus.getDefault().post(new EventBusEntity.getLogin("{\"code\":500}"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
    }
}
