/*
 * Drives the quiz screen, TestActivity, under Robolectric and advances the main looper's clock
 * with idle() to step through the break after an answer, the per-question timer and the
 * double-Back window. The helpers find the right answer by mapping the picture's raw resource
 * entry name to a string resource of the same name, then looking for that name, padded with two
 * spaces, in the four answer rows. Assertions read views, toasts, the vibrator shadow, the
 * database, and the static maps of the Games stub. Because those maps are static, startQuiz clears
 * them before every test.
 */
package pl.cyrera.peopleimg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pl.cyrera.peopleimg.R;
import pl.cyrera.peopleimg.commons.ApplicationProperties;
import pl.cyrera.peopleimg.sqllite.DatabaseDataSource;
import pl.cyrera.peopleimg.sqllite.Task;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The indexes pair up: NAMES[i] is the text row whose answer is tapped through BUTTONS[i].
     */
    private static final int[] NAMES = { R.id.A, R.id.B, R.id.C, R.id.D };
    private static final int[] BUTTONS = { R.id.Button00, R.id.Button01, R.id.Button02, R.id.Button03 };

    private TestActivity quiz;

    @Before
    public void startQuiz() {
        Games.Leaderboards.submittedScores.clear();
        Games.Achievements.unlocked.clear();
        // setupActivity runs create, start and resume; idle(0) then runs whatever they posted to
        // the main looper without moving the clock, which puts the first question on screen.
        quiz = Robolectric.setupActivity(TestActivity.class);
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The task of the question on screen: the name of the picture's raw resource. */
    private String shownTask() {
        ImageView person = quiz.findViewById(R.id.imageViewPerson);
        // getCreatedFromResId gives the raw resource the picture was loaded from; its entry name
        // is the same value as the task column (firstQuestion... compares them).
        return quiz.getResources().getResourceEntryName(shadowOf(person.getDrawable()).getCreatedFromResId());
    }

    /** Which of A to D shows the name of the person in the picture. */
    private int rightAnswer() {
        // The name shown is the string resource named like the picture: for example, task
        // science_einstein is looked up as R.string.science_einstein.
        String name = quiz.getString(quiz.getResources().getIdentifier(shownTask(), "string", quiz.getPackageName()));
        int found = -1;
        for (int i = 0; i < 4; i++) {
            // The padding lets a name match only as a whole padded entry. There is no break, so if
            // several rows matched, the last one would win; if none matches, assertTrue fails with
            // the name as its message.
            if (text(NAMES[i]).contains("  " + name + "  ")) {
                found = i;
            }
        }
        assertTrue(name, found >= 0);
        return found;
    }

    private View answer(boolean right) {
        int i = rightAnswer();
        // The wrong pick is the next button, wrapping from D to A: if the right answer is 3,
        // button 0 is tapped.
        View button = quiz.findViewById(BUTTONS[right ? i : (i + 1) % 4]);
        button.performClick();
        return button;
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private int colorOf(int id) {
        return ((ColorDrawable) quiz.findViewById(id).getBackground()).getColor();
    }

    private int livesImage() {
        return shadowOf(((ImageView) quiz.findViewById(R.id.image_view_lives)).getDrawable()).getCreatedFromResId();
    }

    private int background() {
        return shadowOf(quiz.findViewById(R.id.test_layout).getBackground()).getCreatedFromResId();
    }

    private String toastText() {
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(R.id.custom_toast_container, toast.getId());
        // The custom toast layout must hold the message TextView as its first child.
        return ((TextView) ((ViewGroup) toast).getChildAt(0)).getText().toString();
    }

    private Intent resultIntent() {
        // getNextStartedActivity consumes the intent, so a later call returns the next one or
        // null.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        return result;
    }

    @Test
    public void firstQuestionShowsAPictureFourNamesAndCountsTheSolve() {
        String task = shownTask();
        rightAnswer();
        assertTrue(text(R.id.A).startsWith(quiz.getString(R.string.answer_a)));
        assertTrue(text(R.id.text_view_timer).endsWith(quiz.getString(R.string.sec)));
        assertEquals(R.drawable.background_red, background());
        assertEquals(R.drawable.lives_3, livesImage());

        DatabaseDataSource dataSource = new DatabaseDataSource(quiz);
        dataSource.open();
        int solved = 0;
        for (Task row : dataSource.getAllTasksRandom()) {
            // The question on screen has already stored solve = 1 for its task, and every other
            // row is still 0, so the sum below must be exactly 1.
            assertEquals(row.getTask(), row.getTask().equals(task) ? 1 : 0, row.getSolve());
            solved += row.getSolve();
        }
        dataSource.close();
        assertEquals(1, solved);
    }

    @Test
    public void rightAnswerScoresAndNextQuestionFollows() {
        String first = shownTask();
        View button = answer(true);
        assertEquals(Color.GREEN, ((ColorDrawable) button.getBackground()).getColor());
        assertFalse(button.isEnabled());
        assertEquals(quiz.getString(R.string.good_answer), toastText());
        // A right answer is worth 50 points; the game-over tests confirm this with 50 for one
        // answer and 6000 for 120.
        assertEquals("50 " + quiz.getString(R.string.pkt), text(R.id.text_view_points));
        assertEquals(R.drawable.background_gray, background());
        assertEquals(R.drawable.lives_3, livesImage());

        // 2500 ms covers the break after an answer, so by then the next question is shown and the
        // tapped button is enabled and black again.
        idle(2500);
        assertFalse(first.equals(shownTask()));
        assertTrue(button.isEnabled());
        assertEquals(Color.BLACK, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(R.drawable.background_red, background());
    }

    @Test
    public void wrongAnswerCostsALifeAndMarksTheRightOne() {
        int right = rightAnswer();
        View wrong = answer(false);
        assertEquals(Color.RED, ((ColorDrawable) wrong.getBackground()).getColor());
        assertEquals(Color.GREEN, colorOf(BUTTONS[right]));
        assertEquals(quiz.getString(R.string.bad_answer), toastText());
        // The shadow vibrator records the duration of the last vibrate call: 40 ms for a wrong
        // answer.
        assertEquals(40, shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(R.drawable.lives_2, livesImage());
        assertEquals("0 " + quiz.getString(R.string.pkt), text(R.id.text_view_points));
    }

    @Test
    public void timeOutCostsALife() {
        // At 15 s the life is still there, and by 16 s the timer reads 0 and a life is gone, so
        // the timeout fires between 15 and 16 s.
        idle(15000);
        assertEquals(R.drawable.lives_3, livesImage());
        idle(1000);
        assertEquals("0 " + quiz.getString(R.string.sec), text(R.id.text_view_timer));
        assertEquals(R.drawable.lives_2, livesImage());
        assertEquals(R.drawable.background_gray, background());
        idle(2500);
        assertEquals(R.drawable.background_red, background());
    }

    @Test
    public void losingThreeLivesEndsTheGameWithTheScore() {
        // Trace: one right answer (50 points, 3 lives), then three wrong ones taking lives from 3
        // to 2 to 1 to 0.
        answer(true);
        idle(2500);
        answer(false);
        idle(2500);
        answer(false);
        assertEquals(R.drawable.lives_1, livesImage());
        idle(2500);
        answer(false);
        assertEquals(R.drawable.lives_0, livesImage());
        // Reaching zero lives does not start the result screen at once; it starts only after the
        // 2500 ms break.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        idle(2500);
        Intent result = resultIntent();
        assertEquals(50, result.getLongExtra("points", -1));
        assertEquals(1, result.getLongExtra("goodAnswers", -1));
        // Signed out: nothing reaches Play Games.
        assertTrue(Games.Achievements.unlocked.isEmpty());
        assertTrue(Games.Leaderboards.submittedScores.isEmpty());
    }

    @Test
    public void signedInAnsweringEveryTaskUnlocksAchievementsAndSubmitsTheScore() {
        // signIn() on the BaseGameActivity stub connects its client, so the quiz counts as signed
        // in from here on.
        quiz.signIn();
        String[] achievements = { quiz.getString(R.string.achievement_5_good_answers), quiz.getString(R.string.achievement_10_good_answers),
                quiz.getString(R.string.achievement_25_good_answers), quiz.getString(R.string.achievement_50_good_answers),
                quiz.getString(R.string.achievement_75_good_answers), quiz.getString(R.string.achievement_100_good_answers) };
        // 120 is the seeded task count (see DatabaseDataSourceTest), so the last right answer uses
        // up the list and ends the game with 120 × 50 = 6000 points.
        for (int good = 1; good <= 120; good++) {
            answer(true);
            // Achievements are checked per answer: none after 4 right answers, and exactly the
            // first one after 5.
            if (good == 4) {
                assertTrue(Games.Achievements.unlocked.isEmpty());
            } else if (good == 5) {
                assertEquals(1, Games.Achievements.unlocked.size());
                assertTrue(Games.Achievements.unlocked.contains(achievements[0]));
            }
            // The score is submitted only when the game ends, never after a single answer.
            if (good < 120) {
                assertTrue(Games.Leaderboards.submittedScores.isEmpty());
            }
            idle(2500);
        }
        assertEquals(6, Games.Achievements.unlocked.size());
        for (String achievement : achievements) {
            assertTrue(achievement, Games.Achievements.unlocked.contains(achievement));
        }
        assertEquals(Long.valueOf(6000), Games.Leaderboards.submittedScores.get(quiz.getString(R.string.leaderboard_leaderboard)));
        Intent result = resultIntent();
        assertEquals(6000, result.getLongExtra("points", -1));
        assertEquals(120, result.getLongExtra("goodAnswers", -1));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeavesForTheMenu() {
        // The first Back only warns. A second press 3000 ms later is outside the window and warns
        // again; a third press 2000 ms after that is inside it and leaves.
        quiz.onBackPressed();
        assertEquals(quiz.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.isFinishing());
        idle(3000);
        quiz.onBackPressed();
        assertFalse(quiz.isFinishing());
        idle(2000);
        quiz.onBackPressed();
        Intent menu = shadowOf(quiz).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void leavingDuringTheBreakStartsNoMoreQuestions() {
        String task = shownTask();
        answer(false);
        quiz.onBackPressed();
        quiz.onBackPressed();
        assertEquals(MenuActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // 40 s would cover the break and several question timeouts; the unchanged task and the
        // absence of a result intent show that no posted callback moved the quiz on after leaving.
        idle(40000);
        assertEquals(task, shownTask());
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void soundVolumeFollowsTheMuteFlag() {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // ShadowMediaPlayer needs media info for a data source before a player can use it; this
        // provider supplies empty info for any source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The first quiz starts with the mute flag at its default, which is muted, as the menu
        // test shows. Each quiz creates two players, so players 0–1 belong to the muted quiz and
        // 2–3 to the unmuted one.
        Robolectric.setupActivity(TestActivity.class);
        ((ApplicationProperties) RuntimeEnvironment.getApplication()).setMute(false);
        Robolectric.setupActivity(TestActivity.class);
        assertEquals(4, players.size());
        float[] volumes = { 0, 0, 1, 1 };
        for (int i = 0; i < 4; i++) {
            assertEquals(volumes[i], shadowOf(players.get(i)).getLeftVolume(), 0);
        }
    }

    @Test
    public void bannerIsInflatedAndAskedToLoad() {
        assertTrue(quiz.findViewById(R.id.adView) instanceof AdView);
        // The AdView stub logs under the tag Ads in loadAd(), so the first Ads entry proves the
        // banner asked to load.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("Banner"));
    }
}
