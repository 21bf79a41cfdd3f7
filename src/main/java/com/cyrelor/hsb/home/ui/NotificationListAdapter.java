/*
 * Binds a list of notification items to item_unseen_notification_list rows, one title per row, and
 * forwards each tap to a single listener that the host sets. The host swaps the list through
 * setData, which redraws every row.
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

import com.cyrelor.hsb.R;
import com.cyrelor.hsb.notification.data.seennotification.Datum;

import java.util.List;

/**
 * Horizontal strip of unseen notifications, one text row each. A tap on a row or on its cross
 * reports that notification's ID through ClickListener; there is no handling here.
 */
public class NotificationListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list reference, not a copy; it may be null, which getItemCount treats as
     * empty.
     */
    private List<Datum> dataList;
    /**
     * Must be set before the first tap, because the row listeners call it without a null check.
     */
    private ClickListener clickListener;

    public interface ClickListener {
        void onRowClick(int notificationId);
    }

    public NotificationListAdapter(Context context,
                                   List<Datum> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unseen_notification_list,
                parent, false);

        // There is only one view type, so every holder created here is a ChildViewHolder.
        return new NotificationListAdapter.ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int
            position) {

        if (holder instanceof ChildViewHolder) {
            NotificationListAdapter.ChildViewHolder mainHolder =
                    (NotificationListAdapter.ChildViewHolder) holder;

            // position is captured at bind time, and both listeners report the ID of the item
            // bound here.
            mainHolder.textViewNotification.setText(dataList.get(position).getNotification());
            mainHolder.imageView_cross.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The cross and the row body report the same ID, and the adapter does not
                    // remove the row itself.
                    clickListener.onRowClick(dataList.get(position).getID());

                }
            });

            mainHolder.linearLayoutMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onRowClick(dataList.get(position).getID());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData, gives zero rows.
        if (dataList != null) {
            return dataList.size();
        } else return 0;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        TextView textViewNotification;
        RelativeLayout linearLayoutMainLayout;
        ImageView notification_icon, imageView_cross;

        public ChildViewHolder(View itemView) {

            super(itemView);
            textViewNotification = itemView.findViewById(R.id.tv_title);
            linearLayoutMainLayout = itemView.findViewById(R.id.linearLayout_mainLayout);
            notification_icon = itemView.findViewById(R.id.notification_icon);
            imageView_cross = itemView.findViewById(R.id.cross);
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list reference and redraws every row through notifyDataSetChanged.
     */
    public void setData(List<Datum> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
