/*
 * Shows the About text on a screen with a back button. onCreate keeps the host activity as
 * context. onViewCreated then binds the views and calls callAPI("About"), which queues a Retrofit
 * request and returns at once. When the response arrives, its handler puts the first data item's
 * title into textView_aboutUs, or shows a fallback text or an error toast. Failures are only
 * logged.
 */
package com.cyrelor.hsb.about;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.about.data.model.AboutResponseData;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.util.Commons;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutFragment extends Fragment implements View.OnClickListener {

    private AboutViewModel mViewModel;
    private ImageButton imageButton_back;
    private TextView textView_aboutUs;
    /**
     * Set in onCreate from getActivity(). The error toast in the response handler uses its
     * application context.
     */
    private Context context;

    String AboutData = "";

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so context is set before callAPI can be called.
        context = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindView must run before setDefaultData, because the response handler writes to
        // textView_aboutUs.
        bindView(view);
        setDefaultData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void bindView(View view) {
        textView_aboutUs = view.findViewById(R.id.textView_aboutUs);
        imageButton_back = view.findViewById(R.id.imageButton_back);
        // The fragment handles clicks itself, and onClick tells the views apart by their id.
        imageButton_back.setOnClickListener(this);
    }

    private void setDefaultData() {
        callAPI("About");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageButton_back) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Type picks which content the service returns, and setDefaultData passes "About". Each call
     * builds a new service from the shared Retrofit instance and returns at once; the result comes
     * later in a callback.
     */
    void callAPI(String Type) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<AboutResponseData> aboutResponseDataCall = service.getAboutAndTCData(Type);
        aboutResponseDataCall.enqueue(new Callback<AboutResponseData>() {
            @Override
            public void onResponse(Call<AboutResponseData> call, Response<AboutResponseData> response) {
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                // Gson writes a null body as the text "null", so this line also runs on HTTP
                // errors.
                Log.e("body", new Gson().toJson(response.body()));
                // Only the first data item's title is shown. No item counts as an empty title, and
                // an HTTP error without a body as a false status.
                if (response.body() != null && response.body().getStatus()) {
                    String value_abouUs = response.body().getData() != null && !response.body().getData().isEmpty()
                            ? response.body().getData().get(0).getTitle() : null;
                    // For example, a data list holding one item with Title "" gets the fallback
                    // text, the same as an empty list.
                    if (value_abouUs != null && value_abouUs.length() > 0) {
                        textView_aboutUs.setText(value_abouUs);
                    } else {
                        textView_aboutUs.setText("Sorry! No data for now");
                    }
                } else {
                    // Reached when the body is null, as on an HTTP error, or when its status is
                    // false.
                    Toast.makeText(context.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<AboutResponseData> call, Throwable t) {
                // Network or parsing failures are only logged, and the text view is left as it
                // was.
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }
}
