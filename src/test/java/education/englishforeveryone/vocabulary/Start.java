/*
 * Starts HomeActivity with HTTP sent through ContentServer and waits until home has downloaded
 * new_app.png and lesson 3's orange.png to storage. It then prints the app name, every button next
 * to the learn button with its content description, the new-app text and the storage listing, and
 * asserts nothing.
 */
package education.englishforeveryone.vocabulary;

import android.view.View;
import android.view.ViewGroup;

import education.englishforkid.core.constant.ConstantCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Starts the app in its host, Robolectric, against the content-server stand-in, and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		TestSupport.useContentServer();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.waitFor(() -> TestSupport.storage("new_app.png").exists()
				&& TestSupport.storage("Lession3/orange.png").exists());

		System.out.println("== " + home.getString(R.string.app_name) + " ==");
		// Reaches the buttons through learn_btt's parent, so every sibling is printed whatever its
		// id. A button is marked hidden when it or one of its ancestors is not visible.
		ViewGroup buttons = (ViewGroup) home.findViewById(R.id.learn_btt).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			System.out.println("[" + button.getContentDescription() + "]" + (button.isShown() ? "" : " (hidden)"));
		}
		System.out.println("New app: " + ConstantCore.INTRODUCE_NEW_APP_TEXT);
		System.out.println("On storage: " + Arrays.toString(TestSupport.storage("").list()));
	}
}
