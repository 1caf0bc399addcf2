/*
 * Robolectric tests of TopicTestingActivity's typed-word quiz, one with lesson 1 on storage and
 * one with no lessons at all.
 */
package education.englishforeveryone.vocabulary;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	@Test
	public void quizAsksAgainForAnEmptyAnswerAndScoresTheTypedWords() throws Exception {
		TestSupport.putLesson(1);
		TopicTestingActivity quiz = Robolectric.buildActivity(TopicTestingActivity.class).setup().get();
		EditText answer = (EditText) quiz.findViewById(R.id.quiz_answer);
		View check = quiz.findViewById(R.id.quiz_check);
		TextView result = (TextView) quiz.findViewById(R.id.quiz_result);

		// A blank answer of only a space brings a toast and does not move the quiz on, so the
		// result still reads "Picture 1/4".
		answer.setText(" ");
		check.performClick();
		assertEquals("Type the word first", ShadowToast.getTextOfLatestToast());
		assertEquals("Picture 1/4", result.getText().toString());
		// Gives one answer for each of the four pictures. Purple is not one of lesson 1's words
		// and "Blue" still counts despite its capital letter, which gives "Score: 3/4".
		for (String typed : new String[] { "Blue", "purple", "red", "yellow" }) {
			answer.setText(typed);
			check.performClick();
		}
		assertEquals("Score: 3/4", result.getText().toString());
	}

	@Test
	public void quizWithoutLessonsSaysToDownloadOneFirst() {
		// No lesson is copied here, so the check button is hidden and the result text says to
		// download a lesson first.
		TopicTestingActivity quiz = Robolectric.buildActivity(TopicTestingActivity.class).setup().get();
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_check).getVisibility());
		assertEquals("No lesson on storage yet: download one first from Learn or Play.",
				((TextView) quiz.findViewById(R.id.quiz_result)).getText().toString());
	}
}
