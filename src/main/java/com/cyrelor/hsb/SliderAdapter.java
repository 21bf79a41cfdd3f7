/*
 * Feeds a list of Banner items to an auto image slider. The slider takes its page count from
 * getCount, gets a page from onCreateViewHolder (which inflates slider_layout), and fills that
 * page in onBindViewHolder. There Glide loads the banner's path into the page image and shows
 * no_image_found until the image arrives.
 */
package com.cyrelor.hsb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrelor.hsb.model.Banner;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder> {

    private final List<Banner> mSliderItems;

    /**
     * The context argument is not kept, and the caller's list is stored as given rather than
     * copied.
     */
    public SliderAdapter(Context context, ArrayList<Banner> mSliderItems) {
        this.mSliderItems = mSliderItems;
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, null);
        return new SliderAdapterViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, final int position) {

        // position must be between 0 and getCount()-1, or get throws.
        Banner sliderItem = mSliderItems.get(position);

        Glide.with(viewHolder.itemView)
                .load(sliderItem.getPath())
                .fitCenter()
                .placeholder(R.drawable.no_image_found)
                .into(viewHolder.imageViewBackground);

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;

        public SliderAdapterViewHolder(View itemView) {
            super(itemView);
            // Looks up the myimage view once per holder, so each bind reuses it instead of
            // searching again.
            imageViewBackground = itemView.findViewById(R.id.myimage);
            this.itemView = itemView;
        }
    }

}
