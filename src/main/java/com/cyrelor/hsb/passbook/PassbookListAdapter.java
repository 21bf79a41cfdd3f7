/*
 * RecyclerView adapter that shows one row per sales Datum, filling seven text fields from its
 * getters. Row taps are forwarded to a ClickListener with the row's position. The list may be
 * null, which counts as zero rows. setData swaps in a new list and redraws every row. onClick
 * calls the listener without a null check, so it must be set before any row can be tapped;
 * PassbookFragment sets it right after building the adapter.
 */
package com.cyrelor.hsb.passbook;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelor.hsb.R;
import com.cyrelor.hsb.passbook.data.salebtwdata.Datum;

import java.util.List;

public class PassbookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference and replaced whole by setData; null means no rows.
     */
    private List<Datum> dataList;
    private ClickListener clickListener;

    public PassbookListAdapter(Context context, List<Datum> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_passbook_list, parent, false);
        // There is one view type, so every row is a ChildViewHolder.
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ChildViewHolder) {
            final ChildViewHolder viewHolder = (ChildViewHolder) holder;

            /* Set data to UI */
            viewHolder.textView_skuData.setText(String.format("%s", dataList.get(position).getSKU()));
            // %s renders a null field as the text "null" rather than failing.
            viewHolder.textView_pointsData.setText(String.format("%s", dataList.get(position).getIncentivePoints()));
            viewHolder.textView_statusData.setText(String.format("%s", dataList.get(position).getStatus()));
            viewHolder.textView_valueData.setText(String.format("%s", dataList.get(position).getValue()));
            // The invoice number is shown with a "Tnx Id: " prefix.
            viewHolder.textView_tnxId.setText(String.format("Tnx Id: %s", dataList.get(position).getInvoiceNo()));
            viewHolder.textView_dateTime.setText(String.format("%s", dataList.get(position).getDate()));
            viewHolder.textView_quantityData.setText(String.format("%s", dataList.get(position).getQty()));

            // The listener is set again on each bind and captures the position the row was bound
            // at.
            viewHolder.relativeLayoutMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onRowClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (dataList != null)
            return dataList.size();
        else
            return 0;
    }

    // Callback for row click events
    public interface ClickListener {
        /**
         * Receives the adapter position of the tapped row, which matches the index in the list
         * last passed to setData.
         */
        void onRowClick(int position);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /* ViewHolder for a passbook row */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeLayoutMainLayout;
        TextView textView_skuData;
        TextView textView_pointsData;
        TextView textView_statusData;
        TextView textView_valueData;
        TextView textView_tnxId;
        TextView textView_dateTime;
        TextView textView_quantityData;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public ChildViewHolder(View itemView) {

            super(itemView);
            relativeLayoutMainLayout = itemView.findViewById(R.id.relativeLayoutMainLayout);
            textView_skuData = itemView.findViewById(R.id.textView_sku);
            textView_pointsData = itemView.findViewById(R.id.textView_points);
            textView_statusData = itemView.findViewById(R.id.textView_status);
            textView_valueData = itemView.findViewById(R.id.textView_value);
            textView_tnxId = itemView.findViewById(R.id.textView_tnxId);
            textView_dateTime = itemView.findViewById(R.id.textView_time);
            textView_quantityData = itemView.findViewById(R.id.textView_quantity);
        }
    }

    /**
     * Replaces the list and redraws every row. A null list is accepted and shows nothing.
     */
    public void setData(List<Datum> data) {

        this.dataList = data;
        Log.e("PassbookListAdapter: ", "rows: " + getItemCount());
        notifyDataSetChanged();
    }

}
