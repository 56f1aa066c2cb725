/*
 * Shows the points and good-answer count passed in by TestActivity and returns to the menu, with
 * an interstitial ad in between. Tapping OK shows the ad if one has loaded, otherwise it goes
 * straight to the menu. Closing the ad requests a new one and then goes to the menu. The
 * mAdIsLoading flag, set in loadAd and cleared by the listener, keeps more than one ad request
 * from running at once.
 */
package pl.cyrera.peopleimg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.example.games.basegameutils.BaseGameActivity;

import pl.cyrera.peopleimg.R;
import pl.cyrera.peopleimg.model.GameData;

public class ResultActivity extends BaseGameActivity {

    private Button okButton;
    /**
     * True while an ad request is in flight; it is cleared on both load and failure, so a failed
     * request does not block later loadAd calls.
     */
    private boolean mAdIsLoading;
    private PublisherInterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_id_full));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A fresh ad is requested before leaving, and backToMenu then finishes this
                // activity.
                loadAd();
                backToMenu();
            }

            @Override
            public void onAdLoaded() {
                mAdIsLoading = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdIsLoading = false;
            }
        });

        okButton = (Button)findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no ad is ready yet, or the request failed, the player returns to the menu
                // without waiting.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    backToMenu();
                }
            }
        });

        // Loading starts as soon as the screen opens, so the ad can be ready by the time OK is
        // tapped.
        loadAd();

        Intent intent = getIntent();

        TextView tvPoints = (TextView)findViewById(R.id.text_view_result_points);
        TextView tvAnswers = (TextView)findViewById(R.id.text_view_result_good_answers);

        // getLongExtra returns 0 when the extra is missing or was stored with a type other than
        // long, so the sender must put these values as longs under the same keys.
        tvPoints.setText(getString(R.string.result_points) + " " + intent.getLongExtra(GameData.GAME_EXTRA_POINTS, 0));
        tvAnswers.setText(getString(R.string.result_good_answers) + " " + intent.getLongExtra(GameData.GAME_EXTRA_GOOD_ANSWERS, 0));
    }

    private void loadAd() {
        // Skips the request while one is in flight or an ad is already waiting, so at most one
        // request is pending.
        if (!mAdIsLoading && !mInterstitialAd.isLoaded()) {
            mAdIsLoading = true;
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .addTestDevice("B7B3093F7747A0EDBBB6DB04842AF8DF")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    /**
     * Back returns to the menu like OK does, but never shows the ad.
     */
    @Override
    public void onBackPressed() {
        backToMenu();
    }

    /**
     * A new MenuActivity is started because the menu finished itself when the test began, so there
     * is nothing to pop back to.
     */
    private void backToMenu() {
        Intent myIntent = new Intent(this, MenuActivity.class);
        startActivity(myIntent);
        finish();
    }
}
