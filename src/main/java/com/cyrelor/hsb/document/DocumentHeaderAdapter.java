/*
 * Lists product categories, one row per Datum, each with its name and a two-column grid of that
 * category's products from a DocumentHeaderAdapterChild. The list arrives through setData, and
 * until then the count is zero. Each bind builds a fresh child adapter and gives it a listener
 * that sends the tapped product's two URLs to checkDocumentType. That method opens an image
 * dialog, DocViewerActivity or VideoPlayerActivity from the context passed to the constructor.
 */
package com.cyrelor.hsb.document;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.home.data.model.Datum;
import com.cyrelor.hsb.home.data.model.ProductData;
import com.cyrelor.hsb.util.Constants;
import com.cyrelor.hsb.util.DocViewerActivity;
import com.cyrelor.hsb.util.VideoPlayerActivity;

import java.util.List;

public class DocumentHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Datum> dataList;
    /**
     * Used for the child grids, Glide, the image dialog and starting activities. DocumentFragment
     * passes its own context, and a Dialog needs an Activity context to show.
     */
    private Context context;

    /**
     * Holds only the child adapter made by the latest bind; each row's RecyclerView keeps its own.
     */
    DocumentHeaderAdapterChild childAdapter;

    private ClickListener clickListener;


    public DocumentHeaderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, since getItemViewType returns HEADER_VIEW for every position.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_header_product, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            headerViewHolder.textView_categoryName.setText(dataList.get(position).getCategoryName());


            // A new child adapter and layout manager replace the old ones on every bind, so a
            // recycled row never shows the previous category's products.
            childAdapter = new DocumentHeaderAdapterChild(context, dataList.get(position).getCategoryData());
            // Two products per row in each category grid.
            GridLayoutManager  manager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            headerViewHolder.recyclerView.setLayoutManager(manager);
            headerViewHolder.recyclerView.setAdapter(childAdapter);



            // Each grid gets its own listener, which calls this adapter's checkDocumentType.
            childAdapter.setOnItemClickListener(new DocumentHeaderAdapterChild.ClickListener() {
                @Override
                public void onProductClick(ProductData data, int position) {
                    checkDocumentType(data.getProductURL(),data.getProductURL2());

                }
            });


        }

    }
    /**
     * fileURL picks the viewer by its extension, the same way DocumentFragment does. fileURL2 is
     * used only by the image dialog's "Open Spec Sheet" link, which opens it as a document. A file
     * name with no '.' has no extension, so it is not supported.
     */
    void checkDocumentType(String fileURL,String fileURL2){
        String filename =  fileURL.substring(fileURL.lastIndexOf('/')+1, fileURL.length());
        String fileNameWithOutExt = filename.lastIndexOf('.') < 0 ? filename : filename.substring(0,filename.lastIndexOf('.'));
        // For example, ".../img/fan.JPG" gives the filename "fan.JPG" and the extension ".JPG",
        // which the image branch matches without case.
        String fileExtenstion = filename.lastIndexOf('.') < 0 ? "" : fileURL.substring(fileURL.lastIndexOf("."));


        Log.i("File Name",filename);
        Log.i("Without Extension",fileNameWithOutExt);
        Log.i("File Extension",fileExtenstion);
        if(fileExtenstion.equalsIgnoreCase(".png") || fileExtenstion.equalsIgnoreCase(".jpg") || fileExtenstion.equalsIgnoreCase(".jpeg"))
        {
            Dialog imageDialog = new Dialog(context);
            // The title feature must be requested before setContentView; Android throws if it is
            // requested after content is set.
            imageDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            imageDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_image_show, null));
            ImageView imageView = imageDialog.findViewById(R.id.imageView_showImage);
            ImageButton imageButton_viewClose = imageDialog.findViewById(R.id.imageButton_viewClose);
            TextView tvSubmit = imageDialog.findViewById(R.id.tvSubmit);
            SpannableString spanString = new SpannableString("Open Spec Sheet");
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

            tvSubmit.setText(spanString);
            tvSubmit.setTextColor(Color.parseColor("#F44336"));

            tvSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DocViewerActivity.class);
                    // The viewer starts from the adapter's context while the dialog stays open;
                    // the dialog is not dismissed first.
                    intent.putExtra("DOC_URL", fileURL2);
                    context.startActivity(intent);

                }
            });

            imageButton_viewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageDialog.dismiss();
                }
            });
            // Glide is tied to the adapter's context, so the load follows that activity's
            // lifecycle.
            Glide.with(context).load(fileURL).into(imageView);

            imageDialog.show();

        }
        else if(fileExtenstion.equalsIgnoreCase(".pdf"))
        {
            Intent intent = new Intent(context, DocViewerActivity.class);
            intent.putExtra("DOC_URL", fileURL);
            context.startActivity(intent);
        }
        else if(fileExtenstion.equalsIgnoreCase(".mp4"))
        {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("videoUrl", fileURL);
            context.startActivity(intent);
        }
        else if(fileExtenstion.equalsIgnoreCase(".mp3"))
        {
            // MP3 files also go to VideoPlayerActivity, as they do in DocumentFragment.
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("videoUrl", fileURL);
            context.startActivity(intent);
        }

        else
        {
            Toast.makeText(context, "Document not supported!", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public int getItemCount() {
        // Zero until setData has run, so the list starts empty with no null check needed
        // elsewhere.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Every position reports HEADER_VIEW, so all rows share one pool of recycled header
        // holders.
        return Constants.HEADER_VIEW;
    }

    public void setData(List<Datum> dataList) {
        this.dataList = dataList;
        // dataList must not be null, because its size is logged before notifyDataSetChanged
        // redraws every row.
        Log.e("setData: ", "dataList size: " + dataList.size());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DocumentHeaderAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView textView_categoryName;
        private RecyclerView recyclerView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            textView_categoryName = itemView.findViewById(R.id.textView_categoryName);
            // This uses the same recyclerView id as the fragment's list, but it is found inside
            // the item view, so it is the row's own grid.
            recyclerView =  itemView.findViewById(R.id.recyclerView);
        }


    }

    public interface ClickListener {
        void onProductClick(ProductData data, int position);
    }


}
