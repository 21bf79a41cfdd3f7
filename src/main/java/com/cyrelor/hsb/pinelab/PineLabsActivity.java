/*
 * Loads the questions for the "PineLabs" set, shows them in a vertical list where each row takes a
 * typed answer, and posts all answers back in one request. onCreate first starts the async
 * question request and then builds the adapter with a null list. When the response arrives, the
 * list it holds is handed to the adapter, so the activity and the adapter share the same Datum
 * objects. The row watchers write answers into those objects, and the submit click reads them back
 * here to build comma-joined ids and answers. A successful save closes the screen.
 */
package com.cyrelor.hsb.pinelab;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.notification.data.seennotification.Datum;
import com.cyrelor.hsb.notification.data.seennotification.GetSeenNotificationResponse;
import com.cyrelor.hsb.otp.data.LoginUser;
import com.cyrelor.hsb.util.Commons;
import com.cyrelor.hsb.util.Constants;
import com.cyrelor.hsb.util.Preferences;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PineLabsActivity extends AppCompatActivity {

    private Context context;
    private LoginUser loginUser;
    private RecyclerView recyclerView_questionList;
    private ImageButton imageButton_back;
    private Button button_submit;
    private PinelabAdpter customAdapter;
    /**
     * Stays null until the question request succeeds. After that it is the very list the adapter
     * edits, which is how typed answers reach the submit handler.
     */
    private List<Datum> dataList;
    private ProgressBar pbload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pine_labs);

        recyclerView_questionList = findViewById(R.id.faqlist);
        imageButton_back = findViewById(R.id.imageButton_back);
        pbload = findViewById(R.id.pbload);
        context = this;
        // The saved profile supplies the mobile number that callSubmitAPI sends with the answers.
        loginUser = Preferences.getSavedObjectFromPreference(this, Constants.USER_PROFILE, LoginUser.class);
        imageButton_back.setOnClickListener(v -> onBackPressed());
        // enqueue returns at once and the callback runs later on the main thread, so customAdapter
        // is already built by the time setData is called on it.
        callAPI();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Starts with a null list, which the adapter's getItemCount turns into zero rows until
        // setData is called.
        customAdapter = new PinelabAdpter(this, dataList);
        recyclerView_questionList.setAdapter(customAdapter);
        recyclerView_questionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        customAdapter.setOnItemClickListener(new PinelabAdpter.ClickListener() {
            @Override
            public void onRowClick(String answer) {

                StringBuilder id = new StringBuilder();
                StringBuilder setanswer = new StringBuilder();

                // A blank answer shows a toast and stops the loop, so nothing is sent until every
                // question is answered.
                for (int i = 0; i < dataList.size(); i++) {
                    // answers carry a trailing space, so a lone space means the question was left blank
                    if (dataList.get(i).getSetAnswer().equalsIgnoreCase(" ")) {
                        Toast.makeText(PineLabsActivity.this, "All Questions Are mandatory", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        id.append(dataList.get(i).getId()).append(",");
                        setanswer.append(dataList.get(i).getSetAnswer()).append(",");
                    }
                }

                // The builders stay empty only for an empty list. The last trailing comma is cut
                // off: ids 3 and 7 with answers "yes " and "no " give "3,7" and "yes ,no ", with
                // the stored trailing spaces kept.
                if (id.length() > 0) {
                    StringBuilder ids = new StringBuilder(id.substring(0, id.length() - 1));
                    StringBuilder answers = new StringBuilder(setanswer.substring(0, setanswer.length() - 1));
                    callSubmitAPI(ids, answers);
                }
            }
        });
    }

    /**
     * Shows the progress bar while the save runs and hides it again in every callback path.
     */
    private void callSubmitAPI(StringBuilder ids, StringBuilder answers) {
        Log.e("callAPI: ", "user: ");
        pbload.setVisibility(View.VISIBLE);
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        // The mobile number, the ids and the answers go as three plain strings, whose entries pair
        // up by position.
        Call<GetSeenNotificationResponse> call = service.savePineLabsAndBajajFinanceQuestionAnswers(loginUser.getPmobile1(), ids.toString(), answers.toString());

        call.enqueue(new Callback<GetSeenNotificationResponse>() {
            @Override
            public void onResponse(Call<GetSeenNotificationResponse> call, Response<GetSeenNotificationResponse> response) {
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));

                // A null body or a status that is not TRUE falls through to the error toast below.
                // On success the toast is shown and onBackPressed leaves the screen.
                if (response.body() != null && Boolean.TRUE.equals(response.body().getStatus())) {
                    pbload.setVisibility(View.GONE);
                    if (response.body().getStatus()) {
                        Toast.makeText(context, "All Answers Save Successfully!", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    } else {
                        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    pbload.setVisibility(View.GONE);
                    // Shows the server's errormsg when a body came back, else a generic message.
                    // Prefixing "" turns a null errormsg into the text "null" instead of failing.
                    Toast.makeText(context, response.body() == null ? "Something went wrong!" : "" + response.body().getErrormsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetSeenNotificationResponse> call, Throwable t) {
                // The answers were not saved, so the user is told and can submit again.
                pbload.setVisibility(View.GONE);
                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    /**
     * Fetches the question list. Unlike callSubmitAPI, it does not show pbload itself.
     */
    void callAPI() {
        Log.e("callAPI: ", "user: ");
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<GetSeenNotificationResponse> call = service.getPineLabsAndBajajFinanceQuestions("PineLabs");

        call.enqueue(new Callback<GetSeenNotificationResponse>() {
            @Override
            public void onResponse(Call<GetSeenNotificationResponse> call, Response<GetSeenNotificationResponse> response) {
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));

                if (response.body() != null && Boolean.TRUE.equals(response.body().getStatus())) {
                    pbload.setVisibility(View.GONE);
                    // An empty or missing list leaves the adapter at zero rows and only shows a
                    // toast.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        Log.e("onResponse: ", "Size: " + response.body().getData().size());
                        // Only this branch replaces the list, so a failed or empty response keeps
                        // dataList null and the screen empty.
                        dataList = response.body().getData();
                        customAdapter.setData(dataList);
                    } else
                        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, response.body() == null ? "Something went wrong!" : "" + response.body().getErrormsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<GetSeenNotificationResponse> call, Throwable t) {
                // A network failure is only logged. No toast is shown and pbload is left as it
                // was.
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }
}
