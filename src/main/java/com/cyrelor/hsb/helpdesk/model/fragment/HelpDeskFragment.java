/*
 * Shows help-desk contact details. Once the view exists it binds its widgets, then requests the
 * training help-desk data through Retrofit and fills the phone and email fields from the first
 * entry. The request runs asynchronously through enqueue. Every callback path hides the progress
 * bar and then shows either the details, a no-data card or a toast. bindView must run before the
 * request starts, because the callbacks write to the widgets it looks up.
 */
package com.cyrelor.hsb.helpdesk.model.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.helpdesk.model.GetTrainingHelpDeskModel;
import com.cyrelor.hsb.helpdesk.model.HelpDeskResponse;
import com.cyrelor.hsb.tnc.TermsAndConditionViewModel;
import com.cyrelor.hsb.util.Commons;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpDeskFragment extends Fragment implements View.OnClickListener {

    private TermsAndConditionViewModel mViewModel;
    private Context context;
    private TextView tv_call;
    private TextView mail_text;
    private ImageButton imageButton_back;
    ProgressBar pbload;
    CardView cv_noDataContainer;

    public static HelpDeskFragment newInstance() {
        return new HelpDeskFragment();
    }

    /**
     * Only inflates the layout; widget lookup waits for onViewCreated, when the view tree exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.helpdesk_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity returns the host here; the toasts
        // later use this context.
        this.context = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets are bound before the request starts so that the callbacks, which may run soon
        // after, find them set.
        bindView(view);
        setDefaultData();

    }

    /**
     * Looks up every widget the callbacks touch and wires the back button to onClick; an id
     * missing from helpdesk_view makes findViewById return null and a later call fail.
     */
    private void bindView(View view) {
        tv_call = view.findViewById(R.id.tv_call);
        mail_text = view.findViewById(R.id.mail_text);
        imageButton_back = view.findViewById(R.id.imageButton_back);
        pbload=view.findViewById(R.id.pbload);
        imageButton_back.setOnClickListener(this);
        cv_noDataContainer=view.findViewById(R.id.cv_noDataContainer);


    }

    /**
     * Starts the screen's only data load as soon as the view is ready; nothing in this class
     * reloads it.
     */
    private void setDefaultData() {
        callAPI("TC");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageButton_back)
            getActivity().onBackPressed();
    }

    /**
     * Builds the service from the shared Retrofit instance and enqueues GetTrainingHelpDesk; on
     * Android, Retrofit delivers onResponse and onFailure on the main thread, so the callbacks may
     * update views directly.
     */
    void callAPI(String type) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);


        Call<HelpDeskResponse> call = service.GetTrainingHelpDesk();
        call.enqueue(new Callback<HelpDeskResponse>() {
            @Override
            public void onResponse(Call<HelpDeskResponse> call, Response<HelpDeskResponse> response) {
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                // isSuccessful is true only for HTTP 2xx; any other code goes to the toast branch.
                if (response.isSuccessful()) {
                    // An empty list counts as no data
                    List<GetTrainingHelpDeskModel> helpDeskData = response.body() != null ? response.body().getData() : null;
                    // The first entry's contact number decides the branch; a null body, a null
                    // list or a null contact number all give null here.
                    String responseValue=(helpDeskData != null && !helpDeskData.isEmpty()) ? helpDeskData.get(0).getContactNo() : null;
                    // Example: a first entry whose contact number is "" has length 0, so the
                    // no-data card is shown instead of an empty phone field.
                    if(responseValue!=null && responseValue.length()>0) {
                        // Only the first entry is shown and later entries are ignored; the email
                        // is not checked and is shown as received.
                        tv_call.setText(response.body().getData().get(0).getContactNo());
                        mail_text.setText(response.body().getData().get(0).getEmailId());
                        pbload.setVisibility(View.GONE);
                    }
                    else
                    {
                        // The card appears, while the call and mail fields keep their layout
                        // defaults.
                        cv_noDataContainer.setVisibility(View.VISIBLE);
                        pbload.setVisibility(View.GONE);
                    }
                } else {
                    pbload.setVisibility(View.GONE);
                    // The context was set in onCreate, so it is present by the time this callback
                    // runs.
                    Toast.makeText(context.getApplicationContext(),"Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<HelpDeskResponse> call, Throwable t) {

                // Network and conversion failures end like an HTTP error: the progress bar is
                // hidden and a toast is shown.
                pbload.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(),"Something went wrong!", Toast.LENGTH_LONG).show();
                Log.e("onFailure: ", call.toString());
                // Concatenating with an empty string turns a null message into "null", because
                // Log.e rejects a null message.
                Log.e("onFailure: ", "" + t.getMessage());

            }
        });

    }
}
