/*
 * Backs the notification RecyclerView: each row inflates item_notification_view and shows one
 * Datum's notification text. The list comes first from the constructor and can be replaced with
 * setData, which redraws every row. A null list counts as zero rows. Taps on a row's text go to
 * the listener registered through setOnItemClickListener, along with the position the row was
 * bound at.
 */
package com.cyrelor.hsb.notification.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelor.hsb.R;
import com.cyrelor.hsb.notification.data.seennotification.Datum;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

private NotificationListAdapter.ClickListener clickListener;
    private Context context;
    private List<Datum> dataList;

public NotificationListAdapter(Context context, List<Datum> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_view, parent, false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;

            viewHolder.tv_notification_text.setText(dataList.get(position).getNotification());
            viewHolder.tv_notification_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time; a listener must be registered
                    // before any tap, since it is called directly.
                    clickListener.onRowClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null list, as before the first setData, yields zero rows instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<Datum> dataList) {

        this.dataList = dataList;
        // Redraws all rows, since the adapter does not track which items changed.
        notifyDataSetChanged();
    }


    public class ChildViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayoutMainLayout;
        TextView tv_notification_text;

        public ChildViewHolder(View view) {
            super(view);
            tv_notification_text = view.findViewById(R.id.tv_notification_text);
        }
    }

    public interface ClickListener {
        void onRowClick(int position);
    }

}
