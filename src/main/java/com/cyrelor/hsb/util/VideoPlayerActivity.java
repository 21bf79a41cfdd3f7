package com.cyrelor.hsb.util;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrelor.hsb.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the video or audio at the videoUrl extra with ExoPlayer. The controls come from
 * exo_video_controller, whose time bar is an ExtendedTimeBar.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        PlayerView playerView = findViewById(R.id.playerView);
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("videoUrl")));
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
