/*
 * Helpers shared by the tests. They start ContentServer and make it the HTTP proxy, remove the
 * active network, name paths in the app's EnglishByImage2 folder on external storage, copy a
 * lesson from stubs/content, and poll a condition while running the main Looper.
 */
package education.englishforeveryone.vocabulary;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import contentserver.ContentServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Starts the content-server stand-in once, and puts lessons on storage. */
class TestSupport {
	/**
	 * Created on first use and kept afterwards, so repeated calls reuse one server and its port.
	 */
	private static ContentServer server;

	static void useContentServer() throws IOException {
		if (server == null) {
			server = new ContentServer(new File("stubs/content"));
			server.useAsProxy();
		}
	}

	static void disconnect() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null active network info makes the app's connection check find no network.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	static File storage(String path) {
		// Called with no sub-path, it names the EnglishByImage2 folder itself, which tests create
		// with mkdirs.
		return new File(Environment.getExternalStorageDirectory(), "EnglishByImage2/" + path);
	}

	/** Copies the stand-in's lesson n to storage, as a download would. */
	static void putLesson(int n) throws IOException {
		File lesson = storage("Lession" + n);
		lesson.mkdirs();
		// listFiles returns null when the source lesson folder is missing, which makes this loop
		// throw NullPointerException.
		for (File picture : new File("stubs/content/EnglishByImage_1/Lession" + n).listFiles()) {
			// Files.copy throws FileAlreadyExistsException if the picture is already on storage,
			// so copying the same lesson twice in one test fails.
			Files.copy(picture.toPath(), new File(lesson, picture.getName()).toPath());
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Real-clock limit of 30 seconds, after which the test fails with "timed out".
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Sleeping lets background threads such as downloads go on. Idling then runs whatever
			// they posted to the main Looper, such as a dialog dismissal. A condition already true
			// returns at once, without sleeping or idling.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
