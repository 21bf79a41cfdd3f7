/*
 * onCreate registers this activity as the drawer's listener before any item can be chosen, and
 * adds HomeFragment only on a fresh start. Each drawer choice first closes the drawer. It then
 * either stacks a screen over HomeFragment or, for logout, clears the preferences, relaunches
 * MainActivity and finishes. MainActivity then finds no login flag and shows the login screen.
 * Back closes an open drawer first and otherwise pops the top screen.
 */
package com.cyrelor.hsb.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cyrelor.hsb.MainActivity;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.about.AboutFragment;
import com.cyrelor.hsb.helpdesk.model.fragment.HelpDeskFragment;
import com.cyrelor.hsb.tnc.TermsAndConditionFragment;
import com.cyrelor.hsb.ui.main.profile.ProfileFragment;
import com.cyrelor.hsb.util.Preferences;
import com.google.android.material.navigation.NavigationView;

/**
 * Hosts HomeFragment in nav_host_fragment. The navigation drawer opens the profile, about, terms
 * and help desk screens on top of it, and logs the user out.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // After recreation the FragmentManager restores HomeFragment by itself; adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.nav_host_fragment, HomeFragment.newInstance(), "HomeFragment")
                    .commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        // An id not listed here falls through with nothing done, but it is still reported as
        // handled.
        switch (item.getItemId()) {
            case R.id.nav_profile:
                showScreen(ProfileFragment.newInstance(), "ProfileFragment");
                break;
            case R.id.nav_about:
                showScreen(AboutFragment.newInstance(), "AboutFragment");
                break;
            case R.id.nav_tnc:
                showScreen(TermsAndConditionFragment.newInstance(), "TermsAndConditionFragment");
                break;
            case R.id.nav_helpdesk:
                showScreen(HelpDeskFragment.newInstance(), "HelpDeskFragment");
                break;
            case R.id.nav_logout:
                Preferences.clearPrefs(this);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
        // Returning true tells NavigationView the selection was handled, so it marks the item as
        // selected.
        return true;
    }

    // Added over HomeFragment on the back stack, as HomeFragment adds its own screens.
    private void showScreen(Fragment fragment, String tag) {
        // add keeps HomeFragment's view underneath instead of replacing it. The null back-stack
        // name means Back pops only this one entry.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.nav_host_fragment, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
