/*
 * Shows a screen listing incentive documents fetched from the server. onCreate sets up a modal
 * progress dialog, then starts callDocumentAPI. That method shows the dialog, enqueues a Retrofit
 * call and closes the dialog in both callbacks. A successful body with no error message fills the
 * RecyclerView through NewTrainingModuleRecyclerAdapter; a non-empty error message is shown as a
 * toast instead.
 */
package com.cyrelor.hsb.incentive;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.util.Commons;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncentiveActivity extends AppCompatActivity {

    private Context context;
    private RecyclerView recyclerView;
    private ImageButton imageButton_back;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentive);
        context = this;
        // Built once here before callDocumentAPI, because setDialog needs this dialog and its
        // progress layout.
        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the user cannot dismiss it while the request runs; only
        // setDialog(false, ...) closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_progress);

        recyclerView = findViewById(R.id.rv_inTraining);
        imageButton_back = findViewById(R.id.imageButton_back);
        callDocumentAPI();

        imageButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs asynchronously: enqueue returns at once, and Retrofit on Android delivers the callbacks
     * on the main thread, so they may update views directly.
     */
    void callDocumentAPI() {
        setDialog(true, "Loading Data");
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<Document> call = service.geschemesdataurls("Incentive");
        call.enqueue(new Callback<Document>() {
            @Override
            public void onResponse(Call<Document> call, Response<Document> response) {
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                // Closed before the body is checked, so every response ends the loading state,
                // whether or not it is used.
                setDialog(false, "");
                // A null body or a false status shows nothing, and the list stays empty.
                if (response.body() != null && response.body().getStatus()) {
                    // A non-empty error message takes precedence over the data, even when the
                    // status is true.
                    if (response.body().getErrormsg() != null && !response.body().getErrormsg().equalsIgnoreCase("")) {
                        Toast.makeText(IncentiveActivity.this, response.body().getErrormsg(), Toast.LENGTH_LONG).show();
                    } else {
                        ArrayList<DocumentModel> documents = response.body().getData();
                        recyclerView.setLayoutManager(new LinearLayoutManager(IncentiveActivity.this));
                        // The final argument true sets the adapter's fromOffers flag.
                        NewTrainingModuleRecyclerAdapter newTrainingModuleRecyclerAdapter = new NewTrainingModuleRecyclerAdapter(documents, IncentiveActivity.this, true);
                        recyclerView.setAdapter(newTrainingModuleRecyclerAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Document> call, Throwable t) {
                // On a network or parsing failure the dialog is closed and the error only logged,
                // so the screen stays without a list.
                setDialog(false, "");
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());

            }
        });

    }

    /**
     * Reuses the single dialog built in onCreate, whose layout holds the message view; hiding
     * passes an empty message.
     */
    private void setDialog(boolean show, String message) {
        TextView textView_progressMessage = dialog.findViewById(R.id.textView_progressMessage);
        textView_progressMessage.setText(message);
        if (show) dialog.show();
        else dialog.dismiss();
    }
}
