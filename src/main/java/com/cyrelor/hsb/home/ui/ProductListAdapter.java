/*
 * Binds a list of ProductData items into RecyclerView rows, each showing a product name and an
 * image loaded with Glide. For rows whose main URL contains "mp4", the views
 * imageView_productImage1 and videoview are made visible. The image then comes from a frame of
 * that URL or from the second URL. Other rows hide those two views and load the main URL as a
 * plain image. Taps go out through the ClickListener registered with setOnItemClickListener, and
 * setData swaps the whole list and redraws every row.
 */
package com.cyrelor.hsb.home.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyrelor.hsb.R;
import com.cyrelor.hsb.home.data.model.ProductData;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, as passed in; may be null, which getItemCount reports as zero rows.
     */
    private List<ProductData> dataList;
    private Context context;
    private ProductListAdapter.ClickListener clickListener;

    public ProductListAdapter(Context context, List<ProductData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_list, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChildViewHolder) {
            final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.textViewProductName.setText(dataList.get(position).getProductName());

            // Used by the two paths that load an ordinary image: crop to fill the view, and show
            // the app icon while loading and when loading fails.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.app_iconi)
                    .error(R.mipmap.app_iconi);


            // a video product shows a frame of the video unless a separate image URL is given
            if (dataList.get(position).getProductURL().contains("mp4")) {
                // A second URL equal to "-" means no separate image exists, so a frame is taken
                // from the video itself.
                if (dataList.get(position).getProductURL2().equalsIgnoreCase("-")) {
                    childViewHolder.imageView_productImage1.setVisibility(View.VISIBLE);
                    childViewHolder.videoview.setVisibility(View.VISIBLE);
                    // Glide's frame option takes microseconds, so the row at layout position 0
                    // shows the first frame and the row at position 3 shows the frame at 210000
                    // microseconds, 0.21 seconds in.
                    long interval = 70000 * childViewHolder.getLayoutPosition();
                    RequestOptions frameOptions = new RequestOptions().frame(interval);

                    Glide.with(context).load(dataList.get(position).getProductURL()).apply(frameOptions).into(childViewHolder.imageViewProductImage);
                } else {
                    childViewHolder.imageView_productImage1.setVisibility(View.VISIBLE);
                    childViewHolder.videoview.setVisibility(View.VISIBLE);
                    Glide.with(context).load(dataList.get(position).getProductURL2()).apply(requestOptions).into(childViewHolder.imageViewProductImage);

                }


            } else {
                // Set explicitly because a recycled holder keeps whatever visibility it had when
                // it last showed a video row.
                childViewHolder.videoview.setVisibility(View.GONE);
                childViewHolder.imageView_productImage1.setVisibility(View.GONE);
                Glide.with(context).load(dataList.get(position).getProductURL()).apply(requestOptions).into(childViewHolder.imageViewProductImage);
            }


            // The position is fixed when the row is bound; a listener must be registered before
            // any row is tapped, since onClick calls it directly.
            childViewHolder.linearLayoutMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onRowClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }


    public void setOnItemClickListener(ProductListAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;

    }

    public interface ClickListener {
        void onRowClick(int position);
    }


    public class ChildViewHolder extends RecyclerView.ViewHolder {

        TextView textViewProductName;
        ImageView imageViewProductImage,imageView_productImage1;
        RelativeLayout linearLayoutMainLayout;
         RelativeLayout videoview;


        /**
         * Looks up the row's views once per holder, so each bind only sets their contents.
         */
        public ChildViewHolder(View itemView) {
            super(itemView);

            textViewProductName = itemView.findViewById(R.id.textView_productName);
            videoview = itemView.findViewById(R.id.videoview);
            linearLayoutMainLayout = itemView.findViewById(R.id.linearLayout_mainLayout);
            imageViewProductImage = itemView.findViewById(R.id.imageView_productImage);
            imageView_productImage1 = itemView.findViewById(R.id.imageView_productImage1);
        }
    }

    /**
     * Replaces the list reference and redraws all rows; passing null leaves the list showing no
     * rows.
     */
    public void setData(List<ProductData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

}
