/*
 * Checks how MainActivity routes by login state. Without the is_login_key flag it shows
 * LoginFragment in main_container. With the flag set, it starts HomeActivity and finishes itself.
 * The started intent is replayed into Robolectric.buildActivity, as the system would start it. The
 * last test sets only the flag, with no saved profile, and checks that home still loads its
 * materials.
 */
package com.cyrelor.hsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.login.ui.LoginFragment;
import com.cyrelor.hsb.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends TestApp {

    @Test
    public void notLoggedInShowsTheLoginScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestApp.waitFor("login screen", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_container) instanceof LoginFragment);
        // The username field exists only in the login layout, so finding it confirms which screen
        // was inflated.
        assertNotNull(activity.findViewById(R.id.username));
    }

    @Test
    public void loggedInOpensHome() throws Exception {
        TestApp.logIn("9876543210");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Home is built from the very intent MainActivity started, so any extras it carries reach
        // HomeActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.drawer_layout));
        assertNotNull(home.findViewById(R.id.nav_view));
    }

    @Test
    public void loggedInWithoutASavedProfileStillOpensHome() {
        // Only the flag is written; no user_profile object is saved, so home starts without a
        // stored LoginUser.
        Preferences.setPrefBoolean("is_login_key", true, TestApp.context());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView materials = home.findViewById(R.id.recyclerView_bottomData);
        TestApp.waitFor("the materials", () -> materials.getAdapter().getItemCount() > 0);
    }
}
