/*
 * Robolectric tests that drive the topic list, a lesson, the slide show and lesson unzipping
 * through their views and check the screens that open. Each test sets up storage or the network
 * with TestSupport first: putLesson copies a lesson to storage, useContentServer sends HTTP
 * through the local ContentServer, and disconnect removes the active network. The tests then click
 * views and run the main Looper, either for virtual time with idleFor or against the real clock
 * with TestSupport.waitFor. Started activities are read back as intents from the activity's
 * shadow.
 */
package education.englishforeveryone.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import education.englishforeveryone.vocabulary.util.UnZipperTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

	/**
	 * Builds the row view for the position from the list's own adapter and passes it to
	 * performItemClick, so the item click listener receives that row, the position, and the
	 * position again as the row id.
	 */
	static void tapTopic(android.app.Activity topics, int position) {
		ListView list = (ListView) topics.findViewById(R.id.topic_list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps a topic before the home screen has made the storage folder: the download fails, and nothing opens. */
	static void tapTopicWithoutStorage(android.app.Activity topics, int position) throws InterruptedException {
		tapTopic(topics, position);
		// A null latest dialog also ends the wait, since null is never an instance of
		// ProgressDialog.
		TestSupport.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		// Runs two seconds of virtual time so that a delayed activity start would already have
		// happened when the next line checks that none did.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(topics).getNextStartedActivity());
	}

	/**
	 * Carries the lesson id as a string, such as "1", under "id_lession" and its title under
	 * "title_lession", the extras that the lesson screens are started with.
	 */
	static Intent lesson(Class<?> screen, String id, String title) {
		return new Intent(Intent.ACTION_MAIN).setClassName("education.englishforeveryone.vocabulary", screen.getName())
				.putExtra("id_lession", id).putExtra("title_lession", title);
	}

	/**
	 * Only lesson 1 is on storage. The list must show 3 topics, with "Shapes" in row 1.
	 */
	@Test
	public void topicListShowsTheTopicsAndOpensALessonOnStorageAtOnce() throws Exception {
		TestSupport.putLesson(1);
		TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
		ListView list = (ListView) topics.findViewById(R.id.topic_list);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Shapes", ((TextView) row.findViewById(R.id.topic_name)).getText().toString());

		// The slide-show button in row 1 starts LessionSliceShowActivity with id "2", although
		// lesson 2 is not on storage.
		row.findViewById(R.id.slide_show_btt).performClick();
		Intent slideShow = shadowOf(topics).getNextStartedActivity();
		assertEquals(LessionSliceShowActivity.class.getName(), slideShow.getComponent().getClassName());
		assertEquals("2", slideShow.getStringExtra("id_lession"));

		// Row 0's lesson 1 is already on storage, so a tap opens LessionActivity at once, with no
		// download.
		tapTopic(topics, 0);
		Intent lesson = shadowOf(topics).getNextStartedActivity();
		assertEquals(LessionActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals("Colors", lesson.getStringExtra("title_lession"));
	}

	@Test
	public void topicListDownloadsAMissingLessonThenOpensIt() throws Exception {
		TestSupport.useContentServer();
		TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
		// The first tap comes before the storage folder exists, so it must open nothing.
		tapTopicWithoutStorage(topics, 1);
		TestSupport.storage("").mkdirs(); // as the home screen does
		tapTopic(topics, 1);
		// With the folder in place, a second tap shows a progress dialog while lesson 2 downloads.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		// Waits until the server's zip of lesson 2 has been unpacked into Lession2, which may take
		// up to the 30-second limit of waitFor.
		TestSupport.waitFor(() -> TestSupport.storage("Lession2/triangle.png").exists());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent lesson = shadowOf(topics).getNextStartedActivity();
		assertEquals(LessionActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals("2", lesson.getStringExtra("id_lession"));
	}

	@Test
	public void topicListWithoutAConnectionSaysSo() {
		// With no active network, a tap on row 2 must show an AlertDialog and start nothing.
		TestSupport.disconnect();
		TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
		tapTopic(topics, 2);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertNull(shadowOf(topics).getNextStartedActivity());
	}

	@Test
	public void lessonShowsEveryPictureWithItsWord() throws Exception {
		TestSupport.putLesson(1);
		LessionActivity lesson = Robolectric.buildActivity(LessionActivity.class, lesson(LessionActivity.class, "1", "Colors"))
				.setup().get();
		LinearLayout words = (LinearLayout) lesson.findViewById(R.id.list_word);
		assertEquals("Colors", ((TextView) words.getChildAt(0)).getText().toString());
		// Child 0 holds the title. Lesson 1 has four pictures, so 9 children fit the title plus a
		// picture and a word for each, which puts the words at 2, 4, 6 and 8.
		assertEquals(9, words.getChildCount());
		assertEquals("blue", ((TextView) words.getChildAt(2)).getText().toString());
		assertEquals("yellow", ((TextView) words.getChildAt(8)).getText().toString());
	}

	@Test
	public void slideShowMovesOnByItselfAndStartsAgainAfterTheLast() throws Exception {
		TestSupport.putLesson(1);
		LessionSliceShowActivity show = Robolectric
				.buildActivity(LessionSliceShowActivity.class, lesson(LessionSliceShowActivity.class, "1", "Colors"))
				.setup().get();
		TextView word = (TextView) show.findViewById(R.id.slide_word);
		assertEquals("blue", word.getText().toString());
		String[] next = { "green", "red", "yellow", "blue" };
		for (String expected : next) {
			// Advances virtual time by exactly one slide delay, which should show the next word.
			// The last step, from yellow back to blue, checks that the show starts again after the
			// last slide.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LessionSliceShowActivity.SLIDE_DELAY_MS));
			assertEquals(expected, word.getText().toString());
		}
	}

	@Test
	public void unzipKeepsEveryEntryInsideTheUnzipLocation() throws Exception {
		File folder = TestSupport.storage("");
		folder.mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "t.zip")));
		// The second entry name climbs out of the unzip folder with "..". Each entry is given one
		// byte of content.
		for (String name : new String[] { "Lession9/cat.png", "../outside.png" }) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(1);
		}
		zip.close();
		new UnZipperTopic("t.zip", folder.getPath(), folder.getPath()).unzip();
		assertTrue(new File(folder, "Lession9/cat.png").exists());
		// The climbing entry must not be written to the folder's parent, while the ordinary entry
		// is still unpacked.
		assertFalse(new File(folder.getParentFile(), "outside.png").exists());
	}
}
