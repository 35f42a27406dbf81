/*
 * Plays one of nine bundled audio tracks, chosen by the "ŞarkıSırası" number string in the
 * starting intent, and shows its title, its text, a banner ad, the elapsed and total time and a
 * seek bar. onCreate picks the track and creates the MediaPlayer. play() starts it and begins a
 * 100 ms Handler loop, UpdateSongTime, that copies the player position into startTime, the elapsed
 * label and the seek bar. forward() and rewind() move startTime by five seconds and seek, checked
 * against finalTime, which play() fills in. The options menu and a custom dialog open link, share,
 * about, help and home actions, and onDestroy ends the loop and releases the player.
 */
package teldevel.tilki.com;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

public class SarkiMp3 extends AppCompatActivity {

    /**
     * Lets play() set this screen's seek bar maximum only once.
     */
    public int oneTimeOnly = 0;
    /**
     * Shows the sarkiN string of the selected track in a font loaded from the assets folder.
     */
    public TextView sarkiSozleri;
    public TextView songName;
    /**
     * Elapsed-time label, written by play() and again on every UpdateSongTime tick in the "%d dk,
     * %d sn" form.
     */
    public TextView startTimeField;
    /**
     * Total-duration label, written from finalTime on each play() call.
     */
    public TextView endTimeField;
    public TextView sarkiCalinan;
    /**
     * A single Dialog created in onCreate and reused; Dialog() resets its content each time it is
     * shown.
     */
    Dialog myDialog;
    /**
     * Play and pause are kept in opposite enabled states, so only the button that changes the
     * current state can be pressed.
     */
    private ImageButton playButton;
    private ImageButton pauseButton;
    /**
     * Progress is in milliseconds against a max taken from the track duration on the first play();
     * the bar is set not clickable in onCreate.
     */
    private SeekBar seekbar;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Playback position in milliseconds as last read. UpdateSongTime refreshes it every 100 ms,
     * and forward and rewind move it before seeking.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, read in play(). It stays 0 until the first play, so any
     * forward() before that fails its bound check and only shows the toast.
     */
    private double finalTime = 0;
    /**
     * Created in onCreate for the chosen track, driven by play, pause, forward and rewind, stopped
     * on the back key and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created with the activity on the main thread, so the runnables it posts run on the UI thread
     * and may touch the views.
     */
    private Handler myHandler = new Handler();
    /**
     * Five-second step, in milliseconds, used by forward(); backwardTime is the same step for
     * rewind().
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    /**
     * Refresh loop: reads the player position, writes it to the label and the seek bar, then
     * schedules itself again, so one post from play() keeps it going.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = mediaPlayer.getCurrentPosition();

            // Minutes come from the whole position, and seconds are total seconds minus whole
            // minutes; for example 125000 ms gives 2 minutes and 125 - 120 = 5, shown as "2 dk, 5
            // sn".
            startTimeField.setText(String.format("%d dk, %d sn",
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)
                                    startTime)))
            );
            seekbar.setProgress((int) startTime);
            // Reposts every 100 ms until onDestroy removes it. pause() does not remove it, so
            // while paused it keeps reading the same position.
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sarki_cal);
        // The banner ad is requested as soon as the screen is created, before the track is chosen.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        sarkiSozleri = (TextView) findViewById(R.id.sarkilar);
        songName = (TextView) findViewById(R.id.textView4);
        startTimeField = (TextView) findViewById(R.id.textView1);
        endTimeField = (TextView) findViewById(R.id.textView2);
        sarkiCalinan = (TextView) findViewById(R.id.textView3);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        pauseButton = (ImageButton) findViewById(R.id.imageButton2);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Beautiful People Personal Use.ttf");
        sarkiSozleri.setTypeface(font);
        // The second font replaces the first for the title and the three info labels, while the
        // text view keeps the first one.
        font = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
        songName.setTypeface(font);
        sarkiCalinan.setTypeface(font);
        startTimeField.setTypeface(font);
        endTimeField.setTypeface(font);

        Bundle extras = getIntent().getExtras();
        // The extra is a decimal string. Integer.parseInt turns it into a track number from 1 to
        // 9, which picks the title, the raw audio resource and the text together; for example "4"
        // selects sarkismi4, mormenekse and sarki4.
        String str = extras.getString("ŞarkıSırası");
        if (Integer.parseInt(str) == 1) {
            songName.setText(getString(R.string.sarkismi1));
            // MediaPlayer.create returns an already prepared player, so play() can call start()
            // without a separate prepare step.
            mediaPlayer = MediaPlayer.create(this, R.raw.yalnizcicek);
            sarkiSozleri.setText(getString(R.string.sarki1));
        } else if (Integer.parseInt(str) == 2) {
            songName.setText(getString(R.string.sarkismi2));
            mediaPlayer = MediaPlayer.create(this, R.raw.cevapsizcinlama);
            sarkiSozleri.setText(getString(R.string.sarki2));
        } else if (Integer.parseInt(str) == 3) {
            songName.setText(R.string.sarkismi3);
            mediaPlayer = MediaPlayer.create(this, R.raw.senolsanbari);
            sarkiSozleri.setText(getString(R.string.sarki3));
        } else if (Integer.parseInt(str) == 4) {
            songName.setText(R.string.sarkismi4);
            mediaPlayer = MediaPlayer.create(this, R.raw.mormenekse);
            sarkiSozleri.setText(getString(R.string.sarki4));
        } else if (Integer.parseInt(str) == 5) {
            songName.setText(R.string.sarkismi5);
            mediaPlayer = MediaPlayer.create(this, R.raw.geceler);
            sarkiSozleri.setText(getString(R.string.sarki5));
        } else if (Integer.parseInt(str) == 6) {
            songName.setText(R.string.sarkismi6);
            mediaPlayer = MediaPlayer.create(this, R.raw.gesibaglari);
            sarkiSozleri.setText(getString(R.string.sarki6));
        } else if (Integer.parseInt(str) == 7) {
            songName.setText(R.string.sarkismi7);
            mediaPlayer = MediaPlayer.create(this, R.raw.howdeepisyourlove);
            sarkiSozleri.setText(getString(R.string.sarki7));
        } else if (Integer.parseInt(str) == 8) {
            songName.setText(R.string.sarkismi8);
            mediaPlayer = MediaPlayer.create(this, R.raw.uzunincebiryoldayim);
            sarkiSozleri.setText(getString(R.string.sarki8));
        } else if (Integer.parseInt(str) == 9) {
            songName.setText(R.string.sarkismi9);
            mediaPlayer = MediaPlayer.create(this, R.raw.eledimeledim);
            sarkiSozleri.setText(getString(R.string.sarki9));
        }

        seekbar.setClickable(false);
        // Pause stays disabled until play() runs, since nothing is playing yet.
        pauseButton.setEnabled(false);
        myDialog = new Dialog(this);
    }

    /**
     * Starts or resumes playback, fills both time labels, starts the refresh loop and swaps which
     * button is enabled.
     */
    public void play(View view) {
        Toast.makeText(getApplicationContext(), "Müzik çalınıyor.", Toast.LENGTH_SHORT).show();

        mediaPlayer.start();

        // Duration and position are read after start(), so a resumed track shows the position it
        // was paused at, not zero.
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();

        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        // Same minute and second split as the refresh loop; for example a duration of 245000 ms
        // gives 4 minutes and 245 - 240 = 5 seconds, shown as "4 dk, 5 sn".
        endTimeField.setText(String.format("%d dk, %d sn",
                TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)
                                finalTime)))
        );

        startTimeField.setText(String.format("%d dk, %d sn",
                TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)
                                startTime)))
        );

        seekbar.setProgress((int) startTime);
        // The first refresh runs 100 ms from now, and UpdateSongTime then keeps rescheduling
        // itself.
        myHandler.postDelayed(UpdateSongTime, 100);
        pauseButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Pauses without resetting the position, so the next play() resumes from the same point.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Müzik durduruldu", Toast.LENGTH_SHORT).show();

        mediaPlayer.pause();
        pauseButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Jumps five seconds ahead only if the target stays within the duration. For example, with
     * finalTime 200000 and startTime 196000 the target 201000 is past the end, so only the toast
     * appears.
     */
    public void forward(View view) {
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            mediaPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Son 5 saniyedeyken muziği ilerletemezsiz",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Jumps five seconds back only if the target is above zero. For example, startTime 4000 gives
     * -1000, and exactly 5000 gives 0; both are refused with the toast.
     */
    public void rewind(View view) {
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            mediaPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "İlk 5 saniyedeyken muziği geri " +
                            "alamazsınız",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The back key stops the player before the default handling closes the screen, and onDestroy
     * then releases it. Other keys go straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mediaPlayer.stop();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Ends the refresh loop and frees the player however the activity is closed.
        myHandler.removeCallbacks(UpdateSongTime);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates main2, whose items onOptionsItemSelected dispatches.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    /**
     * Routes the menu, share and home items to their helpers. Any other item, and the return
     * value, are left to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menum) {
            Dialog();
        } else if (id == R.id.pyls) {
            paylass();
        } else if (id == R.id.anasyf) {
            anasayfayaGonder();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the shared menu dialog on each call. The content view is set again, so the buttons
     * looked up below are fresh views, and each gets its own listener.
     */
    private void Dialog() {
        myDialog.setContentView(R.layout.activity_cikis);

        Button diger = (Button) myDialog.findViewById(R.id.diger_uygulamalar);
        Button hkknd = (Button) myDialog.findViewById(R.id.hakkinda);
        Button yrdm = (Button) myDialog.findViewById(R.id.yardim);
        Button puan = (Button) myDialog.findViewById(R.id.oy_ver);
        Button gncle = (Button) myDialog.findViewById(R.id.guncelle);
        Button pyls = (Button) myDialog.findViewById(R.id.paylas);
        Button cks = (Button) myDialog.findViewById(R.id.geri_don);
        Button annsyf = (Button) myDialog.findViewById(R.id.anasayfa);


        diger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URI held in the string resource with ACTION_VIEW, so the system picks
                // the app that handles it. The dialog stays open behind it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.diger_uygulamalarim))));
            }
        });

        hkknd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hakkinda();
            }
        });

        yrdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yardim();
            }
        });

        puan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.puan_ver))));
            }
        });

        gncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.guncelle))));
            }
        });

        pyls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paylass();
            }
        });

        // Only this button and the home button dismiss the dialog, because it is made
        // non-cancelable below.
        cks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        annsyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes in anasayfayaGonder.
                myDialog.dismiss();
                anasayfayaGonder();
            }
        });

        // Replaces the default dialog window background with a transparent one, so only the
        // layout's own views are drawn.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and touches outside do not close the dialog; only its geri_don and anasayfa
        // buttons do.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Starts MainActivity and finishes this screen so it is not left beneath it. Finishing leads
     * to onDestroy, which ends the refresh loop and releases the player.
     */
    private void anasayfayaGonder() {
        Intent intent = new Intent(SarkiMp3.this, MainActivity.class);
        startActivity(intent);
        SarkiMp3.this.finish();
    }

    /**
     * Sends a plain-text share intent through a chooser, with a fixed Turkish message followed by
     * the paylas string resource.
     */
    private void paylass() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My new app");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Bu uygulamayı çok beğendim. Seninde kullanmanı tavsiye ederim: " + getString(R.string.paylas));
        startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }

    /**
     * Shows an about alert built from string resources; its tmm button only cancels the alert.
     */
    private void hakkinda() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.uygulama_hakkinda);
        alertDialogBuilder
                .setMessage(R.string.hakkinda_icerik)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SarkiMp3.this.finish();
                        System.exit(0);
                    }


                })
                .setNegativeButton(R.string.tmm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a help alert built from string resources; its tmm button only cancels the alert.
     */
    private void yardim() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(R.string.uygulama_yardim);
        alertDialogBuilder
                .setMessage(R.string.yardim_icerik)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SarkiMp3.this.finish();
                        System.exit(0);
                    }


                })
                .setNegativeButton(R.string.tmm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    private void cikis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
    }
}
