/*
 * Screen that checks a user's one-time code and logs them in. onCreate reads the "username"
 * argument and builds a progress dialog that cannot be cancelled, so it must run before any
 * request. onViewCreated wires the login button: a four-character entry goes to callAPI, which
 * sends the name, the code and the app version through Retrofit. A successful reply stores the
 * login flag, the name and the first returned profile in Preferences, then opens HomeActivity and
 * finishes the host activity. Other replies show a toast, and network failures are only logged.
 */
package com.cyrelor.hsb.otp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.otp.data.LoginRequest;
import com.cyrelor.hsb.otp.data.LoginResponse;
import com.cyrelor.hsb.otp.data.LoginUser;
import com.cyrelor.hsb.otp.data.ui.OtpViewModel;
import com.cyrelor.hsb.util.Constants;
import com.cyrelor.hsb.util.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpFragment extends Fragment{

    private OtpViewModel mViewModel;
    /**
     * Set to the host activity in onCreate and kept for the dialog, toasts and Preferences writes,
     * including in callbacks that arrive later.
     */
    private Context context;

    /**
     * Stays null when the fragment has no arguments, and is "" when the arguments lack the key;
     * either way it is sent as is in the login request.
     */
    private  String UserName;
    /**
     * Built once in onCreate and toggled only through setDialog. It cannot be cancelled, so only a
     * request callback closes it.
     */
    private Dialog dialog;


    /**
     * Passes no arguments, so UserName stays null unless the caller sets arguments before onCreate
     * runs.
     */
    public static OtpFragment newInstance() {
        return new OtpFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        context = getActivity();
        if (bundle != null) {
            UserName = bundle.getString("username", "");
        }


        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_progress);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText editText_otp = view.findViewById(R.id.otpEditText);
        Button button_login = view.findViewById(R.id.loginButton);
        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked here: a 3- or 5-character entry shows the toast and
                // sends nothing.
                if (editText_otp.getText().length() == 4) {
                    callAPI(editText_otp.getText().toString());
                } else {
                    Toast.makeText(context, "Please enter valid OTP!", Toast.LENGTH_LONG).show();
                }
            }
        });



    }

    /* Call Main REST Services*/
    void callAPI(String userOTP) {
        // Shown before the request is queued. Both callbacks dismiss it as their first step, so a
        // reply or a failure always closes it.
        setDialog(true, "Checking OTP");
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<LoginResponse> call = service.login(new LoginRequest(UserName, userOTP, Constants.APP_VERSION));
        // enqueue returns at once; on Android, Retrofit delivers these callbacks on the main
        // thread, which is why they can touch views and show toasts.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                setDialog(false, "Checking Details");
                Log.e("onResponse: ", response.toString());
                Log.e("onResponse: ", new Gson().toJson(response.body()));
                // Retrofit leaves body null for non-2xx replies, so an HTTP error and a status of
                // false both fall to the else branch.
                if (response.body() != null && response.body().getStatus()) {
                    Toast.makeText(context.getApplicationContext(), "Login Success!", Toast.LENGTH_LONG).show();

                    LoginUser user = null;
                    // With status true but an empty data list, nothing is saved, yet the code
                    // below still opens HomeActivity.
                    if (response.body().getData().size() > 0) {
                        user = response.body().getData().get(0);
                        // These three writes are what a later screen relies on; PassbookFragment
                        // reads the USER_PROFILE object back as a LoginUser.
                        Preferences.setPrefBoolean(Constants.IS_LOGIN_KEY, true, context);
                        Preferences.setPrefString(Constants.USER_NAME, UserName, context);
                        Preferences.saveObjectToSharedPreference(context, Constants.USER_PROFILE, user);
                    }

                    // A screen the user has left meanwhile, by turning the phone say, opens
                    // nothing; the login is saved above.
                    if (!isAdded()) return;

                    // The host activity is finished after HomeActivity starts, so back does not
                    // return to the code entry.
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // A null body gives the generic text; otherwise the server's errormsg is
                    // shown.
                    Toast.makeText(context.getApplicationContext(), response.body() == null ? "Something went wrong!" : ""+response.body().getErrormsg().toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A failure only closes the dialog and logs, so the user stays on this screen and
                // can press login again.
                setDialog(false, "Checking Details");
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(OtpViewModel.class);
    }


    /**
     * Sets the message even when dismissing, then shows or hides the dialog. It needs onCreate to
     * have built the dialog first.
     */
    private void setDialog(boolean show, String message) {
        TextView textView_progressMessage;
        textView_progressMessage = dialog.findViewById(R.id.textView_progressMessage);

        textView_progressMessage.setText(message);
        if (show)
            dialog.show();
        else
            dialog.dismiss();
    }

}
