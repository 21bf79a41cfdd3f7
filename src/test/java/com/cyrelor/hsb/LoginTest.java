/*
 * Walks through login on MainActivity. The mobile number is typed into the login screen and Login
 * is tapped, and the server's reply always ends in a toast. For a known number, an OtpFragment
 * tagged "OtpFragment" is added with the number in its "username" argument. A correct OTP sets the
 * is_login_key flag, saves the LoginUser under "user_profile" and starts HomeActivity. The tests
 * also recreate the activity while a request is still out and check that the reply is still
 * handled.
 */
package com.cyrelor.hsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.login.ui.LoginFragment;
import com.cyrelor.hsb.otp.data.LoginUser;
import com.cyrelor.hsb.otp.ui.OtpFragment;
import com.cyrelor.hsb.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Requesting the OTP on the login screen and logging in with it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestApp {

    /**
     * Returns once any toast has appeared, whether success or error, so callers can assert the
     * server's message from the toast.
     */
    private MainActivity requestOtp(String mobile) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.username)).setText(mobile);
        activity.findViewById(R.id.login).performClick();
        TestApp.waitFor("the OTP reply", () -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    /**
     * Looks the OTP screen up by tag; it is null for a number the server refused, and the
     * unknown-number test relies on that.
     */
    private OtpFragment otpScreen(MainActivity activity) {
        return (OtpFragment) activity.getSupportFragmentManager().findFragmentByTag("OtpFragment");
    }

    @Test
    public void knownMobileGetsAnOtpAndLogsInWithIt() {
        MainActivity activity = requestOtp("9876543210");
        assertEquals("OTP Sent!", ShadowToast.getTextOfLatestToast());
        OtpFragment otp = otpScreen(activity);
        assertEquals("9876543210", otp.getArguments().getString("username"));

        ((EditText) otp.getView().findViewById(R.id.otpEditText)).setText(TestApp.SERVER.sentOtp("9876543210"));
        otp.getView().findViewById(R.id.loginButton).performClick();
        // peek, unlike get, leaves the intent queued, so it can be read again for the class-name
        // check below.
        TestApp.waitFor("the login", () -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("Login Success!", ShadowToast.getTextOfLatestToast());
        // Both the login flag and the saved profile are read back from preferences through the
        // activity's context.
        assertTrue(Preferences.getPrefBoolean("is_login_key", activity));
        LoginUser user = Preferences.getSavedObjectFromPreference(activity, "user_profile", LoginUser.class);
        assertEquals("Asha Verma", user.getISPName());
        assertEquals("Gold", user.getCategorization());
        Intent home = shadowOf(activity).peekNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void unknownMobileShowsTheServerMessageAndStays() {
        MainActivity activity = requestOtp("9000000000");
        assertEquals("9000000000 is not a registered mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(otpScreen(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof LoginFragment);
    }

    @Test
    public void otpMustHaveFourDigitsAndMatchTheServers() {
        MainActivity activity = requestOtp("9876500001");
        OtpFragment otp = otpScreen(activity);
        EditText field = otp.getView().findViewById(R.id.otpEditText);

        // Three digits are rejected on the device: the toast is asserted at once, with no wait.
        field.setText("123");
        otp.getView().findViewById(R.id.loginButton).performClick();
        assertEquals("Please enter valid OTP!", ShadowToast.getTextOfLatestToast());

        String sent = TestApp.SERVER.sentOtp("9876500001");
        // Picks a four-digit code that differs from the one sent: "2222" if the server sent
        // "1111", otherwise "1111".
        field.setText(sent.equals("1111") ? "2222" : "1111");
        ShadowToast.reset();
        otp.getView().findViewById(R.id.loginButton).performClick();
        TestApp.waitFor("the login reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid OTP, please try again", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the flag false and starts no activity.
        assertTrue(!Preferences.getPrefBoolean("is_login_key", activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void turningThePhoneWhileARequestIsOutKeepsTheApp() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.username)).setText("9000000000");
        screen.get().findViewById(R.id.login).performClick();
        // The activity is recreated while the OTP request is still out; the refusal must still
        // arrive as a toast afterwards.
        screen.recreate();
        TestApp.waitFor("the OTP reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("9000000000 is not a registered mobile number", ShadowToast.getTextOfLatestToast());

        ActivityController<MainActivity> login = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.username)).setText("9876500002");
        login.get().findViewById(R.id.login).performClick();
        TestApp.waitFor("the OTP", () -> otpScreen(login.get()) != null);
        OtpFragment otp = otpScreen(login.get());
        ((EditText) otp.getView().findViewById(R.id.otpEditText)).setText(TestApp.SERVER.sentOtp("9876500002"));
        otp.getView().findViewById(R.id.loginButton).performClick();
        // The same check for the login request: after recreation, the success toast appears and
        // the flag is saved, read through the recreated activity.
        login.recreate();
        TestApp.waitFor("the login", () -> "Login Success!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Preferences.getPrefBoolean("is_login_key", login.get()));
    }
}
