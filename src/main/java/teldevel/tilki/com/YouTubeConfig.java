/*
 * Provides the constant API key that SarkiVideo passes when initializing its YouTube player.
 */
package teldevel.tilki.com;

public class YouTubeConfig {
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    public static String getApiKey(){
        return API_KEY;
    }
}
