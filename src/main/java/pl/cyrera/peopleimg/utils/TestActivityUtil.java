/*
 * Provides the feedback for a screen with four answer buttons A to D. It shows a short, vertically
 * centred custom toast for a right or wrong answer, paints the buttons black or paints the correct
 * one green, and turns taps on or off for all four at once. The class holds no state, so every
 * call gets the activity or buttons from its caller.
 */
package pl.cyrera.peopleimg.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import pl.cyrera.peopleimg.R;
import pl.cyrera.peopleimg.activity.TestActivity;
import pl.cyrera.peopleimg.model.CorrectAnswer;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

public class TestActivityUtil {

    public void showCustomGoodAnswerToast(TestActivity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The toast body is inflated from a layout resource and set as the toast's whole view, so
        // the layout controls the message's look.
        View layout = inflater.inflate(R.layout.custom_toast_good_answer,
                            (ViewGroup)activity.findViewById(R.id.custom_toast_container));

        Toast toast = new Toast(activity.getApplicationContext());
        // Centred vertically with zero x and y offsets, so the toast sits mid-screen rather than
        // at the default position.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void showCustomBadAnswerToast(TestActivity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast_bad_answer,
                            (ViewGroup)activity.findViewById(R.id.custom_toast_container));

        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Black undoes the green set by markCorrectAnswer, ready for the next question.
     */
    public void resetAllButtons(Button btna, Button btnb, Button btnc, Button btnd) {
        btna.setBackgroundColor(Color.BLACK);
        btnb.setBackgroundColor(Color.BLACK);
        btnc.setBackgroundColor(Color.BLACK);
        btnd.setBackgroundColor(Color.BLACK);
    }

    public void markCorrectAnswer(CorrectAnswer toMark, Button btna, Button btnb, Button btnc, Button btnd) {
        // The answer is matched by enum name, and only the matching button turns green. The other
        // three keep their current colour, so call resetAllButtons first to clear an earlier mark.
        // A null answer throws a NullPointerException.
        if(toMark.name().equals(CorrectAnswer.A.name())) {
            btna.setBackgroundColor(Color.GREEN);
        }
        else if(toMark.name().equals(CorrectAnswer.B.name())) {
            btnb.setBackgroundColor(Color.GREEN);
        }
        else if(toMark.name().equals(CorrectAnswer.C.name())) {
            btnc.setBackgroundColor(Color.GREEN);
        }
        else if(toMark.name().equals(CorrectAnswer.D.name())) {
            btnd.setBackgroundColor(Color.GREEN);
        }
    }

    /**
     * Disabled buttons ignore taps until enableAllButtons is called.
     */
    public void disableAllButtons(Button btna, Button btnb, Button btnc, Button btnd) {
        btna.setEnabled(FALSE);
        btnb.setEnabled(FALSE);
        btnc.setEnabled(FALSE);
        btnd.setEnabled(FALSE);
    }

    public void enableAllButtons(Button btna, Button btnb, Button btnc, Button btnd) {
        btna.setEnabled(TRUE);
        btnb.setEnabled(TRUE);
        btnc.setEnabled(TRUE);
        btnd.setEnabled(TRUE);
    }
}
