package com.cyrelor.hsb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.cyrelor.hsb.otp.data.LoginUser;
import com.cyrelor.hsb.util.Preferences;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.HsbServer;

/**
 * Base of the app's tests: one server replacement per test JVM, started before any test class
 * touches the app so that Constants reads its address from hsb.base_url, and a wait that runs the
 * main looper until the app has handled the server's replies.
 */
public abstract class TestApp {

    public static final HsbServer SERVER = startServer();

    private static HsbServer startServer() {
        try {
            HsbServer server = HsbServer.start(0, Paths.get("stubs/server"));
            System.setProperty("hsb.base_url", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The view of the row at a position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowText(RecyclerView list, int position, int textId) {
        return ((TextView) row(list, position).findViewById(textId)).getText().toString();
    }

    /** Logs the user in as OtpFragment does: the server's OTP, then the profile and flag saved. */
    public static LoginUser logIn(String mobile) throws IOException {
        get("GenerateOTPNumber?UserName=" + mobile);
        String body = "{\"UserName\":\"" + mobile + "\",\"OTP\":\"" + SERVER.sentOtp(mobile) + "\"}";
        HttpURLConnection login = (HttpURLConnection) new URL(SERVER.baseUrl() + "Login").openConnection();
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        login.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        String reply = new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        LoginUser user = new Gson().fromJson(new Gson().fromJson(reply, com.google.gson.JsonObject.class)
                .getAsJsonArray("data").get(0), LoginUser.class);
        Preferences.setPrefBoolean("is_login_key", true, context());
        Preferences.setPrefString("user_name", mobile, context());
        Preferences.saveObjectToSharedPreference(context(), "user_profile", user);
        return user;
    }

    /** A GET straight to the server replacement, for checking what it holds. */
    public static String get(String call) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + call).openConnection();
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
