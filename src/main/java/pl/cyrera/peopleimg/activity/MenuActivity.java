/*
 * Main menu screen: five buttons and a mute toggle share one click handler, which tells them apart
 * by view identity. The test, about and contact buttons start their activity and finish the menu.
 * The leaderboard and achievements buttons open the Play Games screens only when signed in and the
 * API client is connected. The mute flag lives on the ApplicationProperties application object, so
 * it outlives this screen and TestActivity reads it later.
 */
package pl.cyrera.peopleimg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import pl.cyrera.peopleimg.R;
import pl.cyrera.peopleimg.commons.ApplicationProperties;

public class MenuActivity extends BaseGameActivity implements View.OnClickListener {

	private Button test, leaderboard, achievements, about, contact;
    private ImageButton muteButton;

    /**
     * Request code for the leaderboard screen; the achievements screen is started with the literal
     * 1 instead.
     */
    private final static int ACTIVITY_CODE_SHOW_LEADERBOARD = 9001;

    private ApplicationProperties appProperties = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // The cast throws ClassCastException unless the application object is an
        // ApplicationProperties; the mute state is read and written through it.
        appProperties = ((ApplicationProperties)getApplicationContext());

        test = (Button) findViewById(R.id.button1);
        test.setOnClickListener(this);

        leaderboard = (Button) findViewById(R.id.button2);
        leaderboard.setOnClickListener(this);

        achievements = (Button) findViewById(R.id.button3);
        achievements.setOnClickListener(this);

        about = (Button) findViewById(R.id.button4);
        about.setOnClickListener(this);

        contact = (Button) findViewById(R.id.button5);
        contact.setOnClickListener(this);

        muteButton = (ImageButton) findViewById(R.id.muteButton);
        muteButton.setOnClickListener(this);

        // Sets the icon from the stored mute state each time the screen is created, so it matches
        // after navigating back here.
        changeMuteImageButton(appProperties.isMute());
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference because all six controls share this single listener.
        if (v == test) {
            Intent myIntent = new Intent(v.getContext(), TestActivity.class);
            startActivity(myIntent);
            // The menu finishes itself, so other screens return by starting a new MenuActivity (as
            // ResultActivity.backToMenu does) rather than by popping the stack.
            finish();

        } else if(v == leaderboard) {
            if(isSignedIn()) {
                // If the player is signed in but the client is not connected, the tap does nothing
                // and shows no toast.
                if (getApiClient() != null && getApiClient().isConnected()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_leaderboard)), ACTIVITY_CODE_SHOW_LEADERBOARD);
                }
            } else {
                Toast.makeText(this, getString(R.string.access_problem), Toast.LENGTH_LONG).show();
            }
        } else if(v == achievements) {
            if(isSignedIn()) {
                if (getApiClient() != null && getApiClient().isConnected()) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
                }
            } else {
                Toast.makeText(this, getString(R.string.access_problem), Toast.LENGTH_LONG).show();
            }
        } else if(v == about) {
            Intent myIntent = new Intent(v.getContext(), AboutActivity.class);
            startActivity(myIntent);
            finish();
        } else if (v == contact) {
            Intent myIntent = new Intent(v.getContext(), ContactActivity.class);
            startActivity(myIntent);
            finish();
        } else if (v == muteButton) {
            // The flag is flipped and then read back, so the icon always shows the value that was
            // stored.
            appProperties.setMute(!appProperties.isMute());
            changeMuteImageButton(appProperties.isMute());
        }
    }

    private void changeMuteImageButton(boolean isMute) {
        if (isMute) {
            muteButton.setImageResource(R.drawable.mute);
        } else {
            muteButton.setImageResource(R.drawable.unmute);
        }
    }

    /**
     * Back opens MainActivity as a new activity and closes the menu, instead of returning to
     * whatever lies below on the stack.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(this, MainActivity.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    public void onSignInFailed() {
        // The buttons are only darkened, not disabled; tapping them still reaches onClick, where
        // isSignedIn() is false and the access_problem toast is shown.
        leaderboard.setBackgroundColor(Color.BLACK);
        achievements.setBackgroundColor(Color.BLACK);
        Toast.makeText(this, getString(R.string.offline_mode), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSignInSucceeded() {

    }
}
