/*
 * Robolectric tests for the conversation screens. One test opens the topic list for type 2, then
 * checks its title, its rows and the intent that a row click starts. The other builds
 * LessonAudioActivity for level 1, topic 1, with a registered fake media source, and checks the
 * text and the Play/Pause toggle.
 */
package education.englishforeveryone.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

	private Intent intent(Class<?> screen) {
		// An explicit intent for the given screen within the test application.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void topicsOfALevelOpenTheirAudioLesson() {
		TopicConversationActivity topics = Robolectric.buildActivity(TopicConversationActivity.class,
				intent(TopicConversationActivity.class).putExtra("type", 2)).setup().get();
		assertEquals("ADVANCE CONVERSATION",
				((TextView) topics.findViewById(R.id.title_topic_conversation)).getText().toString());
		ListView list = (ListView) topics.findViewById(R.id.topic_list_conversation);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Planning a trip", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		// Clicks position 1, the second row, which the data places at topic id 4 in level 2.
		list.performItemClick(null, 1, 1);
		Intent audio = shadowOf(topics).getNextStartedActivity();
		assertEquals(LessonAudioActivity.class.getName(), audio.getComponent().getClassName());
		assertEquals(2, audio.getIntExtra("level", 0));
		assertEquals(4, audio.getIntExtra("topicId", 0));
	}

	@Test
	public void audioLessonShowsTheTextAndPlaysAndPauses() {
		// Registers a 60-second media file for topic 1's link so the shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://content-server.example/AUDIO/beginning_1.mp3"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		LessonAudioActivity lesson = Robolectric.buildActivity(LessonAudioActivity.class,
				intent(LessonAudioActivity.class).putExtra("level", 1).putExtra("topicId", 1)).setup().get();
		assertTrue(((TextView) lesson.findViewById(R.id.content_audio)).getText().toString().contains("How are you?"));

		// Runs queued main-thread work, including onPrepared, which enables the button. Without
		// this the clicks would reach a disabled button.
		shadowOf(Looper.getMainLooper()).idle();
		Button play = (Button) lesson.findViewById(R.id.play_audio_btt);
		play.performClick();
		assertEquals("Pause", play.getText().toString());
		play.performClick();
		assertEquals("Play", play.getText().toString());
	}
}
