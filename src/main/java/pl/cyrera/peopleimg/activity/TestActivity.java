/*
 * Runs the quiz. At start it loads every task in random order from the database. Each round shows
 * a person image and four answers resolved from resource names, then runs a countdown. A tap or a
 * timeout goes to updateGame, which scores the answer, takes a life for a wrong one and unlocks
 * achievements. It then either schedules the next question after a break, or submits the score and
 * opens ResultActivity. All rounds share one GameData holding the task list, the current index,
 * points, lives and answer counts. Each question shown also increments that task's solve count in
 * the database.
 */
package pl.cyrera.peopleimg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import pl.cyrera.peopleimg.R;
import pl.cyrera.peopleimg.commons.ApplicationProperties;
import pl.cyrera.peopleimg.commons.Constants;
import pl.cyrera.peopleimg.model.CorrectAnswer;
import pl.cyrera.peopleimg.model.GameData;
import pl.cyrera.peopleimg.sqllite.DatabaseDataSource;
import pl.cyrera.peopleimg.sqllite.Task;
import pl.cyrera.peopleimg.utils.TestActivityUtil;

public class TestActivity extends BaseGameActivity implements View.OnClickListener{

	private Button buttonA;
	private Button buttonB;
	private Button buttonC;
	private Button buttonD;

	/**
	 * Round state shared by the click handler, the timer callbacks and the delayed runnables.
	 */
	private GameData game;
	private ImageView imageViewPerson;
	private ImageView ivLives;
	private TextView tvTimer;
	private TextView tvPoints;

	private TextView tv, tva, tvb, tvc, tvd;
	private DatabaseDataSource dataSource;
	private Task task = null;
	/**
	 * Pause after each answer before the next question appears; updateGame also waits this long
	 * before opening the results screen.
	 */
	private long BREAK_BETWEEN_QUESTIONS_IN_MILIS = 2500;
	private long TIME_FOR_ANSWER_IN_MILIS = 16000;
	private long POINTS_FOR_ANSWER = 50;
	private long VIBRATION_TIME_IN_MILIS = 40;
	private CountDownTimer timer;
	private AudioManager am;
	private Vibrator vibr;
	private MediaPlayer badSoundMP;
	private MediaPlayer okSoundMP;
	private TestActivityUtil testActivityUtil;
	private CorrectAnswer correctAnswer;
	/**
	 * Set by the first back press and cleared by a posted runnable after
	 * Constants.TIME_BEFORE_ACTION_3_SEC_IN_MILIS; a second press within that window leaves the
	 * test.
	 */
	private Boolean exit = false;
	private RelativeLayout testLayout;
	private ApplicationProperties appProperties;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);

		appProperties = ((ApplicationProperties)getApplicationContext());
		testLayout = (RelativeLayout) findViewById(R.id.test_layout);
		
        // ADS
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        							.addTestDevice("B7B3093F7747A0EDBBB6DB04842AF8DF")
        							.build();
        mAdView.loadAd(adRequest);

		game = new GameData();
		testActivityUtil = new TestActivityUtil();
		
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		badSoundMP = MediaPlayer.create(this, R.raw.bad);
		okSoundMP = MediaPlayer.create(this, R.raw.ok);

		buttonA = (Button) findViewById(R.id.Button00);
		buttonA.setOnClickListener(this);
		buttonB = (Button) findViewById(R.id.Button01);
		buttonB.setOnClickListener(this);
		buttonC = (Button) findViewById(R.id.Button02);
		buttonC.setOnClickListener(this);
		buttonD = (Button) findViewById(R.id.Button03);
		buttonD.setOnClickListener(this);

		ivLives = (ImageView) findViewById(R.id.image_view_lives);
		ivLives.setImageResource(R.drawable.lives_3);
		imageViewPerson = (ImageView) findViewById(R.id.imageViewPerson);

		tv = (TextView) findViewById(R.id.textView1);
		tva = (TextView) findViewById(R.id.A);
		tvb = (TextView) findViewById(R.id.B);
		tvc = (TextView) findViewById(R.id.C);
		tvd = (TextView) findViewById(R.id.D);

		tvPoints = (TextView) findViewById(R.id.text_view_points);
		tvTimer = (TextView) findViewById(R.id.text_view_timer);

		dataSource = new DatabaseDataSource(this);
		// The database stays open only while tasks are loaded; generateNewQuestion opens and
		// closes it again for each question.
		dataSource.open();
		game.setAllTasks(dataSource.getAllTasksRandom());
		// The count is stored separately because updateGame ends the game when the number of
		// answers reaches it.
		game.setAllTasksCount(dataSource.countTasks());
		dataSource.close();
		
		testActivityUtil.resetAllButtons(buttonA, buttonB, buttonC, buttonD);
		// The first question is posted with no delay.
		loadNewQuestion(true);

        // Called after both MediaPlayers are created, since it only changes their volume when both
        // are non-null.
        muteSoundIfNecessary();
	}

	@Override
	public void onClick(View v) {

		// Cancelling first stops onFinish from calling updateGame a second time for the same
		// question.
		if(timer != null) {
			timer.cancel();
		}

		// The buttons stay disabled through the break, so a second tap cannot score the same
		// question again.
		testActivityUtil.disableAllButtons(buttonA, buttonB, buttonC, buttonD);
		
		if(v == buttonA) {
			if(correctAnswer.name().equals(CorrectAnswer.A.name())) {
				correctAnswerAction(buttonA);
			} else {
				notCorrectAnswerAction(buttonA);
			}
		} else if(v == buttonB) {
			if(correctAnswer.name().equals(CorrectAnswer.B.name())) {
				correctAnswerAction(buttonB);
			} else {
				notCorrectAnswerAction(buttonB);
			}
		} else if(v == buttonC) {
			if(correctAnswer.name().equals(CorrectAnswer.C.name())) {
				correctAnswerAction(buttonC);
			} else {
				notCorrectAnswerAction(buttonC);
			}
		} else if(v == buttonD) {
			if(correctAnswer.name().equals(CorrectAnswer.D.name())) {
				correctAnswerAction(buttonD);
			} else {
				notCorrectAnswerAction(buttonD);
			}
		}

		// Runs after the answer is scored, so the right button is highlighted even when the player
		// picked a wrong one.
		testActivityUtil.markCorrectAnswer(correctAnswer, buttonA, buttonB, buttonC, buttonD);
	}

	private void loadNewQuestion(boolean isFirstQuestion) {
		// The Handler is bound to the main thread's looper here, so the delayed runnable and the
		// timer callbacks run on the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The activity may be finishing by the time the delay ends, for example after a
				// double back press; stopping here avoids starting a question and timer on a
				// closing screen.
				if(isFinishing()) {
					return;
				}
				generateNewQuestion();
				timer = new CountDownTimer(TIME_FOR_ANSWER_IN_MILIS, 1000) { 

					public void onTick(long millisUntilFinished) {
						// Integer division truncates, so 15400 ms remaining shows as "15".
						tvTimer.setText((millisUntilFinished / 1000) + " " + getString(R.string.sec));
					}

					public void onFinish() {
						tvTimer.setText("0 " + getString(R.string.sec));
						// A timeout counts as a wrong answer: it costs a life but plays no sound,
						// vibrates nothing and highlights no button.
						updateGame(false);
					}
				};
				timer.start();
			}
		}, isFirstQuestion ? 0 : BREAK_BETWEEN_QUESTIONS_IN_MILIS);
	}

	private void updateGame(boolean goodAnswer) {
		// The gray background marks the break; generateNewQuestion switches it back to red when
		// the next question appears.
		testLayout.setBackgroundResource(R.drawable.background_gray);
		// Every round counts here, timeouts included; this total is what ends the game when it
		// equals the task count.
		game.setAllAnswers(game.getAllAnswers() + 1);

		if(goodAnswer) {
			game.setPoints(game.getPoints() + POINTS_FOR_ANSWER);
			game.setGoodAnswers(game.getGoodAnswers() + 1);

            // ACHIEVEMENTS
            if(isSignedIn()) {
                if (getApiClient() != null && getApiClient().isConnected()) {
                    // The exact-equality checks make each unlock fire once per game, on the 5th,
                    // 10th, 25th, 50th, 75th or 100th good answer, and only if the client is
                    // connected at that moment.
                    if(game.getGoodAnswers() == 5) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_5_good_answers));
                    } else if(game.getGoodAnswers() == 10) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_10_good_answers));
                    } else if(game.getGoodAnswers() == 25) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_25_good_answers));
                    } else if(game.getGoodAnswers() == 50) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_50_good_answers));
                    } else if(game.getGoodAnswers() == 75) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_75_good_answers));
                    } else if(game.getGoodAnswers() == 100) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_100_good_answers));
                    }
                }
            }
		} else {
			game.setLives(game.getLives() - 1);
		}

		tvPoints.setText(game.getPoints() + " " + getString(R.string.pkt));

		// Play continues while a life remains and not every task has been answered. For example,
		// with 20 tasks the 20th answer ends the game even if lives are left.
		if(game.getLives() >= 1 && game.getAllTasksCount() != game.getAllAnswers().longValue()) {
			if(game.getLives() == 2) {
				ivLives.setImageResource(R.drawable.lives_2);
			} else if(game.getLives() == 1) {
				ivLives.setImageResource(R.drawable.lives_1);
			}
			loadNewQuestion(false);
		} else {
			// The empty-lives image is also shown when the game ends because the questions ran
			// out.
			ivLives.setImageResource(R.drawable.lives_0);

            // LEADERBOARD
            if(isSignedIn()) {
                if (getApiClient() != null && getApiClient().isConnected()) {
                    // A score of zero is not submitted.
                    if(game.getPoints() > 0) {
                        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_leaderboard), game.getPoints());
                    }
                }
            }

			Handler handler = new Handler();
			// The delay leaves the last answer's feedback on screen before the results open.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isFinishing()) {
						return;
					}
					Intent myIntent = new Intent(TestActivity.this, ResultActivity.class);
                    myIntent.putExtra(GameData.GAME_EXTRA_POINTS, game.getPoints());
                    myIntent.putExtra(GameData.GAME_EXTRA_GOOD_ANSWERS, game.getGoodAnswers());
					startActivity(myIntent);
					if(timer != null) {
						timer.cancel();
					}
					finish();
				}
			}, BREAK_BETWEEN_QUESTIONS_IN_MILIS);
		}
	}

	private void notCorrectAnswerAction(Button answerButton) {
		// The sound plays only in normal ringer mode, while the vibration below happens in every
		// mode.
		if(am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
			if(am.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
				if(badSoundMP != null) {
					badSoundMP.start();
				}
			}
		}
		answerButton.setBackgroundColor(Color.RED);
		vibr.vibrate(VIBRATION_TIME_IN_MILIS);
		testActivityUtil.showCustomBadAnswerToast(this);
		updateGame(false);
	}

	private void correctAnswerAction(Button answerButton) {
		if(am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
			if(am.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
				if(okSoundMP != null) {
					okSoundMP.start();
				}
			}
		}
		answerButton.setBackgroundColor(Color.GREEN);
		testActivityUtil.showCustomGoodAnswerToast(this);
		updateGame(true);
	}

	private void generateNewQuestion() {
		dataSource.open();
		// Takes the task at the current index of the shuffled list, then advances the index so the
		// next call gets the following task.
		task = game.getAllTasks().get(game.getCurrentQuestion());
		game.setCurrentQuestion(game.getCurrentQuestion() + 1);
		// The task text is the name of a raw resource holding the image; getIdentifier returns 0
		// if no such resource exists.
		int identifier = getResources().getIdentifier(task.getTask(), "raw", getPackageName());
		imageViewPerson.setImageResource(identifier);
		// The answer fields hold string resource names resolved at runtime; if a name does not
		// exist, getString receives 0 and throws Resources.NotFoundException.
		tva.setText(getString(R.string.answer_a) + "  " + getString(getResources().getIdentifier(task.getA(), "string", getPackageName())) + "  ");
		tvb.setText(getString(R.string.answer_b) + "  " + getString(getResources().getIdentifier(task.getB(), "string", getPackageName())) + "  ");
		tvc.setText(getString(R.string.answer_c) + "  " + getString(getResources().getIdentifier(task.getC(), "string", getPackageName())) + "  ");
		tvd.setText(getString(R.string.answer_d) + "  " + getString(getResources().getIdentifier(task.getD(), "string", getPackageName())) + "  ");
		// The stored letter is upper-cased to match the enum constant names; any other value makes
		// valueOf throw IllegalArgumentException.
		correctAnswer = CorrectAnswer.valueOf(task.getCorrect().toUpperCase());
		// The solve count is saved each time a question is shown, whether or not it is then
		// answered correctly.
		task.setSolve(task.getSolve() + 1);
		dataSource.updateTask(task);
		dataSource.close();
		testActivityUtil.resetAllButtons(buttonA, buttonB, buttonC, buttonD);
		// Buttons are reset and enabled only once the new question's text is in place.
		testActivityUtil.enableAllButtons(buttonA, buttonB, buttonC, buttonD);
		
		testLayout.setBackgroundResource(R.drawable.background_red);
	}

    /**
     * Mute is applied by setting the players' volume to 0 or 1, so start() still runs in the
     * answer actions and is simply silent.
     */
    private void muteSoundIfNecessary() {
        boolean isMute = appProperties.isMute();
        if (isMute) {
            if (badSoundMP != null && okSoundMP != null) {
                badSoundMP.setVolume(0, 0);
                okSoundMP.setVolume(0, 0);
            }
        } else {
            if (badSoundMP != null && okSoundMP != null) {
                badSoundMP.setVolume(1, 1);
                okSoundMP.setVolume(1, 1);
            }
        }
    }

	@Override
	public void onBackPressed() {
		if (exit) {
			if(timer != null) {
				timer.cancel();
			}
			Intent intent = new Intent(TestActivity.this, MenuActivity.class);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(this, getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT).show();
			exit = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					exit = false;
				}
			}, Constants.TIME_BEFORE_ACTION_3_SEC_IN_MILIS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(badSoundMP != null) {
			badSoundMP.release();
		}
		if(okSoundMP != null) {
			okSoundMP.release();
		}
	}

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }
}
