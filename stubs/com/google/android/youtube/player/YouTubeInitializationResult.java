package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API failure reason (a video player service, not
 * rebuilt). The stand-in player never fails.
 */
public class YouTubeInitializationResult {
}
