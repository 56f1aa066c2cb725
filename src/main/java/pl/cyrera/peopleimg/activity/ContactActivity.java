/*
 * Shows the contact text and nothing else; Back leaves by starting a fresh MenuActivity and
 * finishing this screen, so nothing returns to it.
 */
package pl.cyrera.peopleimg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import pl.cyrera.peopleimg.R;

/**
 * Shows the contact text. The menu finished itself, so Back starts a new MenuActivity.
 */
public class ContactActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(this, MenuActivity.class);
        startActivity(myIntent);
        // Without finish() this screen would stay on the back stack beneath the newly started
        // menu.
        finish();
    }
}
