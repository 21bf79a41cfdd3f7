/*
 * Lists document entries as rows showing a name and URL, and opens a viewer for the tapped entry.
 * The viewer is chosen from the URL alone. URLs containing ".mp4" or ".mp3" go to
 * VideoPlayerActivity under the "videoUrl" extra, and all others go to DocViewerActivity under
 * "DOC_URL".
 */
package com.cyrelor.hsb.incentive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelor.hsb.R;
import com.cyrelor.hsb.util.DocViewerActivity;
import com.cyrelor.hsb.util.VideoPlayerActivity;

import java.util.ArrayList;

public class NewTrainingModuleRecyclerAdapter extends RecyclerView.Adapter<NewTrainingModuleRecyclerAdapter.MyView> {
    ArrayList<DocumentModel> documentModelArrayList;
    Activity main;
    LayoutInflater layoutInflater;
    boolean fromOffers;

    public NewTrainingModuleRecyclerAdapter(ArrayList<DocumentModel> documentModelArrayList, Activity main, boolean from) {
        this.documentModelArrayList = documentModelArrayList;
        this.main = main;
        this.fromOffers = from;
        // Inflater obtained from the activity passed in and reused for every row.
        layoutInflater = (LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.new_training_recycler_row, null, false);

        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {

        holder.docName.setText(documentModelArrayList.get(position).getDocName());
        holder.docUrl.setText(documentModelArrayList.get(position).getDocUrl());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL is read from the list when the row is tapped, using the position
                // captured at bind time.
                String docUrl = documentModelArrayList.get(position).getDocUrl();

                // These are substring checks, not suffix checks: "clip.mp4?x=1" still opens the
                // player, while "notes.pdf" falls through to the document viewer.
                if (docUrl.contains(".mp4")) {
                    Intent intent = new Intent(main, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", docUrl);
                    main.startActivity(intent);

                } else if (docUrl.contains(".mp3")) {
                    // Audio URLs reuse the video player with the same extra key.
                    Intent intent = new Intent(main, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", docUrl);
                    main.startActivity(intent);

                } else {
                    Intent intent = new Intent(main, DocViewerActivity.class);
                    intent.putExtra("DOC_URL", docUrl);
                    main.startActivity(intent);
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return documentModelArrayList != null ? documentModelArrayList.size() : 0;
    }

    class MyView extends RecyclerView.ViewHolder {
        TextView docName, docUrl;
        View view;

        /**
         * Keeps the row's root view so onBindViewHolder can attach the tap listener to the whole
         * row.
         */
        public MyView(View itemView) {
            super(itemView);
            docName = itemView.findViewById(R.id.docName);
            docUrl = itemView.findViewById(R.id.docUrl);
            this.view = itemView;
        }
    }
}
