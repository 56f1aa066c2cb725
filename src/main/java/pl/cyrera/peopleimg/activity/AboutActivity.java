/*
 * Shows the about text and nothing else; Back leaves by starting a fresh MenuActivity and
 * finishing this screen, instead of returning down the back stack.
 */
package pl.cyrera.peopleimg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import pl.cyrera.peopleimg.R;

/**
 * Shows what the game is about. The menu finished itself, so Back starts a new MenuActivity.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(this, MenuActivity.class);
        startActivity(myIntent);
        // Finishing after starting the menu means this screen is not left on the back stack under
        // the new menu.
        finish();
    }
}
