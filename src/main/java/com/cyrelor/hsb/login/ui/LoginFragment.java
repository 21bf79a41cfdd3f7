/*
 * Shows the login screen, where a user enters a username and asks the server to send an OTP.
 * Tapping the login button shows a progress dialog, sends the username through
 * GetDataService.generateOTPNumber, and closes the dialog when either callback runs. Only a
 * response with a body and a null or empty error message counts as success. Success pushes an
 * OtpFragment carrying the username onto the back stack. The dialog is built in onCreate, before
 * any view exists, because every request path goes through setDialog.
 */
package com.cyrelor.hsb.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyrelor.hsb.R;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.login.data.model.GenerateOTPResponse;
import com.cyrelor.hsb.otp.ui.OtpFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {


    private Context context;

    private Dialog dialog;

    /**
     * Creates a fragment with no arguments set.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept so the callbacks can build toasts from its application context.
        context = getActivity();
        // Not cancelable, so it stays up and covers the screen until the request finishes.
        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_progress);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final EditText usernameEditText = view.findViewById(R.id.username);
        final Button loginButton = view.findViewById(R.id.login);


        usernameEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Each tap sends a new request with the field's current text.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialog(true, "Checking Credentials");
                GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
                Call<GenerateOTPResponse> call = service.generateOTPNumber(usernameEditText.getText().toString());
                call.enqueue(new Callback<GenerateOTPResponse>() {

                    @Override
                    public void onResponse(Call<GenerateOTPResponse> call, Response<GenerateOTPResponse> response) {
                        // Dismissed before the body is examined, so the dialog closes on every
                        // response.
                        setDialog(false, "");
                        Log.e("onResponse: ", response.toString());
                        // An HTTP error without a body, or a non-empty error message, means no OTP
                        // was sent, so the fragment stays on the login screen.
                        if (response.body() == null) {
                            Toast.makeText(context.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        } else if (response.body().getErrormsg() != null && !response.body().getErrormsg().equalsIgnoreCase("")) {
                            Toast.makeText(context.getApplicationContext(), response.body().getErrormsg(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context.getApplicationContext(), "OTP Sent!", Toast.LENGTH_LONG).show();
                            // A screen the user has left meanwhile opens no OTP screen.
                            if (!isAdded()) return;


                            Bundle bundle = new Bundle();
                            // The username is read again when the response arrives, so it carries
                            // whatever the field holds at that moment.
                            bundle.putString("username", usernameEditText.getText().toString());


                            OtpFragment otpFragment = new OtpFragment();
                            otpFragment.setArguments(bundle);

                            // add keeps the login fragment beneath the OTP one, and addToBackStack
                            // lets Back remove the OTP screen and reveal the login screen again.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.main_container, otpFragment, "OtpFragment")
                                    .addToBackStack(null)
                                    .commit();
                        }

                    }

                    @Override
                    public void onFailure(Call<GenerateOTPResponse> call, Throwable t) {
                        // A network failure is only logged; the user sees the dialog close with no
                        // message.
                        setDialog(false, "");

                        Log.e("onFailure: ", call.toString());
                        Log.e("onFailure: ", "" + t.getMessage());
                    }
                });

            }
        });

    }


    /**
     * Takes a string resource id, which selects the resource overload of Toast.makeText, and shows
     * it only while the fragment has a context.
     */
    private void showLoginFailed(Integer errorString) {
        if (getContext() != null && getContext().getApplicationContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Relies on the dialog content set in onCreate, which holds the message view; hiding passes an
     * empty message.
     */
    private void setDialog(boolean show, String message) {
        TextView textView_progressMessage = dialog.findViewById(R.id.textView_progressMessage);
        textView_progressMessage.setText(message);
        if (show) dialog.show();
        else dialog.dismiss();
    }


}
