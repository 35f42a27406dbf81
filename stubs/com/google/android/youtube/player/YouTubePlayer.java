package com.google.android.youtube.player;

import android.util.Log;

/**
 * Stand-in for the YouTube Android Player API player (a video player service, not rebuilt).
 * loadVideo plays nothing and logs the video id under the tag "YouTubePlayer".
 */
public class YouTubePlayer {

    public void loadVideo(String videoId) {
        Log.i("YouTubePlayer", "loadVideo " + videoId);
    }

    public interface Provider {
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
