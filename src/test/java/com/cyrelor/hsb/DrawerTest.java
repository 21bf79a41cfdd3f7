/*
 * Robolectric tests that log in through TestApp, start HomeActivity through its full lifecycle and
 * pick drawer items as a user would. After each pick or click the main looper is idled, so the
 * queued fragment transaction commits before the container is checked. Screens that load data are
 * polled with waitFor until their view shows the result. The test then leaves through the screen's
 * own back button and expects HomeFragment on top again.
 */
package com.cyrelor.hsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrelor.hsb.about.AboutFragment;
import com.cyrelor.hsb.helpdesk.model.fragment.HelpDeskFragment;
import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.home.ui.HomeFragment;
import com.cyrelor.hsb.login.ui.LoginFragment;
import com.cyrelor.hsb.tnc.TermsAndConditionFragment;
import com.cyrelor.hsb.ui.main.profile.ProfileFragment;
import com.cyrelor.hsb.util.Preferences;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens the navigation drawer opens, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends TestApp {

    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        logIn("9876543210");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Fragment choose(int item) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item's action, which reaches HomeActivity's
        // listener the same way a tap does.
        drawer.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // findFragmentById returns the fragment added last to the container, which here is the
        // screen just stacked over HomeFragment.
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    private void back(Fragment screen) {
        screen.getView().findViewById(R.id.imageButton_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
    }

    @Test
    public void aboutShowsTheAboutText() {
        Fragment about = choose(R.id.nav_about);
        assertTrue(about instanceof AboutFragment);
        // The text arrives asynchronously, so the test waits for it to be non-empty before
        // checking how it starts.
        waitFor("the About text", () -> text(about, R.id.textView_aboutUs).length() > 0);
        assertTrue(text(about, R.id.textView_aboutUs).startsWith("HSB helps store sales staff"));
        back(about);
    }

    @Test
    public void termsShowEachPointOnItsOwnLine() {
        Fragment terms = choose(R.id.nav_tnc);
        assertTrue(terms instanceof TermsAndConditionFragment);
        waitFor("the terms", () -> text(terms, R.id.textView_tnc).length() > 0);
        // Each point must sit on its own line: splitting on newlines gives three lines, and the
        // second one is point 2.
        String[] lines = text(terms, R.id.textView_tnc).split("\n");
        assertEquals(3, lines.length);
        assertEquals("2. Every sale needs its invoice photo.", lines[1]);
        back(terms);
    }

    @Test
    public void helpDeskShowsTheContact() {
        Fragment help = choose(R.id.nav_helpdesk);
        assertTrue(help instanceof HelpDeskFragment);
        // The progress bar is hidden once the contact request finishes. The no-data card must stay
        // hidden because a contact came back.
        waitFor("the contact", () -> help.getView().findViewById(R.id.pbload).getVisibility() == View.GONE);
        assertEquals("1800-200-3000", text(help, R.id.tv_call));
        assertEquals("helpdesk@shop-service.example", text(help, R.id.mail_text));
        assertEquals(View.GONE, help.getView().findViewById(R.id.cv_noDataContainer).getVisibility());
        back(help);
    }

    @Test
    public void profileOpens() {
        assertTrue(choose(R.id.nav_profile) instanceof ProfileFragment);
        // The selection already closed the drawer, so Back goes past it and pops the profile
        // entry.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
    }

    @Test
    public void logOutClearsTheSessionAndShowsTheLoginScreen() {
        choose(R.id.nav_logout);
        // Logout must clear both the login flag and the stored profile, which then reads back as
        // an empty string.
        assertFalse(Preferences.getPrefBoolean("is_login_key", home));
        assertEquals("", Preferences.getPrefObject("user_profile", home));
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building the launcher from the started Intent checks the whole loop: with no login flag
        // it stays open and shows LoginFragment instead of forwarding to HomeActivity.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof LoginFragment);
    }
}
