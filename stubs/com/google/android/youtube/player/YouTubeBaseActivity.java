package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API host activity (a video player service, not
 * rebuilt): a plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
