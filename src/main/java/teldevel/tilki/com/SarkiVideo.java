/*
 * Shows the text for one of nine songs, picked by the "SIRA" intent extra, and plays a YouTube
 * video whose id arrives in the "URL" extra. The player view is initialized only when btnPlay is
 * pressed, and the initialization listener then loads the video. On creation the screen also
 * requests a banner ad and an interstitial that shows itself as soon as it loads. btnListen passes
 * the same SIRA value to SarkiMp3 under the "ŞarkıSırası" key, and btnMenu opens a custom dialog
 * with link, share, about, help and home actions.
 */
package teldevel.tilki.com;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class SarkiVideo extends YouTubeBaseActivity{

    private static final String TAG = "SarkiVideo";

    Button btnListen, btnMenu;
    Button btnPlay;
    /**
     * Player view from the video_izle layout; it is initialized only from btnPlay's click handler.
     */
    YouTubePlayerView mYouTubePlayerView;
    /**
     * Created in onCreate before any click can pass it to initialize().
     */
    YouTubePlayer.OnInitializedListener mOnInitializedListener;
    String sarki1;
    /**
     * A single Dialog created in onCreate and reused by Dialog() each time the menu button is
     * pressed.
     */
    Dialog myDialog;
    private TextView gelenSarki;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Interstitial ad that is loaded once in onCreate and shown by its listener when loading
     * finishes.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_izle);
        Log.d(TAG, "onCreate: Starting.");

        btnListen = (Button) findViewById(R.id.button2);
        btnPlay = (Button) findViewById(R.id.btnPlay);
        btnMenu = (Button) findViewById(R.id.menu);

        mYouTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubePlay);
        gelenSarki = (TextView) findViewById(R.id.textView);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Beautiful People Personal Use.ttf");
        gelenSarki.setTypeface(font);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id, taken from a string resource, has to be set before ReklamiYukle calls
        // loadAd.
        mInterstitialAd.setAdUnitId(getString(R.string.GecisReklam));

        // Shows the interstitial as soon as it has loaded, so it appears over this screen without
        // any user action.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                mInterstitialAd.show();
            }

        });
        // Loading starts only after the listener is attached, so the load result reaches
        // onAdLoaded.
        ReklamiYukle();


        mOnInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                Log.d(TAG, "onCreate: Done initiaizing.");

                // The URL extra is handed to loadVideo, which takes it as the id of the video to
                // load and start playing.
                Bundle extras = getIntent().getExtras();
                String degerOynat = extras.getString("URL");
                youTubePlayer.loadVideo(degerOynat);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // A failed initialization is only logged, and the view stays empty.
                Log.d(TAG, "onCreate: Failed to initiaizing.");
            }
        };

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onCreate: Intializing YouTube Player.");
                // Initializes the player view with the key from YouTubeConfig on each click; on
                // success the listener loads the video.
                mYouTubePlayerView.initialize(YouTubeConfig.getApiKey(), mOnInitializedListener);
            }
        });

        btnListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SarkiVideo.this, SarkiMp3.class);
                Bundle extra = getIntent().getExtras();
                // Passes this screen's SIRA string on under the key SarkiMp3 reads, so both
                // screens use the same song number.
                String gelenSıra = extra.getString("SIRA");
                intent.putExtra("ŞarkıSırası", gelenSıra);
                // Opens SarkiMp3 with request code 2.
                startActivityForResult(intent, 2);

            }
        });

        Bundle extras = getIntent().getExtras();
        // SIRA is parsed to a number from 1 to 9 that picks the text to show; for example "3"
        // shows sarki3.
        String str = extras.getString("SIRA");
        if (Integer.parseInt(str) == 1) {
            gelenSarki.setText(getString(R.string.sarki1));

        } else if (Integer.parseInt(str) == 2) {
            gelenSarki.setText(getString(R.string.sarki2));

        } else if (Integer.parseInt(str) == 3) {
            gelenSarki.setText(getString(R.string.sarki3));

        } else if (Integer.parseInt(str) == 4) {
            gelenSarki.setText(getString(R.string.sarki4));

        } else if (Integer.parseInt(str) == 5) {
            gelenSarki.setText(getString(R.string.sarki5));

        } else if (Integer.parseInt(str) == 6) {
            gelenSarki.setText(getString(R.string.sarki6));

        } else if (Integer.parseInt(str) == 7) {
            gelenSarki.setText(getString(R.string.sarki7));

        } else if (Integer.parseInt(str) == 8) {
            gelenSarki.setText(getString(R.string.sarki8));

        } else if (Integer.parseInt(str) == 9) {
            gelenSarki.setText(getString(R.string.sarki9));

        }

        myDialog = new Dialog(this);


        // The menu button opens the same custom dialog that SarkiMp3 offers from its options menu.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog();
            }
        });
    }

    /**
     * Rebuilds the shared menu dialog on each call by resetting its content view and attaching a
     * new listener to each of its eight buttons.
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

        cks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        annsyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Goes to MainActivity and finishes this screen so it is not left beneath it.
                Intent intent = new Intent(SarkiVideo.this, MainActivity.class);
                startActivity(intent);
                SarkiVideo.this.finish();

            }
        });

        // The transparent window background and the non-cancelable setting leave only geri_don and
        // anasayfa able to close the dialog.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();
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
                        SarkiVideo.this.finish();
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
                        SarkiVideo.this.finish();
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
     * Builds an ad request that registers one test device id and loads the interstitial; the
     * listener set in onCreate then shows it.
     */
    private void ReklamiYukle(){
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }
}
