package com.cyrelor.hsb;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.login.ui.LoginFragment;
import com.cyrelor.hsb.util.Constants;
import com.cyrelor.hsb.util.Preferences;

/**
 * Launcher. A logged-in user goes straight to HomeActivity; anyone else gets the login screen in
 * main_container, where OtpFragment is later added on top.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Preferences.getPrefBoolean(Constants.IS_LOGIN_KEY, this)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, LoginFragment.newInstance(), "LoginFragment")
                    .commit();
        }
    }
}
