/*
 * Checks navigation between the screens outside the quiz under Robolectric. Each hop is asserted
 * through the next started intent plus isFinishing, because every screen finishes itself when it
 * leaves. It also covers the menu's mute toggle, whose flag lives in the ApplicationProperties
 * application, the sign-in gate on the Play Games buttons through the BaseGameActivity stub, and
 * the result screen's text built from intent extras.
 */
package pl.cyrera.peopleimg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pl.cyrera.peopleimg.R;
import pl.cyrera.peopleimg.commons.ApplicationProperties;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void assertStartedAndFinished(Activity from, Class<?> to) {
        // The intent is consumed here; if nothing was started, next is null and the next line
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    private static int iconOf(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startScreenOpensMenuAndBackLeavesTheApp() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup root = main.findViewById(android.R.id.content);
        // The title is read as the first child of the layout's root view.
        assertEquals(main.getString(R.string.app_name), ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText());
        main.findViewById(R.id.start_button).performClick();
        assertStartedAndFinished(main, MenuActivity.class);

        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        again.onBackPressed();
        // Back on the start screen finishes it and starts nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void menuStartsOfflineAndBackGoesToStart() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        // Under the sign-in stub every start fails to sign in, so the menu shows the offline toast
        // and paints the two Play Games buttons black.
        assertEquals(menu.getString(R.string.offline_mode), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.BLACK, ((ColorDrawable) menu.findViewById(R.id.button2).getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) menu.findViewById(R.id.button3).getBackground()).getColor());
        // The flag starts as muted, so the icon shows mute.
        assertEquals(R.drawable.mute, iconOf(menu.findViewById(R.id.muteButton)));
        menu.onBackPressed();
        assertStartedAndFinished(menu, MainActivity.class);
    }

    @Test
    public void muteButtonTogglesTheFlagAndTheIcon() {
        ApplicationProperties properties = (ApplicationProperties) RuntimeEnvironment.getApplication();
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        ImageButton mute = menu.findViewById(R.id.muteButton);
        mute.performClick();
        assertFalse(properties.isMute());
        assertEquals(R.drawable.unmute, iconOf(mute));
        mute.performClick();
        assertTrue(properties.isMute());
        assertEquals(R.drawable.mute, iconOf(mute));
        // The flag outlives the menu: a new menu shows it.
        mute.performClick();
        // The third click sets the flag to false, and a newly created menu reads it and shows the
        // unmute icon.
        assertEquals(R.drawable.unmute, iconOf(Robolectric.setupActivity(MenuActivity.class).findViewById(R.id.muteButton)));
    }

    /** Taps a Play Games button signed out, then signed in, and returns what the second tap starts. */
    private static IntentForResult tapSignedOutThenIn(int button) {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(button).performClick();
        // Signed out, a tap only shows a toast and starts nothing for a result.
        assertEquals(menu.getString(R.string.access_problem), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        menu.signIn();
        menu.findViewById(button).performClick();
        assertFalse(menu.isFinishing());
        return shadowOf(menu).getNextStartedActivityForResult();
    }

    @Test
    public void leaderboardNeedsSignIn() {
        IntentForResult shown = tapSignedOutThenIn(R.id.button2);
        assertEquals(9001, shown.requestCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.leaderboard_leaderboard),
                shown.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void achievementsNeedSignIn() {
        IntentForResult shown = tapSignedOutThenIn(R.id.button3);
        assertEquals(1, shown.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
    }

    /** Opens a text screen from the menu, checks its text, and goes Back to a new menu. */
    private static void assertTextScreen(int button, Class<? extends Activity> screen, int text) {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(button).performClick();
        assertStartedAndFinished(menu, screen);
        Activity shown = Robolectric.setupActivity(screen);
        // Both text screens put their text view as the first child of the content root.
        assertEquals(shown.getString(text), ((TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getText());
        shown.onBackPressed();
        assertStartedAndFinished(shown, MenuActivity.class);
    }

    @Test
    public void aboutAndContactShowTheirTextAndGoBackToANewMenu() {
        assertTextScreen(R.id.button4, AboutActivity.class, R.string.about_text);
        assertTextScreen(R.id.button5, ContactActivity.class, R.string.contact_text);
    }

    @Test
    public void resultShowsTheScoreAndOkOrBackGoesToTheMenu() {
        // The extras are put as longs, matching the getLongExtra reads QuizTest makes on the
        // quiz's result intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("points", 150L).putExtra("goodAnswers", 3L);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals(result.getString(R.string.result_points) + " 150", ((TextView) result.findViewById(R.id.text_view_result_points)).getText());
        assertEquals(result.getString(R.string.result_good_answers) + " 3", ((TextView) result.findViewById(R.id.text_view_result_good_answers)).getText());
        // Both ad stubs log a message containing "no fill", so this checks only that the screen
        // requested an ad.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.contains("no fill"));
        result.findViewById(R.id.ok_button).performClick();
        assertStartedAndFinished(result, MenuActivity.class);

        // A new instance is needed because the first one has already finished.
        result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        result.onBackPressed();
        assertStartedAndFinished(result, MenuActivity.class);
    }
}
