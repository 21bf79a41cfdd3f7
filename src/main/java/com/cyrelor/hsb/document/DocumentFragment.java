/*
 * Shows product materials of one type as category headers, each holding a grid of products, and
 * opens a chosen file according to its extension. The type comes from the arguments when the view
 * is created. bindView then enqueues the getProductMaterials request and builds the adapter, and
 * the reply fills the adapter on the main thread. setDefaultData picks the title from the same
 * type. Image files open in a dialog, PDFs in DocViewerActivity, and MP4 and MP3 files in
 * VideoPlayerActivity.
 */
package com.cyrelor.hsb.document;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.document.data.ProductListWithHeader;
import com.cyrelor.hsb.home.data.model.Datum;
import com.cyrelor.hsb.home.data.model.GetProductMaterialsResponse;
import com.cyrelor.hsb.home.data.model.ProductData;
import com.cyrelor.hsb.util.Commons;
import com.cyrelor.hsb.util.DocViewerActivity;
import com.cyrelor.hsb.util.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentFragment extends Fragment implements View.OnClickListener {

    private TextView textView_title;
    private ImageButton imageButton_back;
    private RecyclerView recyclerView;
    private String selectedProductType;
    private DocumentHeaderAdapter documentHeaderAdapter;
    List<ProductListWithHeader> headerDataList;
    /**
     * Holds the last data list received from the server; the adapter holds the same list.
     */
    private List<Datum> dataArrayList;
    private Context context;
    private DocumentViewModel mViewModel;

    public static DocumentFragment newInstance() {
        return new DocumentFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must not be null and should carry selectedProductType, which
        // setDefaultData compares and callProductAPI sends as ProductType.
        selectedProductType = getArguments().getString("selectedProductType");
        return inflater.inflate(R.layout.document_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(DocumentViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept from onCreate for the dialog, Glide and the toasts; it is the hosting activity,
        // which the Dialog in checkDocumentType needs to show.
        context = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindView must run first, because setDefaultData writes into textView_title, which
        // bindView finds.
        bindView(view);
        setDefaultData();
    }

    private void bindView(View view){
        textView_title = view.findViewById(R.id.textView_title);
        imageButton_back = view.findViewById(R.id.imageButton_back);
        recyclerView = view.findViewById(R.id.recyclerView);
        imageButton_back.setOnClickListener(this);
        headerDataList = new ArrayList<>();
        // The request is enqueued before initRecyclerView creates the adapter. This works because
        // Retrofit delivers the reply on the main thread only after this method returns, and by
        // then the adapter exists.
        callProductAPI();
        initRecyclerView();
    }

    private void setDefaultData() {

        // Only "CAT", in any case, gives the catalogue title; every other type is titled as video.
        if (selectedProductType.equalsIgnoreCase("CAT")) {
            textView_title.setText("Product Catalogue");
        } else {
            textView_title.setText("Product Video");

        }
    }

    private void initRecyclerView() {
        documentHeaderAdapter = new DocumentHeaderAdapter(getContext());
        // A single column, so each header row spans the full width; DocumentHeaderAdapter lays out
        // the product grids inside it.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(documentHeaderAdapter);

        documentHeaderAdapter.setOnItemClickListener(new DocumentHeaderAdapter.ClickListener() {
            @Override
            public void onProductClick(ProductData data, int position) {
                Toast.makeText(getContext(), "Clicked:" + data.getProductName(), Toast.LENGTH_SHORT).show();

                checkDocumentType(data.getProductURL());

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageButton_back) {
            // The back button acts like a system back press on the hosting activity.
            getActivity().onBackPressed();

        }
    }

    /**
     * The filename is cut at the last '/' and the extension at the last '.' of the whole URL. For
     * example, ".../files/spec.sheet.PDF" gives "spec.sheet.PDF", "spec.sheet" and ".PDF", which
     * is matched without case. A query string after the extension makes the file unsupported, and
     * so does a file name with no '.', which has no extension.
     */
    void checkDocumentType(String fileURL) {
        String filename = fileURL.substring(fileURL.lastIndexOf('/') + 1, fileURL.length());
        String fileNameWithOutExt = filename.lastIndexOf('.') < 0 ? filename : filename.substring(0, filename.lastIndexOf('.'));
        String fileExtenstion = filename.lastIndexOf('.') < 0 ? "" : fileURL.substring(fileURL.lastIndexOf("."));


        Log.i("File Name", filename);
        Log.i("Without Extension", fileNameWithOutExt);
        Log.i("File Extension", fileExtenstion);
        if (fileExtenstion.equalsIgnoreCase(".png") || fileExtenstion.equalsIgnoreCase(".jpg") || fileExtenstion.equalsIgnoreCase(".jpeg")) {
            Dialog imageDialog = new Dialog(context);
            imageDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            imageDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_image_show, null));
            ImageView imageView = imageDialog.findViewById(R.id.imageView_showImage);
            ImageButton imageButton_viewClose = imageDialog.findViewById(R.id.imageButton_viewClose);
            TextView tvSubmit = imageDialog.findViewById(R.id.tvSubmit);
            // The link text is empty here, so this dialog shows the image with no spec-sheet link;
            // DocumentHeaderAdapter's version fills the link in.
            SpannableString spanString = new SpannableString("");
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

            tvSubmit.setText(spanString);
            tvSubmit.setTextColor(Color.BLUE);
            imageButton_viewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageDialog.dismiss();
                }
            });
            // Glide loads the image from the URL into the dialog's view while the dialog is shown.
            Glide.with(context).load(fileURL).into(imageView);

            imageDialog.show();

        } else if (fileExtenstion.equalsIgnoreCase(".pdf")) {
            Intent intent = new Intent(getActivity(), DocViewerActivity.class);
            intent.putExtra("DOC_URL", fileURL);
            startActivity(intent);
        }else if(fileExtenstion.equalsIgnoreCase(".mp4"))
        {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("videoUrl", fileURL);
            startActivity(intent);
        }
        else if(fileExtenstion.equalsIgnoreCase(".mp3"))
        {
            // MP3 files also go to VideoPlayerActivity, under the same videoUrl extra as MP4.
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("videoUrl", fileURL);
            startActivity(intent);
        }else {
            Toast.makeText(context, "Document not supported!", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Builds the service through getRetrofitInstance rather than getInterface; both use the same
     * shared Retrofit.
     */
    void callProductAPI() {
        RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class)
                .getProductMaterials(selectedProductType).enqueue(new Callback<GetProductMaterialsResponse>() {

            @Override
            public void onResponse(Call<GetProductMaterialsResponse> call, Response<GetProductMaterialsResponse> response) {
                // The request, response and body are logged; Gson writes "null" when the body is
                // missing.
                Log.e("call: ", call.request().toString());
                Commons.logE("onResponse", response.toString());
                Log.e("body", new Gson().toJson(response.body()));

                // A true status with a non-empty errormsg shows that message instead of data. A
                // false status, or an HTTP error without a body, leaves the list as it was.
                if (response.body() != null && response.body().getStatus()){
                    if (response.body().getErrormsg()!=null && !response.body().getErrormsg().equalsIgnoreCase("")){
                        Toast.makeText(context.getApplicationContext(), response.body().getErrormsg(), Toast.LENGTH_LONG).show();

                    }else {
                        // The reply's data must not be null here, since the adapter's setData
                        // reads its size.
                        dataArrayList  = response.body().getData();
                        documentHeaderAdapter.setData(dataArrayList);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetProductMaterialsResponse> call, Throwable t) {
                // A network or parsing failure is only logged; the list keeps what it already
                // showed.
                Log.e("onFailure: ", call.toString());
                Log.e("onFailure: ", "" + t.getMessage());

            }
        });

    }
}
