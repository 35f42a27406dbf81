/*
 * Drives the app under Robolectric the way a user would: most tests build the home screen, tap a
 * song, and build each next screen from the intent the previous one started, so screens are
 * chained through sonraki. Durations are registered with ShadowMediaPlayer through sure before a
 * player screen is set up, and playback time moves only when the main looper is idled. The player
 * screen's private fields are read by name through ReflectionHelpers. Ad and video calls are
 * checked by the messages they write to ShadowLog.
 */
package teldevel.tilki.com;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * One test for each thing the app does, through the screens as the app starts them, then the rules
 * that these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SarkilarTest {

    /**
     * Resource ids in song order, so song N's audio is RAW[N - 1]; nine entries, one per list row.
     */
    private static final int[] RAW = {R.raw.yalnizcicek, R.raw.cevapsizcinlama, R.raw.senolsanbari,
            R.raw.mormenekse, R.raw.geceler, R.raw.gesibaglari, R.raw.howdeepisyourlove,
            R.raw.uzunincebiryoldayim, R.raw.eledimeledim};

    /**
     * Registers a duration of ms for song N's audio under the same resource URI the player screen
     * uses as its data source, so the shadow player knows how long that file is; it must run
     * before the player screen is set up.
     */
    private static void sure(int sarki, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://teldevel.tilki.com/"
                + RAW[sarki - 1]), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    private static MainActivity ana() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps song N on the home screen and opens the video screen that it asks for. */
    private static SarkiVideo video(int sarki) {
        MainActivity ana = ana();
        ListView liste = (ListView) ana.findViewById(R.id.sarkiListesi);
        // The item id 0 is not checked by MainActivity, which reads only the position.
        liste.performItemClick(liste.getChildAt(sarki - 1), sarki - 1, 0);
        // Builds the video screen from the exact intent that the tap started, so the extras are
        // the ones MainActivity wrote.
        return Robolectric.buildActivity(SarkiVideo.class, sonraki(ana)).setup().get();
    }

    /** Taps button2 on song N's video screen and opens the player screen that it asks for. */
    private static ActivityController<SarkiMp3> mp3Ekrani(int sarki, int ms) {
        // The duration must be known before setup, because the player screen loads its audio while
        // it is being set up.
        sure(sarki, ms);
        SarkiVideo video = video(sarki);
        video.findViewById(R.id.button2).performClick();
        // Returns the controller rather than the activity so callers such as birakildi can later
        // destroy the screen.
        return Robolectric.buildActivity(SarkiMp3.class, sonraki(video)).setup();
    }

    private static SarkiMp3 mp3(int sarki, int ms) {
        return mp3Ekrani(sarki, ms).get();
    }

    /** Closes the player screen and checks that its player is released and its refresh stopped. */
    private static void birakildi(ActivityController<SarkiMp3> ekran) {
        // The player is fetched before destroy so that its state can still be read afterwards.
        MediaPlayer oynatici = oynatici(ekran.get());
        ekran.destroy();
        // END is the shadow player's state once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(oynatici).getState());
        Handler handler = ReflectionHelpers.getField(ekran.get(), "myHandler");
        // The refresh task must not stay queued on the handler, or it would keep running against a
        // released player.
        assertFalse(handler.hasCallbacks(ReflectionHelpers.<Runnable>getField(ekran.get(), "UpdateSongTime")));
    }

    private static String yazi(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MediaPlayer oynatici(SarkiMp3 mp3) {
        return ReflectionHelpers.getField(mp3, "mediaPlayer");
    }

    private static Intent sonraki(Activity activity) {
        // Robolectric hands out started intents one at a time and removes each one returned, so
        // each call sees the next start in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks the chooser that sharing starts: a text/plain message ending with the app's link. */
    private static void paylasildi(Activity activity) {
        // Sharing starts a chooser that wraps the real message, which is read from EXTRA_INTENT.
        Intent chooser = sonraki(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mesaj = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", mesaj.getType());
        assertTrue(mesaj.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.paylas)));
    }

    private static void anasayfayaDondu(Activity activity) {
        assertEquals(MainActivity.class.getName(), sonraki(activity).getComponent().getClassName());
        // Going home must both start MainActivity and finish the current screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeListsTheSongsAndOpensTheTappedOne() {
        MainActivity ana = ana();
        ListView liste = (ListView) ana.findViewById(R.id.sarkiListesi);
        // Nine rows, matching the nine entries in RAW.
        assertEquals(9, liste.getCount());
        assertEquals("Sen Olsan Bari", ((TextView) liste.getChildAt(2)).getText().toString());

        liste.performItemClick(liste.getChildAt(2), 2, 0);
        Intent intent = sonraki(ana);
        assertEquals(SarkiVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("SIRA"));
        // The URL extra is the third entry of the video id array.
        assertEquals("YOUR_VIDEO_ID_3", intent.getStringExtra("URL"));
    }

    @Test
    public void videoScreenShowsTheLyricsAndLoadsTheAds() {
        SarkiVideo video = video(3);
        TextView sozler = (TextView) video.findViewById(R.id.textView);
        assertEquals(video.getString(R.string.sarki3), sozler.getText().toString());
        assertEquals("fonts/Beautiful People Personal Use.ttf",
                shadowOf(sozler.getTypeface()).getFontDescription().getFamilyName());
        // Exactly one banner load is logged for the video screen, while the interstitial is shown
        // once with its ad unit id, because its loadAd calls onAdLoaded at once.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertEquals("show YOUR_INTERSTITIAL_AD_UNIT_ID", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void playButtonLoadsTheSongsVideo() {
        video(3).findViewById(R.id.btnPlay).performClick();
        // Play passes the song's video id from the intent to loadVideo, which logs it.
        assertEquals("loadVideo YOUR_VIDEO_ID_3", ShadowLog.getLogsForTag("YouTubePlayer").get(0).msg);
    }

    @Test
    public void listenButtonOpensThePlayerForTheSameSong() {
        SarkiVideo video = video(3);
        video.findViewById(R.id.button2).performClick();
        Intent intent = sonraki(video);
        assertEquals(SarkiMp3.class.getName(), intent.getComponent().getClassName());
        // The player screen receives the song number under a different key from the one the video
        // screen receives.
        assertEquals("3", intent.getStringExtra("ŞarkıSırası"));
    }

    @Test
    public void playerScreenShowsTheSongAndLoadsItsAudioAndTheBanner() {
        SarkiMp3 mp3 = mp3(3, 180000);
        assertEquals("Sen Olsan Bari", yazi(mp3, R.id.textView4));
        assertEquals(mp3.getString(R.string.sarki3), yazi(mp3, R.id.sarkilar));
        assertEquals(DataSource.toDataSource("android.resource://teldevel.tilki.com/" + R.raw.senolsanbari),
                shadowOf(oynatici(mp3)).getDataSource());
        // Two banner loads in total: one from the video screen opened on the way, one from the
        // player screen.
        assertEquals(2, ShadowLog.getLogsForTag("AdView").size());
    }

    @Test
    public void playAndPauseSwapTheButtonsAndShowTheTimes() {
        SarkiMp3 mp3 = mp3(3, 125000);
        SeekBar bar = (SeekBar) mp3.findViewById(R.id.seekBar1);
        mp3.findViewById(R.id.imageButton1).performClick();
        assertTrue(oynatici(mp3).isPlaying());
        // 125000 ms shows as 2 minutes and 5 leftover seconds in the total-time label, while the
        // elapsed label starts at 0.
        assertEquals("2 dk, 5 sn", yazi(mp3, R.id.textView2));
        assertEquals("0 dk, 0 sn", yazi(mp3, R.id.textView1));
        // The seek bar's maximum is the duration in milliseconds.
        assertEquals(125000, bar.getMax());
        assertFalse(mp3.findViewById(R.id.imageButton1).isEnabled());
        assertTrue(mp3.findViewById(R.id.imageButton2).isEnabled());

        // Idling one second lets the repeating refresh run; the bar must then equal the player's
        // position, at least 1000.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(oynatici(mp3).getCurrentPosition(), bar.getProgress());
        assertTrue(bar.getProgress() >= 1000);

        mp3.findViewById(R.id.imageButton2).performClick();
        assertFalse(oynatici(mp3).isPlaying());
        assertTrue(mp3.findViewById(R.id.imageButton1).isEnabled());
        assertFalse(mp3.findViewById(R.id.imageButton2).isEnabled());
    }

    @Test
    public void skipsMoveFiveSecondsEitherWay() {
        // With a 180000 ms song both skips are allowed: forward takes 0 to 5000, and after two
        // more seconds (7000) back takes it to 2000.
        SarkiMp3 mp3 = mp3(3, 180000);
        mp3.findViewById(R.id.imageButton1).performClick();
        mp3.findViewById(R.id.imageButton4).performClick();
        // Runs pending main-looper work before the position is read.
        ShadowLooper.idleMainLooper();
        assertEquals(5000, oynatici(mp3).getCurrentPosition());
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        mp3.findViewById(R.id.imageButton3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2000, oynatici(mp3).getCurrentPosition());
    }

    @Test
    public void backKeyStopsTheAudioAndLeavingReleasesIt() {
        ActivityController<SarkiMp3> ekran = mp3Ekrani(3, 180000);
        SarkiMp3 mp3 = ekran.get();
        mp3.findViewById(R.id.imageButton1).performClick();
        // The back key alone stops the audio (STOPPED), and destroying the screen later releases
        // it (END).
        mp3.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(oynatici(mp3)).getState());
        birakildi(ekran);
    }

    @Test
    public void optionsMenuOpensTheDialogSharesAndGoesHomeReleasingThePlayer() {
        ActivityController<SarkiMp3> ekran = mp3Ekrani(3, 180000);
        SarkiMp3 mp3 = ekran.get();
        mp3.findViewById(R.id.imageButton1).performClick();
        // A RoboMenu is filled by the screen's own onCreateOptionsMenu so that its items can be
        // selected directly.
        Menu menu = new RoboMenu(mp3);
        mp3.onCreateOptionsMenu(menu);
        mp3.onOptionsItemSelected(menu.findItem(R.id.menum));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        mp3.onOptionsItemSelected(menu.findItem(R.id.pyls));
        paylasildi(mp3);
        mp3.onOptionsItemSelected(menu.findItem(R.id.anasyf));
        anasayfayaDondu(mp3);
        birakildi(ekran);
    }

    /** Opens the menu dialog: the menu button on the video screen, the menu item on the player. */
    private static Dialog menuDialog(Activity activity) {
        // The video screen opens the dialog from a view in its layout, the player screen from its
        // options menu item.
        if (activity instanceof SarkiVideo) {
            activity.findViewById(R.id.menu).performClick();
        } else {
            shadowOf(activity).clickMenuItem(R.id.menum);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuDialogOnBothScreensOpensLinksAndDialogs() {
        // These arrays are paired by index: each button must sit at the same index as its expected
        // link or message.
        int[] linkDugmeleri = {R.id.diger_uygulamalar, R.id.oy_ver, R.id.guncelle};
        int[] linkler = {R.string.diger_uygulamalarim, R.string.puan_ver, R.string.guncelle};
        int[] pencereDugmeleri = {R.id.hakkinda, R.id.yardim};
        int[] icerikler = {R.string.hakkinda_icerik, R.string.yardim_icerik};
        // The video screen is built first, so its started intents are read before the player
        // screen exists.
        for (Activity ekran : new Activity[] {video(3), mp3(3, 180000)}) {
            Dialog menu = menuDialog(ekran);
            for (int i = 0; i < linkler.length; i++) {
                menu.findViewById(linkDugmeleri[i]).performClick();
                Intent intent = sonraki(ekran);
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(ekran.getString(linkler[i]), intent.getDataString());
            }
            for (int i = 0; i < icerikler.length; i++) {
                menu.findViewById(pencereDugmeleri[i]).performClick();
                AlertDialog pencere = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals(ekran.getString(icerikler[i]),
                        ((TextView) pencere.findViewById(android.R.id.message)).getText().toString());
                // The negative button closes each info dialog once the looper runs.
                pencere.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                ShadowLooper.idleMainLooper();
                assertFalse(pencere.isShowing());
            }
            // geri_don closes the menu dialog itself.
            menu.findViewById(R.id.geri_don).performClick();
            assertFalse(menu.isShowing());
        }
    }

    @Test
    public void shareFromEitherScreenSendsTheAppLink() {
        // Each screen consumes its own chooser intent before the next screen is checked.
        for (Activity ekran : new Activity[] {video(3), mp3(3, 180000)}) {
            menuDialog(ekran).findViewById(R.id.paylas).performClick();
            paylasildi(ekran);
        }
    }

    @Test
    public void homeFromEitherScreenOpensTheSongList() {
        for (Activity ekran : new Activity[] {video(3), mp3(3, 180000)}) {
            menuDialog(ekran).findViewById(R.id.anasayfa).performClick();
            anasayfayaDondu(ekran);
        }
    }

    @Test
    public void eachNumberFromOneToNinePicksItsSongAndAnotherLeavesTheLayoutText() {
        // Runs through ten numbers: one to nine must map to their songs, and ten has no song.
        for (int sarki = 1; sarki <= 10; sarki++) {
            // One intent carries both keys, so the same intent can open either screen.
            Intent intent = new Intent().putExtra("SIRA", "" + sarki).putExtra("ŞarkıSırası", "" + sarki);
            SarkiVideo video = Robolectric.buildActivity(SarkiVideo.class, intent).setup().get();
            // Durations are registered only for one to nine, since RAW has no tenth entry and
            // RAW[9] would be out of range.
            if (sarki <= 9) {
                sure(sarki, 180000);
            }
            SarkiMp3 mp3 = Robolectric.buildActivity(SarkiMp3.class, intent).setup().get();
            if (sarki <= 9) {
                // Resources are looked up by name, so song N's lyrics must be named "sarki" + N
                // and its title "sarkismi" + N.
                int sozler = video.getResources().getIdentifier("sarki" + sarki, "string", video.getPackageName());
                int isim = video.getResources().getIdentifier("sarkismi" + sarki, "string", video.getPackageName());
                assertEquals(video.getString(sozler), yazi(video, R.id.textView));
                assertEquals(video.getString(sozler), yazi(mp3, R.id.sarkilar));
                assertEquals(video.getString(isim), yazi(mp3, R.id.textView4));
                assertEquals(DataSource.toDataSource("android.resource://teldevel.tilki.com/" + RAW[sarki - 1]),
                        shadowOf(oynatici(mp3)).getDataSource());
            } else {
                // For ten, every text stays as the layout leaves it, empty.
                assertEquals("", yazi(video, R.id.textView));
                assertEquals("", yazi(mp3, R.id.sarkilar));
                assertEquals("", yazi(mp3, R.id.textView4));
            }
        }
    }

    @Test
    public void refreshShowsMinutesAndLeftoverSecondsOnEachScreensOwnBar() {
        // Song 1 keeps playing on its own screen while song 2's screen is tested, so any sharing
        // of state between the two would show here.
        mp3(1, 180000).findViewById(R.id.imageButton1).performClick();
        SarkiMp3 mp3 = mp3(2, 125000);
        mp3.findViewById(R.id.imageButton1).performClick();
        // After 65000 ms the elapsed label reads 1 minute and 5 leftover seconds, and the bar
        // maximum is still song 2's 125000, not song 1's 180000.
        ShadowLooper.idleMainLooper(65000, MILLISECONDS);
        assertEquals("1 dk, 5 sn", yazi(mp3, R.id.textView1));
        assertEquals(125000, ((SeekBar) mp3.findViewById(R.id.seekBar1)).getMax());
    }

    @Test
    public void skipsAreRefusedBeforePlayNearTheEndsAndFromExactlyFiveSeconds() {
        // An 8000 ms song leaves only 3000 ms past the 5000 mark, so forward is refused near the
        // end as well.
        SarkiMp3 mp3 = mp3(3, 8000);
        mp3.findViewById(R.id.imageButton4).performClick();
        // Before play, forward shows its refusal toast.
        assertEquals("Son 5 saniyedeyken muziği ilerletemezsiz", ShadowToast.getTextOfLatestToast());
        mp3.findViewById(R.id.imageButton3).performClick();
        // Before play, back shows its refusal toast.
        assertEquals("İlk 5 saniyedeyken muziği geri alamazsınız", ShadowToast.getTextOfLatestToast());

        mp3.findViewById(R.id.imageButton1).performClick();
        // From 0 of 8000, forward moves to 5000.
        mp3.findViewById(R.id.imageButton4).performClick();
        mp3.findViewById(R.id.imageButton3).performClick();
        // At exactly 5000, back is still refused, so the check needs more than five seconds
        // played.
        assertEquals("İlk 5 saniyedeyken muziği geri alamazsınız", ShadowToast.getTextOfLatestToast());
        mp3.findViewById(R.id.imageButton4).performClick();
        // At 5000 of 8000, only 3000 ms remain, inside the last five seconds, so forward is
        // refused.
        assertEquals("Son 5 saniyedeyken muziği ilerletemezsiz", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // The single allowed skip left the position at 5000.
        assertEquals(5000, oynatici(mp3).getCurrentPosition());
    }
}
