package com.cyrelor.hsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrelor.hsb.util.DocViewerActivity;
import com.cyrelor.hsb.util.ExtendedTimeBar;
import com.cyrelor.hsb.util.VideoPlayerActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The document viewer and the player. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends TestApp {

    @Test
    public void documentViewerLoadsTheUrl() {
        String url = SERVER.baseUrl() + "files/sb200_spec.pdf";
        DocViewerActivity viewer = Robolectric.buildActivity(DocViewerActivity.class,
                new Intent(context(), DocViewerActivity.class).putExtra("DOC_URL", url)).setup().get();
        WebView web = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void playerPlaysTheUrlWithTheExtendedTimeBar() {
        String url = SERVER.baseUrl() + "files/demo.mp3";
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(context(), VideoPlayerActivity.class).putExtra("videoUrl", url)).setup().get();
        PlayerView view = activity.findViewById(R.id.playerView);
        Player player = view.getPlayer();
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertTrue(activity.findViewById(R.id.exo_progress) instanceof ExtendedTimeBar);
        // The file comes from the server replacement: its 40 silent MP3 frames last about a second.
        waitFor("the player to load the file", () -> player.getPlaybackState() == Player.STATE_READY
                || player.getPlayerError() != null);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getDuration() > 1000);
    }
}
