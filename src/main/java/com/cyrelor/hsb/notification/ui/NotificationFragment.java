/*
 * Shows the logged-in user's seen notifications in a vertical list. onCreate loads the saved
 * LoginUser from preferences, and onViewCreated binds the views, starts an asynchronous request
 * keyed by the user's Pmobile1 and attaches an adapter that starts out empty. When the response
 * has a true status and a non-empty list, dataList is replaced and handed to the adapter, which
 * redraws. Tapping a row shows a toast with that notification's text, and the back button passes
 * control to the activity's back handling.
 */
package com.cyrelor.hsb.notification.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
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

public class NotificationFragment extends Fragment implements View.OnClickListener {
    private NotificationViewModel mViewModel;
    private ImageButton imageButton_back;
    private RecyclerView recyclerView_notificationList;
    private Context context;
    private NotificationListAdapter customAdapter;
    private List<Datum> dataList;
    private LoginUser loginUser;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // setDefaultData reads Pmobile1 from this object, so a saved profile must exist by the
        // time the view is created.
        loginUser = Preferences.getSavedObjectFromPreference(context, Constants.USER_PROFILE, LoginUser.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because initRecyclerView attaches the adapter to the
        // RecyclerView found here.
        bindView(view);
        setDefaultData();

    }

    void bindView(View view) {
        recyclerView_notificationList = view.findViewById(R.id.recyclerView_notificationList);

        imageButton_back = view.findViewById(R.id.imageButton_back);
        imageButton_back.setOnClickListener(this);

    }

    private void setDefaultData() {
        // The request is only enqueued here and returns at once, so initRecyclerView runs before
        // any response; customAdapter therefore exists when onResponse calls setData on it.
        callAPI(loginUser.getPmobile1());

        initRecyclerView();
    }

    private void initRecyclerView() {
        // dataList is still null on first creation, so the adapter reports zero rows until a
        // response supplies a list.
        customAdapter = new NotificationListAdapter(getContext(), dataList);
        recyclerView_notificationList.setAdapter(customAdapter);
        recyclerView_notificationList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        customAdapter.setOnItemClickListener(new NotificationListAdapter.ClickListener() {
            @Override
            public void onRowClick(int position) {
                // Indexes the fragment's dataList, which onResponse keeps as the same list the
                // adapter shows, so the position matches the tapped row.
                Toast.makeText(getContext(), "Clicked:" + dataList.get(position).getNotification(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageButton_back) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Builds the service from the shared Retrofit instance on every call and requests seen
     * notifications for the given user identifier; the outcome is handled only in the callbacks
     * below.
     */
    void callAPI(String user) {

        Log.e("callAPI: ", "user: " + user);
        GetDataService getDataService =
                RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

        Call<GetSeenNotificationResponse> call = getDataService.getSeenNotification(user);

        call.enqueue(new Callback<GetSeenNotificationResponse>() {
            @Override
            public void onResponse(Call<GetSeenNotificationResponse> call, Response<GetSeenNotificationResponse> response) {
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));

                // A false status shows the server's error message. A true status with a null or
                // empty list, or an HTTP error without a body, shows a generic message. In every
                // case the current list is left as it was.
                if (response.body() != null && response.body().getStatus()) {

                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        Log.e("onResponse: ", "Size: " + response.body().getData().size());
                        // The fragment and the adapter now hold this same list reference, which
                        // keeps row clicks and displayed rows in step.
                        dataList = response.body().getData();
                        customAdapter.setData(dataList);

                    } else {
                        Toast.makeText(context.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The error message is joined to an empty string, so a null message is shown
                    // as the text "null" rather than failing.
                    Toast.makeText(context.getApplicationContext(), response.body() == null ? "Something went wrong!" : "" + response.body().getErrormsg(), Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(Call<GetSeenNotificationResponse> call, Throwable t) {
                // Network or conversion failures are only logged; no message is shown and the
                // current list stays as it was.
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }


}
