/*
 * Shows the song list and, when a row is tapped, starts the video screen with that song's number
 * and its entry from the video id array.
 */
package teldevel.tilki.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher: lists the nine songs. Tapping song N opens SarkiVideo with "SIRA" = "N" and
 * "URL" = song N's video id.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView sarkiListesi = (ListView) findViewById(R.id.sarkiListesi);
        sarkiListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, SarkiVideo.class);
                // Positions count from 0 and song numbers from 1, so the third row (position 2)
                // sends "3", as a string.
                intent.putExtra("SIRA", String.valueOf(position + 1));
                // The id comes from the array at the same position, so the array order must follow
                // the list rows.
                intent.putExtra("URL", getResources().getStringArray(R.array.video_idleri)[position]);
                startActivity(intent);
            }
        });
    }
}
