/*
 * Inflates the title screen and wires its single button to MenuActivity, finishing this screen on
 * the way out. Back is not overridden, so the default finishes the activity and starts nothing.
 */
package pl.cyrera.peopleimg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pl.cyrera.peopleimg.R;

/**
 * Start screen: the title and one button that opens the menu. Back leaves the app.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(v.getContext(), MenuActivity.class);
                startActivity(myIntent);
                // Finishing here means the menu's Back cannot return to this instance; ScreensTest
                // shows the menu's Back starts a new MainActivity instead.
                finish();
            }
        });
    }
}
