/*
 * Builds a sale-entry screen. On start it loads the user's saleable products from the server,
 * fills the category and series pickers with the distinct cat2 and cat3 values, and narrows the
 * model picker to the product names that match the chosen value. Picking a model copies its MOP,
 * points and product id into the form, and quantity edits recompute the total amount and points as
 * quantity times unit value. An invoice photo is taken through a camera activity whose result
 * supplies a document id. Submit validates the form, builds an UpdateSaleRequest2 from it and
 * posts it; dataList, the three picker lists, PID, SubCategoryID and DocID are shared state
 * written by the selection and result handlers and read at submit time.
 */
package com.cyrelor.hsb.earn;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.camera.SimpleCameraActivity;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.earn.data.Datum;
import com.cyrelor.hsb.earn.data.SaleProductsResponse;
import com.cyrelor.hsb.model.Bannerdata;
import com.cyrelor.hsb.otp.data.LoginUser;
import com.cyrelor.hsb.util.Commons;
import com.cyrelor.hsb.util.Constants;
import com.cyrelor.hsb.util.ImagePickerActivity;
import com.cyrelor.hsb.util.Preferences;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks: bindView registers this fragment on the date text, submit button, back
 * button and upload area, and onClick dispatches on the view id.
 */
public class EnterSaleFragment extends Fragment implements View.OnClickListener {
    /**
     * Taken from the host activity in onCreate and used afterwards for toasts, dialogs and spinner
     * adapters.
     */
    private Context context;
    private EnterSaleViewModel mViewModel;
    ImageView front_image_imageview;
    /**
     * Request code passed by launchGalleryIntent; onActivityResult acts only on request code 1,
     * the camera result.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * version stays null if the package lookup in onCreate fails. photoURI starts as "" and holds
     * the captured image URI string after a camera result; checkMandatoryData compares it with "".
     */
    private String version,photoURI ="";

    private ImageButton imageButton_back;

    private TextView textView_datePicker;

    private TextView TextView_totalAmount;

    private EditText editText_quantity;

    private EditText editText_mop;

    private EditText editText_points;

    private TextView textView_points;

    private EditText editText_invoiceNumber;

    private Button button_submit;

    private LinearLayout linearLayout_uploadInvoice;

    private SearchableSpinner spinner_series;

    private SearchableSpinner spinner_modelName;

    private SearchableSpinner searchableSpinner_category;

    private DatePickerDialog datePickerDialog;
    private Calendar myCalendar;
    private LoginUser loginUser;
    /**
     * Non-cancelable progress dialog built once in onCreate; setDialog is the only code here that
     * shows or dismisses it.
     */
    private Dialog dialog;
    /**
     * Full product list from the server; each spinner listener scans it, and a successful load in
     * callAPI replaces it with the response's list.
     */
    private List<Datum> dataList;
    private ArrayList<String> seriesList;
    private ArrayList<String> categoryList;
    private ArrayList<String> modelNameList;

    ArrayAdapter<String> categorySpinnerArrayAdapter;
    ArrayAdapter<String> seriesSpinnerArrayAdapter;
    ArrayAdapter<String> modelSpinnerArrayAdapter;

    /**
     * Product id of the chosen model, written by the model listener; it stays 0 until a model is
     * chosen and is sent as text on submit.
     */
    private int PID;
    /**
     * Formats every total and points value shown, using the pattern from Constants.
     */
    private DecimalFormat decimalFormat = new DecimalFormat(Constants.DECIMAL_FORMAT_VALUE);


    public static EnterSaleFragment newInstance() {
        return new EnterSaleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enter_sale_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything later that builds views, dialogs or toasts uses this context, so it is set
        // before any other setup in this fragment.
        context = getActivity();

        // Later code calls loginUser.getPmobile1() and getUserID() directly, so a saved user
        // profile is expected to exist when this screen opens.
        loginUser = Preferences.getSavedObjectFromPreference(context, Constants.USER_PROFILE, LoginUser.class);

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Built here so setDialog can show it as soon as setDefaultData starts loading;
        // setCancelable(false) means the user cannot close it and only setDialog(false, ...) does.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_progress);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(EnterSaleViewModel.class);
        // Runs after onViewCreated, so the spinners are already bound and setDefaultViews has
        // already created the lists the listeners and setSpinnerData write into.
        setDefaultData();
    }

    /**
     * SubCategoryID receives the chosen model's cat3; DocID comes from the camera result, and
     * checkMandatoryData refuses to submit while it is empty.
     */
    String SubCategoryID = "", DocID = "";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindView must come first: the incentive callback writes textView_points, and the
        // listeners registered later need the spinner fields set.
        bindView(view);
        callAPIncentive();
        setDefaultViews();
    }

    /**
     * Asks the server for this user's incentive points for the current month and year. Calendar
     * months start at zero, so March gives MONTH 2 and is sent as "3".
     */
    void callAPIncentive() {
        final GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Calendar calendar = Calendar.getInstance();
        String targetYear = String.valueOf(calendar.get(Calendar.YEAR));
        int month = calendar.get(Calendar.MONTH) + 1;   // starts at zero
        String targetMonth = String.valueOf(month);
        final Call<Bannerdata> call = service.GetIncentivePoints(loginUser.getPmobile1(), targetMonth, targetYear);
        call.enqueue(new Callback<Bannerdata>() {
            @Override
            public void onResponse(Call<Bannerdata> call, Response<Bannerdata> response) {
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // Each entry's points overwrite the same text view in turn, so with several
                    // entries the last one is what stays shown.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            textView_points.setText(response.body().getData().get(i).getIncentivePoints());
                            Log.e("Incentive Points", response.body().getData().get(i).getIncentivePoints().toString());
                        }
                    }
                } else {
                    // A non-2xx reply only shows a toast; onFailure only logs, so network errors
                    // are silent to the user.
                    Toast.makeText(context.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<Bannerdata> call, Throwable t) {
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    /**
     * Creates the empty lists; the spinner listeners and setSpinnerData add to these same objects,
     * and the adapters are built on them.
     */
    void setDefaultViews() {
        dataList = new ArrayList<>();
        categoryList = new ArrayList<>();
        seriesList = new ArrayList<>();
        modelNameList = new ArrayList<>();
    }

    /**
     * Attached only to the quantity field, so s is the quantity text while MOP and points are read
     * from the disabled fields the model listener fills.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            double mop = 0.0, points = 0.0;
            int qty = 0;
            // An empty MOP or points field counts as 0, so the totals show as formatted zero until
            // a model is chosen.
            if (editText_mop.getText().length() > 0 && !editText_mop.getText().toString().equalsIgnoreCase("")) {
                mop = Double.parseDouble(editText_mop.getText().toString());
            }

            if (editText_points.getText().length() > 0 && !editText_points.getText().toString().equalsIgnoreCase("")) {
                points = Double.parseDouble(editText_points.getText().toString());
            }
            // Example: MOP 1500.5, points 10 and quantity typed as 3 give a total of 3 × 1500.5 =
            // 4501.5 and points of 30, each passed through decimalFormat.
            if (s != null && s.length() > 0) {
                qty = Integer.parseInt(s.toString());
            }

            TextView_totalAmount.setText(calculateTotalAmount(mop, qty));
            textView_points.setText(calculateTotalAmount(points, qty));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Multiplies the unit value by the quantity and formats the product; a quantity of 0 or an
     * amount of 0 both yield the formatted zero.
     */
    String calculateTotalAmount(double amount, int qty) {
        double totalAmount = qty * amount;

        return decimalFormat.format(totalAmount);
    }

    /**
     * Shows the loading dialog, starts the asynchronous product load and registers the three
     * spinner listeners; the dialog stays up until callAPI's callback dismisses it.
     */
    void setDefaultData() {
        setDialog(true, "Loading Data");
        final String user = loginUser.getPmobile1();
        callAPI(user);


        // The category spinner's adapter is built on categoryList, so position indexes that list.
        // The chosen value is a cat2 and filters dataList by cat2.
        searchableSpinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onItemSelected: ", categoryList.get(position));
                // The category and series listeners both rebuild this one shared list, so
                // whichever of them fired last decides which models are offered.
                modelNameList.clear();
                String Cat2 = categoryList.get(position);
                for (int i = 0; dataList.size() > i; i++) {
                    if (dataList.get(i).getCat2().equalsIgnoreCase(Cat2)) {
                        modelNameList.add(dataList.get(i).getName());
                    }
                }
                // A HashSet drops exact duplicates and loses order, so the list is sorted again;
                // names that differ only by letter case both remain.
                Set<String> hs = new HashSet<>(modelNameList);
                modelNameList.clear();
                modelNameList.addAll(hs);
                Collections.sort(modelNameList, String.CASE_INSENSITIVE_ORDER);
                // A new adapter is set each time so the model spinner shows the rebuilt list from
                // its first entry.
                modelSpinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_text, modelNameList);
                modelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                spinner_modelName.setAdapter(modelSpinnerArrayAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The series spinner's adapter is built on seriesList, so position indexes that list,
        // and the value is matched against cat3.
        spinner_series.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onItemSelected: ", seriesList.get(position));
                // Same filtering as the category listener, but on cat3: every product whose cat3
                // equals the chosen series, ignoring case, contributes its name.
                modelNameList.clear();
                String Cat3 = seriesList.get(position);
                for (int i = 0; dataList.size() > i; i++) {
                    if (dataList.get(i).getCat3().equalsIgnoreCase(Cat3)) {
                        modelNameList.add(dataList.get(i).getName());
                    }
                }
                Set<String> hs = new HashSet<>(modelNameList);
                modelNameList.clear();
                modelNameList.addAll(hs);
                Collections.sort(modelNameList, String.CASE_INSENSITIVE_ORDER);
                modelSpinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_text, modelNameList);
                modelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                spinner_modelName.setAdapter(modelSpinnerArrayAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_modelName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                // Both stay null when no product name matches; setText(null) then shows an empty
                // field and the totals below fall back to 0.
                String mop = null, points = null;

                for (int j = 0; dataList.size() > j; j++) {
                    // modelNameList backs the model spinner's adapter, so index i lines up with
                    // the shown item. The first case-insensitive name match wins because of the
                    // break, even when several products share the name.
                    if (dataList.get(j).getName().equalsIgnoreCase(modelNameList.get(i))) {
                        mop = dataList.get(j).getMOP();
                        PID = dataList.get(j).getPID();
                        points = dataList.get(j).getPoints();

                        /**CAT3 Sub category for API */
                        SubCategoryID = dataList.get(j).getCat3();
                        Log.e("Subcte", SubCategoryID);

                        break;
                    }
                }

                editText_mop.setText(mop);
                editText_points.setText(points);

                // Totals are recomputed here because changing the model does not touch the
                // quantity field, so the quantity watcher would not fire.
                double amount = 0.0, pointsAmount = 0.0;

                if (mop != null && !mop.equalsIgnoreCase("")) {
                    amount = Double.parseDouble(mop);
                }
                if (points != null && !points.equalsIgnoreCase("")) {
                    pointsAmount = Double.parseDouble(points);
                }
                int qty = 0;

                // Uses the quantity already typed, if any, so switching models with quantity 2
                // doubles the new model's MOP and points at once.
                if (editText_quantity.getText().length() > 0 && !editText_quantity.getText().toString().equalsIgnoreCase("")) {
                    qty = Integer.parseInt(editText_quantity.getText().toString());
                }

                TextView_totalAmount.setText(calculateTotalAmount(amount, qty));
                textView_points.setText(calculateTotalAmount(pointsAmount, qty));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Shown when the model spinner loses its selection, for example when its adapter
                // is replaced by an empty list.
                Toast.makeText(adapterView.getContext(), "Nothing Selected", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Writes the picked day into myCalendar, which setDatePicker creates, and then shows it in the
     * date text through updateDate.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }

    };

    /**
     * The picker opens on today and allows only the two previous days through today: myCalendar is
     * set to now minus two days as the minimum, and the maximum is now. If today is the 10th, the
     * 8th to the 10th can be picked.
     */
    void setDatePicker() {

        // myCalendar is recreated on every opening, so the minimum is derived again from the
        // current time even after an earlier pick changed it.
        myCalendar = Calendar.getInstance();
        myCalendar.add(Calendar.DAY_OF_MONTH, -2);

// date picker dialog

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(context, date, year, month, day);
        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    void bindView(View view) {
        searchableSpinner_category = view.findViewById(R.id.searchableSpinner_category);
        spinner_series = view.findViewById(R.id.spinner_series);
        front_image_imageview = view.findViewById(R.id.front_image_imageview);
        spinner_modelName = view.findViewById(R.id.spinner_modelName);
        textView_datePicker = view.findViewById(R.id.textView_datePicker);
        textView_datePicker.setOnClickListener(this);
        TextView_totalAmount = view.findViewById(R.id.TextView_totalAmount);
        textView_points = view.findViewById(R.id.textView_points);
        editText_quantity = view.findViewById(R.id.editText_quantity);
        // MOP and points are disabled for input, so they change only through the model listener.
        editText_quantity.addTextChangedListener(textWatcher);
        editText_mop = view.findViewById(R.id.editText_mop);
        editText_points = view.findViewById(R.id.editText_points);
        editText_mop.setEnabled(false);
        editText_points.setEnabled(false);
        editText_invoiceNumber = view.findViewById(R.id.editText_invoiceNumber);
        button_submit = view.findViewById(R.id.button_submit);
        button_submit.setOnClickListener(this);
        imageButton_back = view.findViewById(R.id.imageButton_back);
        imageButton_back.setOnClickListener(this);
        linearLayout_uploadInvoice = view.findViewById(R.id.linearLayout_uploadInvoice);
        linearLayout_uploadInvoice.setOnClickListener(this);
    }

    /**
     * Writes the chosen date as year-month-day with a fixed locale, and submit sends this text as
     * the sale date, so the pattern is what the server receives.
     */
    private void updateDate() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
        textView_datePicker.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false, so only one
     * problem is reported per tap.
     */
    private boolean checkMandatoryData() {
        if (searchableSpinner_category.getCount() == 0) {
            Toast.makeText(context, "Category hasn't any values!", Toast.LENGTH_LONG).show();
            return false;
        }
        // A missing photo only shows a warning and does not stop validation; the DocID check that
        // follows is the one that blocks submit.
        if (photoURI.equals("")) {
            ShowToastLong(" Image is not attached", Toast.LENGTH_SHORT);
        }
        if (DocID.equalsIgnoreCase("")) {
            Toast.makeText(context, "Please Upload Image..", Toast.LENGTH_LONG).show();
            return false;
        }
        if (spinner_modelName.getCount() == 0) {
            Toast.makeText(context, "Model hasn't any values!", Toast.LENGTH_LONG).show();
            return false;
        }
        if (textView_datePicker.getText().length() == 0) {
            Toast.makeText(context, "Date hasn't any value!", Toast.LENGTH_LONG).show();
            return false;
        }
        if (editText_quantity.getText().length() == 0) {
            Toast.makeText(context, "Quantity hasn't any value!", Toast.LENGTH_LONG).show();
            return false;
        }else {
            // The quantity is parsed after trimming, so "0" or "00" are both rejected as zero.
            if(Integer.parseInt(editText_quantity.getText().toString().trim()) == 0){
                Toast.makeText(context, "Quantity hasn't a valid value!", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (editText_mop.getText().length() == 0) {
            Toast.makeText(context, "MOP hasn't any value!", Toast.LENGTH_LONG).show();
            return false;
        }else {
            // MOP may have decimals, as the totals allow, and a value of zero is rejected.
            if(Double.parseDouble(editText_mop.getText().toString().trim()) == 0){
                Toast.makeText(context, "MOP hasn't a valid value!", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (editText_invoiceNumber.getText().length() == 0) {
            Toast.makeText(context, "Invoice Number hasn't any values!", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Sends every field of the request as a separate argument of updateSale2 and closes the screen
     * when the server reports success.
     */
    void callUpdateSale2(UpdateSaleRequest2 request) {
        // Hidden while the request is in flight so it cannot be submitted twice. It is made
        // visible again when the reply comes or the request fails, so a failed sale can be sent
        // again.
        button_submit.setVisibility(View.GONE);
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        final Call<UpdateSaleResponse> call = service.updateSale2(request.getUserName(), request.getAppVersion(), request.getBarcode(),
                request.getCat1(), request.getCat2(), request.getCat3(), request.getCity(), request.getCreatedOn(),
                request.getCustomerName(),request.getDocIDs(), request.getEmail(), request.getForDate(), request.getIsNoSale(),
                request.getIsUpdated(), request.getLocation(), request.getMobileNo(), request.getModeOfPayment(),
                request.getPID(), request.getPrices(), request.getProductName(),request.getQty(), request.getSerialNo(),
                request.getTotalAmount(), request.getTotalQty(), request.getCode(), request.getIsSuccess(),
                request.getMessage(),request.getInvoice());
        call.enqueue(new Callback<UpdateSaleResponse>() {
            @Override
            public void onResponse(Call<UpdateSaleResponse> call, Response<UpdateSaleResponse> response) {

                Log.e("onResponse: ", response.toString());
                Log.e("onResponse: ", new Gson().toJson(response.body()));
                // An HTTP error arrives with no body, which is treated the same as a reply whose
                // status is false.
                boolean status = response.body() != null && response.body().getStatus();

                if (status) {
                    button_submit.setVisibility(View.VISIBLE);
                    Toast.makeText(context.getApplicationContext(), "Sale Submitted Successfully!", Toast.LENGTH_LONG).show();
                    // After a successful submit the screen closes, taking the user back to the
                    // previous screen, unless the user has left it already.
                    if (isAdded()) getActivity().onBackPressed();
                } else {
                    button_submit.setVisibility(View.VISIBLE);
                    // Shows the server's own error message when a body is present, otherwise a
                    // general message.
                    Toast.makeText(context.getApplicationContext(), response.body() == null ? "Something went wrong!" : response.body().getErrormsg().toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateSaleResponse> call, Throwable t) {
                button_submit.setVisibility(View.VISIBLE);
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    /**
     * Sends a smaller set of sale fields through updateSale; the user is told only when the server
     * reports a failure.
     */
    void callUpdateSale(UpdateSaleRequest request) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        final Call<UpdateSaleResponse> call = service.updateSale(request.getUserName(), request.getForDate(),
                request.getQty(), request.getPID(), request.getSerialNo(), request.getCustomerName(),
                request.getMobileNo(), request.getEmail(), request.getModeOfPayment(), request.getPrices(), request.getDocIDs(), request.getIsNoSale());
        call.enqueue(new Callback<UpdateSaleResponse>() {
            @Override
            public void onResponse(Call<UpdateSaleResponse> call, Response<UpdateSaleResponse> response) {

                Log.e("onResponse: ", response.toString());
                Log.e("onResponse: ", new Gson().toJson(response.body()));
                boolean status = response.body() != null && response.body().getStatus();

                if (!status) {
                    Toast.makeText(context.getApplicationContext(), response.body() == null ? "Something went wrong!" : response.body().getErrormsg().toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateSaleResponse> call, Throwable t) {
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_datePicker:
                setDatePicker();
                break;

            case R.id.button_submit:
                if (checkMandatoryData()) {

                    // The profile is read again from preferences; if none is saved, the user name,
                    // email and mobile are sent as empty strings.
                    LoginUser user = Preferences.getSavedObjectFromPreference(context, Constants.USER_PROFILE, LoginUser.class);
                    String userMobileNumber = "", userEmail = "", userMobile = "";

                    if (user != null) {
                        userMobileNumber = user.getPmobile1();
                        userEmail = user.getAMEmailID();
                        userMobile = user.getCurrentAMMobile();
                    }

                    UpdateSaleRequest2 request2 = new UpdateSaleRequest2();
                    request2.setUserName(userMobileNumber);
                    request2.setAppVersion(version);
                    request2.setBarcode("");
                    // Field mapping as sent: cat1 is the selected category text (a cat2 value),
                    // cat2 is the chosen model's cat3 held in SubCategoryID, and cat3 is the
                    // selected model name.
                    request2.setCat1(searchableSpinner_category.getSelectedItem().toString());
                    request2.setCat2(SubCategoryID);
                    request2.setCat3(spinner_modelName.getSelectedItem().toString());
                    // City, customer, location, serial number, code and message have no input on
                    // this screen and are sent as fixed placeholder values.
                    request2.setCity("NA");
                    request2.setCreatedOn(Commons.getCurrentDateTime());
                    request2.setCustomerName("NA");
                    request2.setDocIDs(DocID);
                    request2.setEmail(userEmail);
                    request2.setForDate(textView_datePicker.getText().toString());
                    request2.setIsNoSale("false");
                    request2.setIsUpdated("false");
                    request2.setLocation("NA");
                    request2.setMobileNo(userMobile);
                    request2.setModeOfPayment("Cash");
                    // Sent as text; it is "0" if the model listener never set PID.
                    request2.setPID(PID+"");
                    request2.setPrices(editText_mop.getText().toString());
                    request2.setPoints(editText_points.getText().toString());
                    request2.setProductName(spinner_modelName.getSelectedItem().toString());
                    request2.setQty(editText_quantity.getText().toString().trim());
                    request2.setSerialNo("NA");
                    request2.setInvoice(editText_invoiceNumber.getText().toString().trim());
                    // Taken from the total view, so the amount sent is the decimalFormat text, not
                    // a raw number.
                    request2.setTotalAmount(TextView_totalAmount.getText().toString());
                    request2.setTotalQty(editText_quantity.getText().toString().trim());
                    request2.setCode("NA");
                    request2.setIsSuccess("false");
                    request2.setMessage("NA");

                    callUpdateSale2(request2);
                }
                break;

            case R.id.imageButton_back:
                // Leaves this screen the same way the system back action does.
                getActivity().onBackPressed();
                break;

            case R.id.linearLayout_uploadInvoice:
                onUploadInvoiceClick();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled, so a cancelled photo keeps any earlier
        // photoURI and DocID, and results from settings (101) or the gallery picker pass only to
        // super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The "" + prefix turns a missing extra into the text "null" rather than leaving a
            // null reference.
            photoURI = "" + data.getExtras().getString("IMAGE_CAPTURED");
            DocID = data.getExtras().getString("DocID");

            showImageToastAfterImageCapture(photoURI);
            // If decoding fails, getBitmapFromURL returns null and the image view is cleared.
            front_image_imageview.setImageBitmap(getBitmapFromURL(photoURI));


        }
    }

    /**
     * Opens the URI through the content resolver and decodes it; try-with-resources closes the
     * stream, and an I/O error or an undecodable image leaves the result null.
     */
    Bitmap getBitmapFromURL(String captureUrl) {
        Bitmap bitmap = null;
        try (InputStream in = getActivity().getContentResolver().openInputStream(Uri.parse(captureUrl))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage().toString());
        }
        return bitmap;
    }

    private void showImageToastAfterImageCapture(String photoURI) {
        if (!photoURI.equals("")) {
            ShowToastLong(" image is attached", Toast.LENGTH_SHORT);
        } else {
            ShowToastLong("No image found to attach", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows a long toast in the host activity.
     */
    public void ShowToastLong(String msg, int Longth) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for camera and storage access together. The camera opens only when both are granted,
     * and a permanent denial leads to the settings dialog.
     */
    void onUploadInvoiceClick() {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions();
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing an explanation first, so the
                        // system prompt appears again.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * The camera is the only option this method offers.
     */
    private void showImagePickerOptions() {
        launchCameraIntent();
    }

    /**
     * Lets the user open this app's system settings to grant a permission that was permanently
     * denied; Cancel just closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Opens the system details page for this app's package; the result comes back with request
     * code 101, which onActivityResult does not act on.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Starts the camera screen with request code 1, the code onActivityResult checks. The result
     * is expected to carry the IMAGE_CAPTURED and DocID extras, and the user id is passed as both
     * GUID and PARAMS_MODEL_HEADERID.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(getActivity(), SimpleCameraActivity.class);
        intent.putExtra("DocType", "Sale");
        intent.putExtra("UserName", loginUser.getPmobile1());
        intent.putExtra("GUID", loginUser.getUserID());
        intent.putExtra("PARAMS_MODEL_HEADERID", loginUser.getUserID());
        intent.putExtra("ACTION_ENABLE_GPS", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the image picker with option 1 and a locked 1:1 aspect ratio, using request code
     * REQUEST_IMAGE.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Builds the distinct, case-insensitively sorted cat2 and cat3 lists. For example, products
     * with cat2 values TV, AC, TV give the category list AC, TV.
     */
    void setSpinnerData(List<Datum> dataList) {
        for (int i = 0; dataList.size() > i; i++) {
            // Items are added to categoryList and seriesList without clearing them first, so
            // this relies on being called once per load.
            categoryList.add(dataList.get(i).getCat2());
            seriesList.add(dataList.get(i).getCat3());
        }

        Set<String> hs = new HashSet<>(categoryList);
        categoryList.clear();
        categoryList.addAll(hs);
        Collections.sort(categoryList, String.CASE_INSENSITIVE_ORDER);
        // The series spinner offers each cat3 once, as the category spinner does each cat2.
        hs = new HashSet<>(seriesList);
        seriesList.clear();
        seriesList.addAll(hs);
        // modelNameList is sorted even when empty, so any values it already holds appear in the
        // same order as the filtered lists.
        Collections.sort(seriesList, String.CASE_INSENSITIVE_ORDER);
        Collections.sort(modelNameList, String.CASE_INSENSITIVE_ORDER);

        // The category spinner shows cat2 values taken from categoryList. The category listener
        // depends on this pairing when it reads categoryList by position.
        categorySpinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_text, categoryList);
        categorySpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        searchableSpinner_category.setAdapter(categorySpinnerArrayAdapter);

        seriesSpinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_text, seriesList);
        seriesSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner_series.setAdapter(seriesSpinnerArrayAdapter);

        // Bound to modelNameList, which stays empty until a category or series is selected and
        // fills it.
        modelSpinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_text, modelNameList);
        modelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner_modelName.setAdapter(modelSpinnerArrayAdapter);
    }

    /**
     * Fetches the products this user can sell. Only a successful reply with a non-empty list
     * replaces dataList and fills the spinners; other replies show an error toast.
     */
    void callAPI(String user) {
        Log.e("callAPI: ", "user: " + user);
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        final Call<SaleProductsResponse> call = service.getSaleProducts(user);
        call.enqueue(new Callback<SaleProductsResponse>() {
            @Override
            public void onResponse(Call<SaleProductsResponse> call, Response<SaleProductsResponse> response) {

                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                // Every branch below, and onFailure too, dismisses the loading dialog so the
                // non-cancelable dialog never stays up. An HTTP error has no body.
                boolean status = response.body() != null && response.body().getStatus();

                if (status) {
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        Log.e("onResponse: ", "Size: " + response.body().getData().size());
                        // The response's list itself becomes dataList, the list the spinner
                        // listeners scan from then on.
                        dataList = response.body().getData();
                        setSpinnerData(dataList);
                        setDialog(false, "");
                    } else {
                        setDialog(false, "");
                        Toast.makeText(context.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    }

                } else {
                    setDialog(false, "");
                    Toast.makeText(context.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SaleProductsResponse> call, Throwable t) {
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
                setDialog(false, "");
            }
        });
    }

    /**
     * Looks up the message view inside the dialog's layout on every call, sets its text and then
     * shows or dismisses the dialog according to flag.
     */
    private void setDialog(boolean flag, String message) {
        TextView textView_progressMessage = dialog.findViewById(R.id.textView_progressMessage);
        textView_progressMessage.setText(message);
        if (flag) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
}
