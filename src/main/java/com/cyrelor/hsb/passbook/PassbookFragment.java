/*
 * Screen showing a user's passbook for a chosen month and year: a tier badge, incentive points, an
 * achievement-over-target label and a list of sales rows. onViewCreated runs bindView, then
 * setDefaultData, then initRecyclerView and a first incentive request. setDefaultData loads the
 * profile saved at login, sets the badge, starts the target request, and fills and selects the
 * spinners. Spinner changes request sales rows and incentive points again. monthValue and
 * yearValue hold the current selection, and both the sales and incentive callbacks compare against
 * them to drop replies for an earlier selection. Two separate progress dialogs keep the target
 * request from closing the sales one.
 */
package com.cyrelor.hsb.passbook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.model.Bannerdata;
import com.cyrelor.hsb.otp.data.LoginUser;
import com.cyrelor.hsb.passbook.data.salebtwdata.Datum;
import com.cyrelor.hsb.passbook.data.salebtwdata.GetSalesBtwDateResponse;
import com.cyrelor.hsb.passbook.data.salebtwdata.targetvsa.TargetVSAchievementResponse;
import com.cyrelor.hsb.util.Commons;
import com.cyrelor.hsb.util.Constants;
import com.cyrelor.hsb.util.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassbookFragment extends Fragment implements View.OnClickListener{

    private PassbookViewModel mViewModel;
    /**
     * The host activity, captured in onCreate and used for dialogs, spinner adapters, Preferences
     * and toasts.
     */
    private Context context;
    /**
     * Created in initRecyclerView while dataList is still null, so it starts with zero rows.
     */
    private PassbookListAdapter customAdapter;
    /**
     * Null until the first successful sales reply. It is then replaced by each successful reply,
     * so the row click handler indexes the same list the adapter shows.
     */
    private List<Datum> dataList;
    /**
     * Set in setDefaultData from Preferences, or a blank LoginUser when nothing is saved. Its
     * pmobile1 value keys every request.
     */
    private LoginUser loginUser;
    /**
     * Month as a 1-based number in text, e.g. "3" for March, which is the form sent to both
     * month-based requests.
     */
    private String monthValue;
    /**
     * Year as its text in the year list. With monthValue, it is the selection that stale replies
     * are checked against.
     */
    private String yearValue;

    /* UI Elements */
    private TextView textView_achievementTarget;
    private TextView categorization;
    private TextView textView_totalPoint;
    private ImageView userType;

    private LinearLayout linearLayout_monthSelect;
    private Spinner spinner_month;
    private LinearLayout linearLayout_yearSelect;
    private Spinner spinner_year;
    private RecyclerView recyclerView_passbookData;
    private ImageButton imageButton_back;
    /**
     * Progress dialog for the sales request, which every spinner change starts.
     */
    private Dialog dialog;

    /**
     * Separate progress dialog for the target request, so that one request finishing does not hide
     * the other's dialog.
     */
    private Dialog targetDialog;

    /**
     * Passes no arguments; this fragment reads none.
     */
    public static PassbookFragment newInstance() {
        return new PassbookFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // Both dialogs use the same progress layout and cannot be cancelled, so only their request
        // callbacks or onDestroy close them.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_progress);

        targetDialog = new Dialog(context);
        targetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        targetDialog.setCancelable(false);
        targetDialog.setContentView(R.layout.dialog_progress);
    }

    @Override
    public void onDestroy() {
        // A request still in flight would leave its dialog on a window that is going away.
        dialog.dismiss();
        targetDialog.dismiss();
        super.onDestroy();
    }




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passbook_fragment, container, false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(PassbookViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: setDefaultData writes into views that bindView looks up, and it sets
        // loginUser, monthValue and yearValue, which callAPIncentive reads.
        bindView(view);
        setDefaultData();
        initRecyclerView();
        // Loads points for the default month and year. A spinner callback may send the same
        // request again; each reply is only applied while its month and year still match the
        // selection.
        callAPIncentive(monthValue, yearValue);
    }

    /**
     * Reads only the first entry and writes "sales/target", e.g. sales 40 and target 100 give
     * "40/100". The incentive reply also writes this label, so whichever reply lands last decides
     * its text.
     */
    void setTargetVSAchievementData (List<com.cyrelor.hsb.passbook.data.targetvsa.Datum> data) {
        if (data.size() > 0 && !data.get(0).getAch_perc().equalsIgnoreCase("-")) {
            textView_achievementTarget.setText(data.get(0).getSales() + "/" + data.get(0).getTarget());
        }
    }

    /**
     * Looks up the views the other methods write to, and routes the back button to onClick.
     */
    void bindView(View view){
        userType = view.findViewById(R.id.userType);

        imageButton_back = view.findViewById(R.id.imageButton_back);
        imageButton_back.setOnClickListener(this);

        textView_totalPoint = view.findViewById(R.id.textView_totalPoint);
        textView_achievementTarget = view.findViewById(R.id.textView_achievementTarget);

        linearLayout_monthSelect = view.findViewById(R.id.linearLayout_monthSelect);
        spinner_month = view.findViewById(R.id.spinner_month);

        linearLayout_yearSelect = view.findViewById(R.id.linearLayout_yearSelect);
        spinner_year = view.findViewById(R.id.spinner_year);

        recyclerView_passbookData = view.findViewById(R.id.recyclerView_passbookData);
        categorization = view.findViewById(R.id.categorization);
    }

    /**
     * The list is vertical, and a row tap is forwarded by its position.
     */
    private void initRecyclerView() {
        // setup adapter
        customAdapter = new PassbookListAdapter(getContext(), dataList);
        recyclerView_passbookData.setAdapter(customAdapter);
        recyclerView_passbookData.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // set custom click listener()
        customAdapter.setOnItemClickListener(new PassbookListAdapter.ClickListener() {
            @Override
            public void onRowClick(int position) {
                // position indexes dataList, which matches the adapter's rows after each
                // successful sales reply.
                Toast.makeText(getContext(), "Clicked:" + dataList.get(position).getCustomerName(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches incentive points for the user's number, month and year without showing a dialog.
     */
    void callAPIncentive(String month, String year){

        GetDataService getDataService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<Bannerdata> call = getDataService.GetIncentivePoints(loginUser.getPmobile1(), month, year);
        call.enqueue(new Callback<Bannerdata>() {
            @Override
            public void onResponse(Call<Bannerdata> call, Response<Bannerdata> response) {
                // Points for a month or year that is no longer selected are dropped.
                if (!month.equals(monthValue) || !year.equals(yearValue)) return;
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                // isSuccessful means an HTTP 2xx status. A 2xx reply with no data or an empty list
                // changes nothing.
                if (response.isSuccessful()) {
                    if (response.body().getData()!=null && response.body().getData().size()>0) {
                        // Every entry writes the same two labels, so the last entry's values
                        // remain; e.g. entries with 10 and 25 points leave 25 shown.
                        for (int i=0;i<response.body().getData().size();i++){
                            textView_totalPoint.setText(response.body().getData().get(i).getIncentivePoints());
                            textView_achievementTarget.setText(response.body().getData().get(i).getAchTgt());
                            Log.e("Incentive Points",response.body().getData().get(i).getIncentivePoints().toString());
                        }
                    }
                }
                else{
                    // Only non-2xx replies toast here; a network failure is logged in onFailure
                    // and nothing is shown.
                    Toast.makeText(context.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Bannerdata>call, Throwable t) {
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    private void setDefaultData() {

        // Years are listed newest first, from the current year back to 2020, and the first entry
        // becomes the default selection.
        List<String> lstYear = new ArrayList<>();
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 2020; year--)
            lstYear.add(String.valueOf(year));

        // Calendar order matters: position 0 is January, so a spinner position plus one gives the
        // month number the requests use.
        List<String> lstMonth = new ArrayList<>();
        lstMonth.add("January");
        lstMonth.add("February");
        lstMonth.add("March");
        lstMonth.add("April");
        lstMonth.add("May");
        lstMonth.add("June");
        lstMonth.add("July");
        lstMonth.add("August");
        lstMonth.add("September");
        lstMonth.add("October");
        lstMonth.add("November");
        lstMonth.add("December");

        // This is the object OtpFragment saved at login under USER_PROFILE.
        loginUser = Preferences.getSavedObjectFromPreference(context, Constants.USER_PROFILE, LoginUser.class);
        if (loginUser == null)
            loginUser = new LoginUser();
        // The tier is matched case-insensitively against gold, silver and diamond; any other value
        // gets the bronze images, though its own text is still shown.
        if (loginUser.getCategorization().equalsIgnoreCase("gold")) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.gold);
            // With zero bounds, the compound drawable set below is drawn with no size, so the
            // visible badge is the userType image.
            drawable.setBounds(0, 0, 0, 0);
            categorization.setText(loginUser.getCategorization());
            categorization.setCompoundDrawables(null, null, drawable, null);
            userType.setImageDrawable(getResources().getDrawable(R.drawable.gold));
        } else if (loginUser.getCategorization().equalsIgnoreCase("silver")) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.silver);
            drawable.setBounds(0, 0, 0, 0);
            categorization.setText(loginUser.getCategorization());
            categorization.setCompoundDrawables(null, null, drawable, null);
            userType.setImageDrawable(getResources().getDrawable(R.drawable.silver));
        } else if (loginUser.getCategorization().equalsIgnoreCase("diamond")) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.diamond);
            drawable.setBounds(0, 0, 0, 0);
            categorization.setText(loginUser.getCategorization());
            userType.setImageDrawable(getResources().getDrawable(R.drawable.diamond));
            categorization.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.bronze);
            drawable.setBounds(0, 0, 0, 0);
            categorization.setText(loginUser.getCategorization());
            userType.setImageDrawable(getResources().getDrawable(R.drawable.bronze));
            categorization.setCompoundDrawables(null, null, drawable, null);
        }

        // Called only after loginUser is set, because the request reads its pmobile1.
        callTargetAchievement();

        // The month adapter must be set before getPosition and setSelection below can find an
        // index.
        ArrayAdapter monthAdapter = new ArrayAdapter(context, R.layout.item_spinner_text, lstMonth);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_month.setAdapter(monthAdapter);

        Calendar calendar = Calendar.getInstance();

        // month names in the list are English, so format with the same locale
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        // For example, in March this gives "March", and getPosition returns 2.
        String month_name = month_date.format(calendar.getTime());
        Log.e("month_name: ", month_name);

        if (month_name != null) {
            int spinnerPos = monthAdapter.getPosition(month_name);
            spinner_month.setSelection(spinnerPos);
        }

        // Reads back the selection made above, e.g. position 2 gives "3".
        monthValue = String.valueOf(spinner_month.getSelectedItemPosition() + 1);

        ArrayAdapter yearAdapter = new ArrayAdapter(context, R.layout.item_spinner_text, lstYear);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_year.setAdapter(yearAdapter);
        // No year was selected explicitly, so this is the first item, the current year.
        yearValue = spinner_year.getSelectedItem().toString();

        // Attached only after monthValue and yearValue are filled, so a selection callback always
        // has a full month and year to send. The sales list is requested only from these two
        // listeners.
        spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the 0-based spinner position, so i + 1 is the month number.
                monthValue = String.valueOf(i + 1);
                callGetSalesBtwDate(monthValue, yearValue);
                callAPIncentive(monthValue, yearValue);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads the same text the spinner shows, matching how yearValue was first set.
                yearValue = lstYear.get(i);
                callGetSalesBtwDate(monthValue, yearValue);
                callAPIncentive(monthValue, yearValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener.
        if (view.getId() == R.id.imageButton_back) {
            getActivity().onBackPressed();
        }
    }

    /* Call Main REST Services*/
    void callTargetAchievement() {
        // Uses targetDialog so that dismissing it cannot close the dialog opened by
        // callGetSalesBtwDate.
        setTargetDialog(true, "Loading Data");
        // The same number the incentive and sales requests use, taken from the saved profile.
        String mobile = loginUser.getPmobile1();
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<TargetVSAchievementResponse> call = service.targetVSAchievement(mobile);
        call.enqueue(new Callback<TargetVSAchievementResponse>() {
            @Override
            public void onResponse(Call<TargetVSAchievementResponse> call, Response<TargetVSAchievementResponse> response) {
                // Closes the target dialog on any reply before checking it.
                setTargetDialog(false, "");
                Log.e("onResponse: ", response.toString());
                Log.e("onResponse: ", new Gson().toJson(response.body()));
                if (response.body() != null && response.body().getStatus()) {
                    // Only the first entry is read. An empty list, or "-" as the achievement
                    // percentage, leaves the current label as it is.
                    setTargetVSAchievementData(response.body().getData());
                    setTargetDialog(false, "");
                } else {
                    // A null body, from a non-2xx reply, gives the generic text; otherwise the
                    // server's errormsg is shown.
                    Toast.makeText(context.getApplicationContext(), response.body() == null ? "Something went wrong!" : ""+response.body().getErrormsg().toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TargetVSAchievementResponse> call, Throwable t) {
                // A failure only closes the dialog and logs; the label keeps its current text.
                setTargetDialog(false, "");
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    /**
     * Each spinner change starts one of these, and all of them share one dialog. Only the reply
     * matching the current selection closes it. For example, if the user picks March and then
     * quickly picks April, the March reply is dropped and the dialog stays until the April reply
     * arrives.
     */
    void callGetSalesBtwDate(String month, String year) {
        setDialog(true, "Loading Data");
        String mobile = loginUser.getPmobile1();
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<GetSalesBtwDateResponse> call = service.getSalesBtwDate(mobile, month, year);
        call.enqueue(new Callback<GetSalesBtwDateResponse>() {
            @Override
            public void onResponse(Call<GetSalesBtwDateResponse> call, Response<GetSalesBtwDateResponse> response) {
                // A reply for a month or year that is no longer selected is dropped. The request
                // for the current selection closes the dialog and fills the list.
                if (!month.equals(monthValue) || !year.equals(yearValue)) return;
                setDialog(false, "");
                Log.e("onResponse: ", response.toString());
                // A false status or a null body clears the list and toasts, so rows from the
                // previous selection do not stay under the new month or year.
                if (response.body() != null && response.body().getStatus()) {
                    // Kept here too, so a row tap reads the list the adapter shows.
                    dataList = response.body().getData();
                    customAdapter.setData(dataList);
                } else {
                    customAdapter.setData(new ArrayList<>());
                    Toast.makeText(context.getApplicationContext(), response.body() == null ? "Something went wrong!" : ""+response.body().getErrormsg().toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetSalesBtwDateResponse> call, Throwable t) {
                // Checked here as well, so a late failure for an earlier selection neither closes
                // the dialog nor clears the rows now shown.
                if (!month.equals(monthValue) || !year.equals(yearValue)) return;
                setDialog(false, "");
                customAdapter.setData(new ArrayList<>());
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    /**
     * Sets the message even when dismissing, then shows or hides the sales dialog. It needs
     * onCreate to have built that dialog first.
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

    /**
     * Same as setDialog, but for targetDialog, which only the target request uses.
     */
    private void setTargetDialog(boolean show, String message) {
        TextView textView_progressMessage;
        textView_progressMessage = targetDialog.findViewById(R.id.textView_progressMessage);

        textView_progressMessage.setText(message);
        if (show)
            targetDialog.show();
        else
            targetDialog.dismiss();
    }
}
