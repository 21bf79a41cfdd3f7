/*
 * Shows terms-and-conditions text fetched from the server in one text view, with a back button
 * that hands control to the host activity. The fragment keeps its activity as a context in
 * onCreate, then on view creation binds the views and requests the "TC" entry through the Retrofit
 * service. The asynchronous callback writes the first entry's title into the text view, shows a
 * fallback message when that title is missing or empty, or shows a toast when the response lacks a
 * true status. Transport failures are only logged.
 */
package com.cyrelor.hsb.tnc;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.about.data.model.AboutResponseData;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.util.Commons;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsAndConditionFragment extends Fragment implements View.OnClickListener {

    private TermsAndConditionViewModel mViewModel;
    /**
     * Set in onCreate, before any view exists, and read later by the response callback to build
     * the error toast.
     */
    private Context context;
    private TextView textView_tnc;
    private ImageButton imageButton_back;

    public static TermsAndConditionFragment newInstance() {
        return new TermsAndConditionFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tnc, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(TermsAndConditionViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before the request starts, because the callback writes into
        // textView_tnc.
        bindView(view);
        setDefaultData();
    }

    private void bindView(View view) {
        textView_tnc = view.findViewById(R.id.textView_tnc);

        imageButton_back = view.findViewById(R.id.imageButton_back);
        imageButton_back.setOnClickListener(this);
    }

    private void setDefaultData() {
        callAPI("TC");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageButton_back:
                // Delegates to the host activity, so whatever back navigation it defines applies
                // here.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    void callAPI(String value) {
        // A new service proxy is built on each call from the shared Retrofit instance. enqueue
        // runs the request off the main thread, and on Android Retrofit delivers the callbacks on
        // the main thread, which lets them touch views directly.
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

        Call<AboutResponseData> call = service.getAboutAndTCData(value);
        call.enqueue(new Callback<AboutResponseData>() {
            @Override
            public void onResponse(Call<AboutResponseData> call, Response<AboutResponseData> response) {

                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));

                // A body whose status is false is handled like a missing body: only a toast
                // appears, and the text view keeps its previous content.
                if (response.body() != null && response.body().getStatus()) {

                    String tempValue = "";
                    // Only the first entry's title is shown. No entry counts as an empty title.
                    tempValue = response.body().getData() != null && !response.body().getData().isEmpty()
                            ? (response.body().getData().get(0)).getTitle() : null;
                    if (tempValue == null || tempValue.length() <= 0) {

                        textView_tnc.setText("Sorry! No data for now");
                    } else {

                        // The regex "\\\\n" matches a literal backslash followed by n. A title
                        // sent as "Rule 1\nRule 2" with an escaped newline is therefore shown on
                        // two lines.
                        tempValue = tempValue.replaceAll("\\\\n","\n");
                        textView_tnc.setText(tempValue);
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AboutResponseData> call, Throwable t) {

                // Failures such as no network or an unparsable body produce no visible message,
                // and the text view stays as inflated.
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }
}
