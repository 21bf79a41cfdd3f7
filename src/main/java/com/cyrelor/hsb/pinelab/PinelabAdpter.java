/*
 * Adapter that shows one question per row with an answer box, writing each edit straight back into
 * the matching Datum as the typed text plus a trailing space. A blank box is therefore stored as a
 * single space, which the activity treats as unanswered. Each bind swaps out the previous
 * TextWatcher so a recycled row never writes into another question. Only the last row shows a
 * submit button, which calls the registered ClickListener.
 */
package com.cyrelor.hsb.pinelab;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrelor.hsb.R;
import com.cyrelor.hsb.notification.data.seennotification.Datum;

import java.util.List;

public class PinelabAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Datum> dataList;
    private ClickListener clickListener;


    /**
     * The list may be null, and then no rows are shown until setData supplies one.
     */
    public PinelabAdpter(Context context, List<Datum> dataList) {

        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View parentView;
        parentView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pine_lab_adpter, viewGroup, false);
        return new ChildViewHolder(parentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder VHchild = (ChildViewHolder) holder;
            VHchild.textViewQuestion.setText("Q. " + dataList.get(position).getQuestion());
            // A recycled row drops the watcher of the question it showed before and shows this
            // question's answer without its trailing space.
            VHchild.et_answer.removeTextChangedListener(VHchild.answerWatcher);
            // Trim drops the stored trailing space. This setText runs before the new watcher is
            // attached, so it writes nothing back.
            VHchild.et_answer.setText(dataList.get(position).getSetAnswer().trim());
            // A fresh watcher is made for each bind and captures this position, so edits land on
            // the Datum now shown in the row.
            VHchild.answerWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // All three callbacks store the current text plus a space, so typing "ok" ends
                    // as "ok " and clearing the box ends as " ".
                    dataList.get(position).setSetAnswer(VHchild.et_answer.getText().toString() + " ");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    dataList.get(position).setSetAnswer(VHchild.et_answer.getText().toString() + " ");
                }

                @Override
                public void afterTextChanged(Editable s) {
                    dataList.get(position).setSetAnswer(VHchild.et_answer.getText().toString() + " ");
                }
            };
            VHchild.et_answer.addTextChangedListener(VHchild.answerWatcher);

            VHchild.button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's stored answer with a further space appended. The
                    // clickListener must be set first, which the activity does in
                    // initRecyclerView.
                    clickListener.onRowClick(dataList.get(position).getSetAnswer() + " ");
                }
            });

            // Only the last row reveals the submit button; a recycled row hides it again.
            if (position == dataList.size()-1){
                VHchild.button_submit.setVisibility(View.VISIBLE);
            } else {
                VHchild.button_submit.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the list can be shown before any data arrives.
        return dataList != null ? dataList.size() : 0;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        TextView textViewQuestion;
        ImageView imageView_cross;
        EditText et_answer;
        Button button_submit;
        /**
         * Kept on the holder so the next bind can detach it before reusing the EditText.
         */
        TextWatcher answerWatcher;

        public ChildViewHolder(View view) {
            super(view);
            textViewQuestion = view.findViewById(R.id.tv_title);
            et_answer = view.findViewById(R.id.et_answer);
            button_submit = view.findViewById(R.id.button_submit);
        }
    }

    public interface ClickListener {
        void onRowClick(String answer);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row.
     */
    public void setData(List<Datum> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
