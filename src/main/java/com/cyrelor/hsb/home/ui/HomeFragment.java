/*
 * Home screen of the app: it reads the saved user profile, fills the header, and starts three
 * independent Retrofit requests. These fetch banners, unseen notifications and the product
 * materials of the selected type, and each callback updates its own view when it arrives. The
 * notification strip and the product strip are RecyclerViews whose adapters are built once and
 * later fed new lists through setData. A tap on a product row goes through checkDocumentType,
 * which opens an image dialog, a document viewer or a media player depending on the URL's
 * extension. Tiles and the bell stack other fragments or start other activities, and a tap on a
 * notification marks it seen on the server and, on success, fetches the unseen list again.
 */
package com.cyrelor.hsb.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.SliderAdapter;
import com.cyrelor.hsb.bjaj.BjajActivity;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.document.DocumentFragment;
import com.cyrelor.hsb.earn.EnterSaleFragment;
import com.cyrelor.hsb.home.data.model.GetProductMaterialsResponse;
import com.cyrelor.hsb.home.data.model.ProductData;
import com.cyrelor.hsb.home.data.model.SaveSeenNotificationResponse;
import com.cyrelor.hsb.incentive.IncentiveActivity;
import com.cyrelor.hsb.model.Banner;
import com.cyrelor.hsb.model.Bannerdata;
import com.cyrelor.hsb.notification.data.seennotification.Datum;
import com.cyrelor.hsb.notification.data.seennotification.GetSeenNotificationResponse;
import com.cyrelor.hsb.notification.ui.NotificationFragment;
import com.cyrelor.hsb.otp.data.LoginUser;
import com.cyrelor.hsb.passbook.PassbookFragment;
import com.cyrelor.hsb.pinelab.PineLabsActivity;
import com.cyrelor.hsb.util.Commons;
import com.cyrelor.hsb.util.Constants;
import com.cyrelor.hsb.util.DocViewerActivity;
import com.cyrelor.hsb.util.Preferences;
import com.cyrelor.hsb.util.VideoPlayerActivity;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the views that register "this" in onViewCreated; the incentive, pinelab and
 * bjajlab tiles use their own anonymous listeners instead.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, captured in onCreate; the network callbacks use it for toasts, and
     * checkDocumentType uses it for the image dialog and Glide.
     */
    private Context context;
    private TextView textViewProductVideo, textViewProductCatalogue, textViewUserName, textView_viewMore;
    private ImageView imageView_profileImage;
    private LoginUser loginUser;
    private ImageButton imageButton_notificationBell;
    /**
     * Stays null until the first successful unseen-notification response; the notification adapter
     * counts a null list as zero rows.
     */
    private List<Datum> notificationDataArrayList;
    /**
     * The same list reference the product adapter shows; callProductAPI replaces it and the
     * adapter's data together, so the position from a row click indexes the list that row came
     * from.
     */
    private List<ProductData> dataArrayList;
    private ProductListAdapter customAdapter;
    private NotificationListAdapter notificationListAdapter;
    private RecyclerView recyclerViewNotificationData, recyclerViewBottomData;
    /**
     * Either "AV" or "CAT", set by checkButtonState; the view-more tile forwards it to
     * DocumentFragment.
     */
    private String selectedProductType;
    private LinearLayout passbookLayout, enterSaleLayout;
    private LinearLayout pinelab;
    private LinearLayout bjajlab;
    private LinearLayout incentiveLayout;

    /**
     * Banner images for the slider, filled from the banner response in callAPI.
     */
    ArrayList<Banner> sliderDataArrayList = new ArrayList<>();
    SliderView sliderView;

    /**
     * Creates the fragment with no arguments; all of its data is loaded in onViewCreated.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so the host activity is available here.
        this.context = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //slider view fetching from id
        sliderView = view.findViewById(R.id.slider);
        passbookLayout = view.findViewById(R.id.passbookLayout);
        pinelab = view.findViewById(R.id.pinelab);
        bjajlab = view.findViewById(R.id.bjajlab);
        incentiveLayout = view.findViewById(R.id.incentiveLayout);
        passbookLayout.setOnClickListener(this);

        enterSaleLayout = view.findViewById(R.id.enterSaleLayout);
        enterSaleLayout.setOnClickListener(this);
        recyclerViewBottomData = view.findViewById(R.id.recyclerView_bottomData);
        recyclerViewNotificationData = view.findViewById(R.id.recyclerView_notification);
        textViewProductVideo = view.findViewById(R.id.textView_productVideo);
        textViewProductVideo.setOnClickListener(this);
        textViewProductCatalogue = view.findViewById(R.id.textView_productCatalogue);
        textViewProductCatalogue.setOnClickListener(this);
        textViewUserName = view.findViewById(R.id.textView_userName);
        imageView_profileImage = view.findViewById(R.id.imageView_profileImage);
        imageView_profileImage.setOnClickListener(this);
        textView_viewMore = view.findViewById(R.id.textView_viewMore);
        textView_viewMore.setOnClickListener(this);
        imageButton_notificationBell = view.findViewById(R.id.imageButton_notificationBell);
        imageButton_notificationBell.setOnClickListener(this);
        // Order matters: setDefaultData creates dataArrayList and loads loginUser before
        // initRecyclerView hands the list to the product adapter and before callAPI reads the
        // phone number. The product request started inside setDefaultData touches customAdapter
        // only in its callback, which Retrofit posts to the main thread after this method returns,
        // by which time initRecyclerView has built the adapter.
        setDefaultData();
        initRecyclerView();
        callAPI();
        // Each of these three tiles starts its activity from the host activity, on top of the
        // current screen.
        incentiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getActivity(), IncentiveActivity.class);
                getActivity().startActivity(myIntent);
            }
        });
        pinelab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getActivity(), PineLabsActivity.class);
                getActivity().startActivity(myIntent);
            }
        });
        bjajlab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getActivity(), BjajActivity.class);
                getActivity().startActivity(myIntent);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //Initialize Recycler View
    private void initRecyclerView() {
        // notificationDataArrayList is still null here, so the strip starts empty until
        // callUnseenNotificationAPI delivers data.
        notificationListAdapter = new NotificationListAdapter(getContext(), notificationDataArrayList);
        recyclerViewNotificationData.setAdapter(notificationListAdapter);
        recyclerViewNotificationData.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        notificationListAdapter.setOnItemClickListener(new NotificationListAdapter.ClickListener() {
            @Override
            public void onRowClick(int notificationId) {

                // The ID is turned into text by concatenation, so 42 becomes "42", because the
                // seen-notification call takes a string.
                callSaveSeenNotificationAPI(loginUser.getPmobile1(),
                        notificationId + "");

            }
        });

        customAdapter = new ProductListAdapter(getContext(), dataArrayList);
        recyclerViewBottomData.setAdapter(customAdapter);
        recyclerViewBottomData.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        customAdapter.setOnItemClickListener(new ProductListAdapter.ClickListener() {
            @Override
            public void onRowClick(int position) {
                // Only the first URL decides what opens; the second is used only as the spec-sheet
                // link in the image dialog.
                checkDocumentType(dataArrayList.get(position).getProductURL(),
                        dataArrayList.get(position).getProductURL2());
            }
        });
    }


    //Load the saved user profile and fill in the header
    private void setDefaultData() {
        // Created before initRecyclerView so the product adapter starts with an empty, non-null
        // list.
        dataArrayList = new ArrayList<>();
        loginUser = Preferences.getSavedObjectFromPreference(context,
                Constants.USER_PROFILE, LoginUser.class);
        // Login can succeed without a profile to save, and then a new LoginUser stands in, as in
        // PassbookFragment.
        if (loginUser == null)
            loginUser = new LoginUser();
        // Selects the video tab by default, which also requests the "AV" materials.
        checkButtonState(R.id.textView_productVideo);
        Log.e("userName: ", loginUser.getPmobile1());
        if(loginUser!=null){
            textViewUserName.setText(loginUser.getISPName());
            if (loginUser.getPath() != null) {
                // Both caches are skipped so a new picture saved under the same path is fetched
                // again.
                Glide.with(this).load(loginUser.getPath()).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        skipMemoryCache(true).into(imageView_profileImage);
            }
        }
        //Get Notification List from API
        callUnseenNotificationAPI(loginUser.getPmobile1());

    }

    // Change color if any of button from Catalogue or Video is selected
    private void checkButtonState(int id) {
        //Set Background to both buttons if it is selected
        if (id == R.id.textView_productCatalogue) {
            // The selected tab gets the rounded white drawable and white text; the other gets a
            // transparent background and black text.
            textViewProductCatalogue.
                    setBackground(getResources().getDrawable(R.drawable.background_round_corner_white));
            textViewProductVideo.setBackgroundColor(Color.TRANSPARENT);
            selectedProductType = "CAT";
            textViewProductVideo.setTextColor(Color.BLACK);
            textViewProductCatalogue.setTextColor(Color.WHITE);
            // The result arrives asynchronously and replaces the product list inside
            // callProductAPI.
            callProductAPI(selectedProductType);
        } else {
            // Any id other than the catalogue id takes this branch. Each call restyles both tabs
            // and sends a fresh request, even when the tapped tab is already selected.
            textViewProductVideo.
                    setBackground(getResources().getDrawable(R.drawable.background_round_corner_white));
            textViewProductCatalogue.setBackgroundColor(Color.TRANSPARENT);
            selectedProductType = "AV";
            textViewProductCatalogue.setTextColor(Color.BLACK);
            textViewProductVideo.setTextColor(Color.WHITE);
            callProductAPI(selectedProductType);
        }
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        // Ids come from the listeners registered in onViewCreated; an id with no case does
        // nothing.
        switch (view.getId()) {
            case R.id.imageButton_notificationBell:
                fragment =
                        new NotificationFragment();
                // add, not replace: HomeFragment stays in the container under the new fragment,
                // and addToBackStack lets Back remove the added one and show Home again. The
                // passbook, enter-sale and document cases below work the same way.
                getActivity().getSupportFragmentManager().
                        beginTransaction().add(
                        R.id.nav_host_fragment,
                        fragment, "NotificationFragment").addToBackStack(null).commit();
                break;
            case R.id.textView_productVideo:
                checkButtonState(R.id.textView_productVideo);
                break;
            case R.id.textView_productCatalogue:
                checkButtonState(R.id.textView_productCatalogue);
                break;
            case R.id.imageView_profileImage:
                // The drawer belongs to the host activity's layout, so it is looked up there, not
                // in this fragment's view; each tap toggles it on the start edge.
                DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
                break;

            case R.id.passbookLayout:
                fragment = new PassbookFragment();
                getActivity().getSupportFragmentManager().
                        beginTransaction().add(
                        R.id.nav_host_fragment,
                        fragment, "PassbookFragment").addToBackStack(null).commit();

                break;
            case R.id.enterSaleLayout:
                fragment = new EnterSaleFragment();
                getActivity().getSupportFragmentManager().
                        beginTransaction().add(
                        R.id.nav_host_fragment,
                        fragment, "EnterSaleFragment").addToBackStack(null).commit();
                break;

            case R.id.textView_viewMore:
                fragment = new DocumentFragment();

                Bundle bundle=new Bundle();
                // DocumentFragment receives the type of the tab selected at the moment of the tap.
                bundle.putString("selectedProductType", selectedProductType);
                fragment.setArguments(bundle);



                getActivity().getSupportFragmentManager().
                        beginTransaction().add(
                        R.id.nav_host_fragment,
                        fragment, "DocumentFragment").addToBackStack(null).commit();
                break;
        }
    }

    //Calling API for getting product materials of the given type
    void callProductAPI(String type) {

        // Builds a service proxy from the shared Retrofit instance on every call; enqueue sends
        // the request in the background and returns at once.
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().
                create(GetDataService.class);
        Call<GetProductMaterialsResponse> call = service.getProductMaterials(type);
        call.enqueue(new Callback<GetProductMaterialsResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetProductMaterialsResponse> call,
                                   @NonNull Response<GetProductMaterialsResponse> response) {

                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                // status comes from the body, so an HTTP 2xx reply with status false is ignored
                // like an error.
                if (response.body() != null && response.body().getStatus()) {

                    // A non-empty errormsg wins over data even when status is true: the message is
                    // toasted and the list stays as it was.
                    if(response.body().getErrormsg()!=null && !response.body().
                            getErrormsg().equalsIgnoreCase("")){
                        Toast.makeText(context.getApplicationContext(),
                                response.body().getErrormsg(),
                                Toast.LENGTH_LONG).show();
                    }else {
                        // Only the first entry of data is used; its category list becomes the
                        // whole product list. When status is false, or an HTTP error leaves no body,
                        // nothing changes and nothing is shown.
                        dataArrayList = response.body().getData().get(0).getCategoryData();
                        // setData redraws the strip; the field and the adapter now hold the same
                        // new list.
                        customAdapter.setData(dataArrayList);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<GetProductMaterialsResponse> call,
                                  @NonNull Throwable t) {
                // Network or parsing failures are only logged, and the current product list stays
                // on screen.
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    //Calling API for marking a notification as seen
    void callSaveSeenNotificationAPI(String pmobile, String sqno) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().
                create(GetDataService.class);
        // sqno is the notification ID as text, passed from the row click in initRecyclerView.
        Call<SaveSeenNotificationResponse> call = service.saveSeenNotification(pmobile, sqno);
        call.enqueue(new Callback<SaveSeenNotificationResponse>() {
            @Override
            public void onResponse(@NonNull Call<SaveSeenNotificationResponse> call,
                                   @NonNull Response<SaveSeenNotificationResponse> response) {

                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                if (response.body() != null && response.body().getStatus()) {

                    // On success the server's errormsg field serves as the confirmation text, and
                    // the unseen list is requested again so the strip follows the server's state.
                    Toast.makeText(context.getApplicationContext(), response.body().getErrormsg(),
                            Toast.LENGTH_LONG).show();
                    callUnseenNotificationAPI(loginUser.getPmobile1());
                } else {
                    // A null body, as from an HTTP error, gets a fixed message; a false status
                    // shows the server's message.
                    Toast.makeText(context.getApplicationContext(), response.body() == null
                                    ? "Something went wrong!" : response.body().getErrormsg(),
                            Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<SaveSeenNotificationResponse> call,
                                  @NonNull Throwable t) {
                // A failed request shows nothing and leaves the strip unchanged.
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    //Calling API for getting notification list
    void callUnseenNotificationAPI(String pmobilenumber) {

        GetDataService service = RetrofitClientInstance.getRetrofitInstance().
                create(GetDataService.class);
        Call<GetSeenNotificationResponse> call = service.getNotification(pmobilenumber);
        call.enqueue(new Callback<GetSeenNotificationResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetSeenNotificationResponse> call,
                                   @NonNull Response<GetSeenNotificationResponse> response) {

                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                if (response.body() != null && response.body().getStatus()) {
                    // The strip is shown only when status is true. A false status, an HTTP error
                    // or a network failure hides it entirely.
                    recyclerViewNotificationData.setVisibility(View.VISIBLE);
                    // After this the field and the adapter share the same list.
                    notificationDataArrayList = response.body().getData();
                    notificationListAdapter.setData(notificationDataArrayList);
                } else {
                    recyclerViewNotificationData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<GetSeenNotificationResponse> call, @NonNull Throwable t) {
                recyclerViewNotificationData.setVisibility(View.GONE);
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    /**
     * Loads banner images for the user's phone number and starts the slider.
     */
    void callAPI() {

        GetDataService service = RetrofitClientInstance.getRetrofitInstance().
                create(GetDataService.class);
        Call<Bannerdata> call = service.GetBannerData(loginUser.getPmobile1());
        call.enqueue(new Callback<Bannerdata>() {
            @Override
            public void onResponse(@NonNull Call<Bannerdata> call,
                                   @NonNull Response<Bannerdata> response) {

                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));
                // isSuccessful checks only the HTTP code (200 to 299); the body's status is not
                // read here.
                if (response.isSuccessful()) {
                    // A null or empty banner list leaves the slider without an adapter.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {

                        for (int i = 0; i < response.body().getData().size(); i++) {
                            // Each banner keeps only its image path, and entries are appended in
                            // response order.
                            sliderDataArrayList.add(new Banner(response.body().getData().get(i).getPath()));
                        }

                        SliderAdapter adapter = new SliderAdapter(getActivity(), sliderDataArrayList);
                        // The slider moves left to right, changing page every 3 seconds once
                        // auto-cycle starts.
                        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                        sliderView.setSliderAdapter(adapter);
                        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
                        sliderView.setAutoCycle(true);
                        sliderView.startAutoCycle();
                    }
                } else {
                    // A non-2xx response shows a generic toast, while a network failure in
                    // onFailure is only logged.
                    Toast.makeText(context.getApplicationContext(), "Something went wrong!",
                            Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<Bannerdata> call, @NonNull Throwable t) {
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());
            }
        });
    }

    //check which type of document need to open
    void checkDocumentType(String dataURL, String specSheetURL) {

        // Example: for ".../media/spec.v2.pdf" the file name is "spec.v2.pdf", the name without
        // extension is "spec.v2" and the extension is ".pdf". Only the last '.' counts. With no
        // '/', lastIndexOf gives -1 and the whole string becomes the file name. A file name
        // without a '.' has no extension, so it is not supported.
        String filenameWithExt = dataURL.substring(dataURL.lastIndexOf('/') + 1, dataURL.length());
        String filenameWithoutExt = filenameWithExt.lastIndexOf('.') < 0 ? filenameWithExt : filenameWithExt.substring(0, filenameWithExt.lastIndexOf('.'));
        // This substrings dataURL, not the file name. That gives the same result, because the file
        // name is the tail after the last '/' and contains a '.', so the last '.' of dataURL lies
        // inside it.
        String fileExtension = filenameWithExt.lastIndexOf('.') < 0 ? "" : dataURL.substring(dataURL.lastIndexOf("."));
        Log.i("File Name", filenameWithExt);
        Log.i("Without Extension", filenameWithoutExt);
        Log.i("File Extension", fileExtension);

        // The comparison ignores case, so ".JPG" or ".Pdf" still match. Images open in a dialog,
        // PDFs go to DocViewerActivity, MP4 and MP3 both go to VideoPlayerActivity, and anything
        // else shows a toast.
        if (fileExtension.equalsIgnoreCase(".png") ||
                fileExtension.equalsIgnoreCase(".jpg") ||
                fileExtension.equalsIgnoreCase(".jpeg")) {

            final Dialog imageDialog = new Dialog(context);
            // requestFeature has to run before setContentView, as Android requires for window
            // features.
            imageDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View view = getLayoutInflater().inflate(R.layout.dialog_image_show, null);
            imageDialog.setContentView(view);

            ImageView showImage = imageDialog.findViewById(R.id.imageView_showImage);
            ImageButton closeButton = imageDialog.findViewById(R.id.imageButton_viewClose);
            TextView submitText = imageDialog.findViewById(R.id.tvSubmit);

            // The underlined red "Open Spec Sheet" link opens the second URL in DocViewerActivity,
            // while the dialog stays open beneath it.
            SpannableString content = new SpannableString("Open Spec Sheet");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            submitText.setText(content);
            submitText.setTextColor(Color.parseColor("#F44336"));
            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent documentReaderIntent = new Intent(getActivity(),
                            DocViewerActivity.class);
                    documentReaderIntent.putExtra("DOC_URL", specSheetURL);
                    startActivity(documentReaderIntent);
                }
            });
            // if button is clicked, close the custom dialog
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageDialog.dismiss();
                }
            });

            // Glide loads the image asynchronously, so the dialog is shown at once and the picture
            // appears when it arrives.
            Glide.with(context).load(dataURL).into(showImage);

            imageDialog.show();

        } else if (fileExtension.equalsIgnoreCase(".pdf")) {
            Intent documentReaderIntent = new Intent(getActivity(),
                    DocViewerActivity.class);
            // Uses the same extra key as the spec-sheet link in the image dialog.
            documentReaderIntent.putExtra("DOC_URL", dataURL);
            startActivity(documentReaderIntent);
        } else if (fileExtension.equalsIgnoreCase(".mp4")) {
            Intent documentReaderIntent = new Intent(getActivity(),
                    VideoPlayerActivity.class);
            // Audio and video share the player activity and the "videoUrl" key.
            documentReaderIntent.putExtra("videoUrl", dataURL);
            startActivity(documentReaderIntent);
        } else if (fileExtension.equalsIgnoreCase(".mp3")) {
            Intent documentReaderIntent = new Intent(getActivity(),
                    VideoPlayerActivity.class);
            documentReaderIntent.putExtra("videoUrl", dataURL);
            startActivity(documentReaderIntent);
        } else {
            // This also covers URLs whose file name has no dot, since fileExtension is then "".
            Toast.makeText(context, "Document not supported!", Toast.LENGTH_LONG).show();
        }
    }


}
