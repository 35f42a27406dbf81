package teldevel.tilki.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric as the host: the launcher, then, given -Dsarki=N, song N's
 * screen. Prints the texts that each screen shows. Run by name from the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        // The host's part: the bundled audio files are three minutes long.
        for (Field raw : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://teldevel.tilki.com/"
                    + raw.getInt(null)), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        Activity ekran = Robolectric.buildActivity(MainActivity.class).setup().get();
        yaz(ekran.getWindow().getDecorView());
        String sarki = System.getProperty("sarki");
        if (sarki != null) {
            int sira = Integer.parseInt(sarki) - 1;
            ListView liste = (ListView) ekran.findViewById(R.id.sarkiListesi);
            liste.performItemClick(liste.getChildAt(sira), sira, liste.getItemIdAtPosition(sira));
            ekran = Robolectric.buildActivity(SarkiVideo.class, shadowOf(ekran).getNextStartedActivity()).setup().get();
            System.out.println("--- " + ekran.getClass().getSimpleName());
            yaz(ekran.getWindow().getDecorView());
        }
    }

    private static void yaz(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                yaz(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
