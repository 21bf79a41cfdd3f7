/*
 * Binds one category's ProductData list to a grid of cells, each showing a product's name and a
 * picture, and reports a tapped cell to the listener set with setOnItemClickListener. The list
 * comes from the constructor and can be swapped with setData. A URL containing "mp4" is treated as
 * a video: the play overlay is shown, and the picture is either a frame taken from the video or
 * the thumbnail at ProductURL2. Other URLs load as images with the overlay hidden.
 */
package com.cyrelor.hsb.document;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.home.data.model.ProductData;
import com.cyrelor.hsb.util.Constants;

import java.util.List;

/**
 * Grid of the products in one category. Item clicks go to this grid's listener.
 */
public class DocumentHeaderAdapterChild extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProductData> dataList;
    private Context context;
    /**
     * Read at click time, so it must be set before the first tap; DocumentHeaderAdapter sets it
     * right after construction.
     */
    private ClickListener clickListener;

    public DocumentHeaderAdapterChild(Context context, List<ProductData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_child_product, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.textViewProductName.setText(dataList.get(position).getProductName());

            // Centre-cropped, with the app icon shown while loading and on error; only the
            // thumbnail and image branches use these options.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.app_iconi)
                    .error(R.mipmap.app_iconi);

            // contains matches "mp4" anywhere in the URL and is case-sensitive. So "clip.MP4" is
            // loaded as an image, and any path that merely contains mp4 is treated as a video.
            if(dataList.get(position).getProductURL().contains("mp4")){
                // A ProductURL2 of "-" gives no thumbnail, so a frame is cut from the video
                // itself.
                if(dataList.get(position).getProductURL2().equalsIgnoreCase("-")) {
                    childViewHolder.videoview.setVisibility(View.VISIBLE);
                    childViewHolder.imageView_productImage1.setVisibility(View.VISIBLE);

                    // Each cell takes its frame 70000 microseconds further in, by layout position:
                    // position 3 gives 210000 µs, or 0.21 s. The product is computed as an int
                    // before it is widened to long.
                    long frameTimeMicros = holder.getLayoutPosition() * 70000;
                    // These options set only the frame time, with no crop or placeholder.
                    RequestOptions  requestOptions = new RequestOptions().frame(frameTimeMicros);
                    Glide.with(context).load(dataList.get(position).getProductURL()).apply(requestOptions)
                            .into(childViewHolder.imageViewProductImage);
                }
                else {
                    // A video with its own thumbnail shows the overlay too, also in a recycled cell.
                    childViewHolder.videoview.setVisibility(View.VISIBLE);
                    childViewHolder.imageView_productImage1.setVisibility(View.VISIBLE);
                    Glide.with(context).load(dataList.get(position).getProductURL2())
                            .apply(options)
                            .into(childViewHolder.imageViewProductImage);
                }
            }
            else {
                // Visibility is set in every branch because a recycled cell may come from a video
                // cell.
                childViewHolder.videoview.setVisibility(View.GONE);
                childViewHolder.imageView_productImage1.setVisibility(View.GONE);
                Glide.with(context).load(dataList.get(position).getProductURL())
                        .apply(options)
                        .into(childViewHolder.imageViewProductImage);
            }



            childViewHolder.linearLayoutMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onProductClick(dataList.get(position), position);


                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Zero when the list is null, so a category with no list shows an empty grid.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        return Constants.CHILD_VIEW;
    }

    public void setData(List<ProductData> dataList) {
        this.dataList = dataList;
        // dataList must not be null, since its size is logged.
        Log.e("setData: ", "dataList size: " + dataList.size());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DocumentHeaderAdapterChild.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView textViewProductName;
        /**
         * The whole cell is the click target.
         */
        RelativeLayout linearLayoutMainLayout;
        ImageView imageViewProductImage, imageView_productImage1;
        RelativeLayout videoview;
        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewProductName = itemView.findViewById(R.id.textView_productName);
            linearLayoutMainLayout = itemView.findViewById(R.id.linearLayout_mainLayout);
            imageViewProductImage = itemView.findViewById(R.id.imageView_productImage);
            videoview =  itemView.findViewById(R.id.videoview);
            imageView_productImage1 =  itemView.findViewById(R.id.imageView_productImage1);
        }


    }
    public interface ClickListener {
        void onProductClick(ProductData data, int position);
    }
}
