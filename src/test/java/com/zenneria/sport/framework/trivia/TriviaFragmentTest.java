/*
 * Plays the trivia game in the Framework activity under Robolectric against the stub server.
 * answer learns the right text by matching the shown question to CachedRequestManager's trivia,
 * then taps a fitting choice on the flipper's shown page, and text and colour read the result
 * back. The two tests enter differently: one through the featured updates row with the cache
 * emptied, the other through TriviaFragment loaded over a cache cut to one question.
 */
package com.zenneria.sport.framework.trivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.Trivia;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TriviaFragmentTest {

    private static final int[] CHOICES = {R.id.trivia_answer1, R.id.trivia_answer2, R.id.trivia_answer3, R.id.trivia_answer4};
    private Framework activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the right or a wrong choice of the question shown and returns the tapped view. */
    private TextView answer(boolean right) {
        // Stays null when the shown question is in no cached trivia. Then answer(true) matches no
        // choice and throws, while answer(false) taps the first choice. With duplicate questions
        // the last match wins, since the loop does not stop early.
        String answer = null;
        for (Trivia t : CachedRequestManager.getTrivia()) {
            if (t.question.equals(text(R.id.trivia_question_text))) answer = t.answer;
        }
        // Only the flipper's shown child is searched, so a view with the same id on another child
        // is never tapped.
        View page = ((ViewFlipper) activity.findViewById(R.id.answer_flipper)).getCurrentView();
        for (int id : CHOICES) {
            TextView choice = (TextView) page.findViewById(id);
            if (choice.getText().toString().equals(answer) == right) {
                choice.performClick();
                return choice;
            }
        }
        throw new AssertionError("no choice");
    }

    /**
     * The colour comes from the background of the choice's parent, which must be a ColorDrawable
     * or the cast throws.
     */
    private int colour(TextView choice) {
        return ((ColorDrawable) ((View) choice.getParent()).getBackground()).getColor();
    }

    @Test
    public void featuredTriviaRowOpensTheGameWhichFetchesScoresAndSumsItsQuestions() throws Exception {
        Host.serve();
        activity = Robolectric.buildActivity(Framework.class).setup().get();
        ListView updates = (ListView) activity.findViewById(R.id.updates_list_view);
        assertTrue(Host.until(() -> updates.getCount() > 0 && updates.getItemAtPosition(0) instanceof Trivia, 10000));
        // The game opens with none cached, so it fetches the questions itself.
        CachedRequestManager.setTrivia(null, 0);
        updates.performItemClick(null, 0, 0);
        assertTrue(Host.until(() -> activity.findViewById(R.id.trivia_main_layout) != null
                && activity.findViewById(R.id.trivia_main_layout).getVisibility() == View.VISIBLE, 10000));
        // The int is appended as text, so the first question's label is the question string
        // followed by 1.
        assertEquals(activity.getString(R.string.trivia_question_string) + 1, text(R.id.trivia_question_label));

        TextView right = answer(true);
        assertEquals(activity.getString(R.string.question_response_right), text(R.id.trivia_question_result_response));
        assertEquals(activity.getResources().getColor(R.color.trivia_correct_answer), colour(right));

        // The game moves on to the next question by itself, and up to 5 s is allowed for the
        // second question's label.
        assertTrue(Host.until(() -> text(R.id.trivia_question_label).endsWith("2"), 5000));
        TextView wrong = answer(false);
        assertEquals(activity.getString(R.string.question_response_wrong), text(R.id.trivia_question_result_response));
        assertEquals(activity.getResources().getColor(R.color.trivia_wrong_answer), colour(wrong));

        assertTrue(Host.until(() -> text(R.id.trivia_question_label).endsWith("3"), 5000));
        answer(true);
        // Right, wrong, right over three questions gives 2 of 3, with two spaces on each side of
        // the of string.
        assertTrue(Host.until(() -> text(R.id.trivia_score_result).equals("2  " + activity.getString(R.string.trivia_of) + "  3"), 5000));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fewerQuestionsThanConfiguredAreAllAskedAndCounted() throws Exception {
        Host.serve();
        activity = Robolectric.buildActivity(Framework.class).setup().get();
        assertTrue(Host.until(() -> CachedRequestManager.getTrivia() != null, 10000));
        // Wrapping the subList in a new ArrayList gives the cache a list of its own that holds
        // only the first question.
        CachedRequestManager.setTrivia(new ArrayList<Trivia>(CachedRequestManager.getTrivia().subList(0, 1)), 3600);
        activity.loadFragmentInMainView((Class<Fragment>) (Class) TriviaFragment.class, false, null);
        // Runs the pending main-looper tasks so that the fragment's views are in place before
        // answer reads them.
        shadowOf(Looper.getMainLooper()).idle();
        answer(true);
        assertTrue(Host.until(() -> text(R.id.trivia_score_result).equals("1  " + activity.getString(R.string.trivia_of) + "  1"), 5000));
    }
}
