/*
 * Robolectric tests for the picture game. startGame opens lesson 1, titled Colors, and choose taps
 * the visible button whose label is the given word. The tests cover downloading a missing lesson
 * from the game list, scoring, and fewer buttons for a small lesson.
 */
package education.englishforeveryone.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final int[] ANSWERS = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };

	private PlayingGameActivity startGame() {
		return Robolectric.buildActivity(PlayingGameActivity.class,
				LearningTest.lesson(PlayingGameActivity.class, "1", "Colors")).setup().get();
	}

	private void choose(PlayingGameActivity game, String word) {
		for (int id : ANSWERS) {
			Button answer = (Button) game.findViewById(id);
			// Only visible buttons count. If no button shows the word, the call does nothing.
			if (answer.getVisibility() == View.VISIBLE && answer.getText().toString().equals(word)) {
				answer.performClick();
				return;
			}
		}
	}

	@Test
	public void gameListDownloadsAMissingLessonThenOpensTheGame() throws Exception {
		TestSupport.useContentServer();
		TopicPlayingGameActivity topics = Robolectric.buildActivity(TopicPlayingGameActivity.class).setup().get();
		LearningTest.tapTopicWithoutStorage(topics, 2);
		TestSupport.storage("").mkdirs();
		// Position 2 is the third topic, Fruits, whose folder is Lession3.
		LearningTest.tapTopic(topics, 2);
		// Waits until the downloaded lesson is unzipped, then advances the main looper two seconds
		// before reading the started intent.
		TestSupport.waitFor(() -> TestSupport.storage("Lession3/orange.png").exists());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent game = shadowOf(topics).getNextStartedActivity();
		assertEquals(PlayingGameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("Fruits", game.getStringExtra("title_lession"));
	}

	@Test
	public void gameScoresFirstRightChoicesAndSaysWhenAChoiceIsWrong() throws Exception {
		TestSupport.putLesson(1);
		PlayingGameActivity game = startGame();
		TextView result = (TextView) game.findViewById(R.id.game_result);
		// Lesson 1 sorts as blue, green, red, yellow, so green is wrong for the first picture and
		// the counter stays at 1/4.
		choose(game, "green");
		assertEquals("Wrong, try again", ShadowToast.getTextOfLatestToast());
		assertEquals("Picture 1/4", result.getText().toString());
		for (String word : new String[] { "blue", "green", "red", "yellow" }) {
			choose(game, word);
		}
		// blue comes right only after a miss, so it scores nothing. The other three score on the
		// first try, giving 3/4.
		assertEquals("Score: 3/4", result.getText().toString());
	}

	@Test
	public void gameOffersFewerWordsWhenTheLessonHasFewer() throws Exception {
		TestSupport.putLesson(1);
		TestSupport.storage("Lession1/red.png").delete();
		TestSupport.storage("Lession1/yellow.png").delete();
		PlayingGameActivity game = startGame();
		// Two pictures remain, so each picture gets one distractor: two buttons show and the third
		// is GONE.
		assertEquals(View.VISIBLE, game.findViewById(R.id.answer2).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.answer3).getVisibility());
	}
}
