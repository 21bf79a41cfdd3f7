/*
 * Shows the Bajaj Finance question list and sends the user's answers. onCreate loads the saved
 * login profile, queues callAPI to fetch the questions, and builds the RecyclerView with a
 * PinelabAdpter. When the fetch returns, dataList is replaced and passed to the adapter with
 * setData. A row click reported by the adapter checks that each question in dataList has an
 * answer, joins the ids and answers into comma lists, and sends them with callSubmitAPI. On
 * success that closes the screen.
 */
package com.cyrelor.hsb.bjaj;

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
import com.cyrelor.hsb.pinelab.PinelabAdpter;
import com.cyrelor.hsb.util.Commons;
import com.cyrelor.hsb.util.Constants;
import com.cyrelor.hsb.util.Preferences;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BjajActivity extends AppCompatActivity {

    private RecyclerView recyclerView_questionList;
    private ImageButton imageButton_back;
    private ProgressBar pbload;
    /**
     * Null until the question fetch succeeds. The click handler reads each item's id and answer
     * from this list.
     */
    private List<Datum> dataList;
    private Context context;
    /**
     * Loaded from preferences in onCreate. Its mobile number names the user when the answers are
     * saved.
     */
    private LoginUser loginUser;
    private PinelabAdpter customAdapter;
    private Button button_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjaj);
        recyclerView_questionList = findViewById(R.id.faqlist);
        imageButton_back = findViewById(R.id.imageButton_back);
        pbload = findViewById(R.id.pbload);
        context = BjajActivity.this;
        loginUser = Preferences.getSavedObjectFromPreference(BjajActivity.this, Constants.USER_PROFILE, LoginUser.class);
        imageButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BjajActivity.this.onBackPressed();
            }
        });
        // callAPI only queues the request, so initRecyclerView runs before any response. The
        // response handler needs customAdapter, which is set later in this same onCreate, before
        // any main-thread callback can run.
        callAPI();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter starts with the still-null dataList and gets the real list later through
        // setData.
        customAdapter = new PinelabAdpter(BjajActivity.this, dataList);
        recyclerView_questionList.setAdapter(customAdapter);
        recyclerView_questionList.setLayoutManager(new LinearLayoutManager(BjajActivity.this, LinearLayoutManager.VERTICAL, false));
        customAdapter.setOnItemClickListener(new PinelabAdpter.ClickListener() {
            @Override
            public void onRowClick(String value) {
                StringBuilder id = new StringBuilder();
                StringBuilder Answer = new StringBuilder();
                // Expects the fetch to have filled dataList before a row can be clicked.
                for (int i = 0; i < dataList.size(); i++) {
                    // A single space marks an unanswered question. The first one shows a toast, and
                    // nothing is sent.
                    if (dataList.get(i).getSetAnswer().equalsIgnoreCase(" ")) {
                        Toast.makeText(BjajActivity.this, "All Questions Are mandatory", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // For example, two answered questions with ids 3 and 7 and answers A and B
                        // build "3,7," and "A,B,".
                        id.append(dataList.get(i).getId()).append(",");
                        Answer.append(dataList.get(i).getSetAnswer()).append(",");
                    }
                }
                // Every question has an answer here, so both lists hold one entry per question.
                if (id.length() > 0) {
                    // Drops the trailing comma, so "3,7," becomes "3,7" and "A,B," becomes "A,B".
                    // The length check skips sending when dataList is empty.
                    StringBuilder ID = new StringBuilder(id.substring(0, id.length() - 1));
                    StringBuilder ANSWER = new StringBuilder(Answer.substring(0, Answer.length() - 1));
                    callSubmitAPI(ID, ANSWER);
                }
            }
        });
    }

    /**
     * Sends the user's mobile number and the two comma lists in one save request. The reply uses
     * the same response type as the question fetch.
     */
    private void callSubmitAPI(StringBuilder id, StringBuilder Answer) {
        Log.e("callAPI: ", "user: ");
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<GetSeenNotificationResponse> getUserCall = service.savePineLabsAndBajajFinanceQuestionAnswers(loginUser.getPmobile1(), id.toString(), Answer.toString());
        getUserCall.enqueue(new Callback<GetSeenNotificationResponse>() {
            @Override
            public void onResponse(Call<GetSeenNotificationResponse> call, Response<GetSeenNotificationResponse> response) {
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                // Goes on only when there is a body and its status is TRUE. Boolean.TRUE.equals
                // treats a null status as a failure.
                if (response.body() != null && Boolean.TRUE.equals(response.body().getStatus())) {
                    pbload.setVisibility(View.GONE);
                    if (response.body().getStatus()) {
                        Toast.makeText(BjajActivity.this, "All Answers Save Successfully!", Toast.LENGTH_LONG).show();
                        // After a successful save, the screen closes through the normal back
                        // handling.
                        BjajActivity.this.onBackPressed();
                    } else {
                        Toast.makeText(BjajActivity.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A body with a false status shows the server's error text. Joining it to ""
                    // turns a null message into the text "null".
                    Toast.makeText(context, response.body() == null ? "Something went wrong!" : "" + response.body().getErrormsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<GetSeenNotificationResponse> call, Throwable t) {
                // The answers were not saved, so the user is told and can submit again.
                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());

            }
        });
    }

    /**
     * Asks for the BajajFinance question set. The result arrives later in the callback, on the
     * main thread.
     */
    void callAPI() {
        Log.e("callAPI: ", "user: ");
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<GetSeenNotificationResponse> getUserCall = service.getPineLabsAndBajajFinanceQuestions("BajajFinance");
        getUserCall.enqueue(new Callback<GetSeenNotificationResponse>() {
            @Override
            public void onResponse(Call<GetSeenNotificationResponse> call, Response<GetSeenNotificationResponse> response) {
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                if (response.body() != null && Boolean.TRUE.equals(response.body().getStatus())) {
                    // The progress bar is hidden only when the status is TRUE; every other outcome
                    // leaves it showing.
                    pbload.setVisibility(View.GONE);
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        Log.e("onResponse: ", "Size: " + response.body().getData().size());
                        // Replaces dataList with the server's list and gives the same list to the
                        // adapter. An empty or missing list only shows a toast, and dataList stays
                        // as it was.
                        dataList = response.body().getData();
                        customAdapter.setData(dataList);
                    } else {
                        Toast.makeText(BjajActivity.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, response.body() == null ? "Something went wrong!" : "" + response.body().getErrormsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<GetSeenNotificationResponse> call, Throwable t) {
                // Fetch failures are only logged, so the progress bar stays visible and dataList
                // stays null.
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());

            }
        });
    }
}
