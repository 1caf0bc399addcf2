/*
 * Robolectric tests for the home screen. startOffline cuts the network and sets targetSdkVersion
 * before building HomeActivity, and nextStarted reads the intent a click started. The tests cover
 * start-up work against the content server, the buttons to the three main screens with the
 * interstitial from the second run, the more-apps, rate and invite buttons, and the two dialogs
 * shown on back.
 */
package education.englishforeveryone.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import education.englishforeveryone.vocabulary.constant.Constant;
import education.englishforkid.core.constant.ConstantCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private static final String MARKET = "https://market.android.com/details?id=education.englishforeveryone.vocabulary";

	private HomeActivity startOffline() {
		TestSupport.disconnect();
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 34;
		// Each call builds a fresh HomeActivity, so two calls in one test count as two runs of the
		// app.
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private Intent nextStarted(HomeActivity home) {
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void startCountsRunsReadsTheStatusAndDownloadsTheContent() throws Exception {
		TestSupport.useContentServer();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		// Start-up downloads run in the background, so the test polls until the ad image and files
		// of lessons 1 and 3 are non-empty.
		TestSupport.waitFor(() -> TestSupport.storage("new_app.png").length() > 0
				&& TestSupport.storage("Lession1/yellow.png").length() > 0
				&& TestSupport.storage("Lession3/orange.png").length() > 0);
		// A first start stores RUN_TIMES 1 in the ENGLISH_VOCABULARY preferences and mirrors it in
		// Constant.countAccess.
		assertEquals(1, home.getSharedPreferences("ENGLISH_VOCABULARY", Context.MODE_PRIVATE).getInt("RUN_TIMES", 0));
		assertEquals(1, Constant.countAccess);
		assertEquals("Learn words by sound: our new app", ConstantCore.INTRODUCE_NEW_APP_TEXT);
		assertEquals("http://content-server.example/NEW_APP/WordsBySound", ConstantCore.NEW_APP_LINK);
		// The status text replaces the placeholder ad placements and sets the ad status to 1.
		assertEquals("BANNER_PLACEMENT_FROM_SERVER", Constant.FACEBOOK_BANNER);
		assertEquals("POPUP_PLACEMENT_FROM_SERVER", Constant.FACEBOOK_POPUP);
		assertEquals(1, Constant.ADMOB_STATUS_FROM_SERVER);
	}

	@Test
	public void learnQuizAndPlayOpenTheirScreensWithTheInterstitialFromTheSecondRun() {
		HomeActivity first = startOffline();
		first.findViewById(R.id.learn_btt).performClick();
		assertEquals(TopicActivity.class.getName(), nextStarted(first).getComponent().getClassName());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

		HomeActivity second = startOffline();
		second.findViewById(R.id.quiz_btt).performClick();
		assertEquals(TopicTestingActivity.class.getName(), nextStarted(second).getComponent().getClassName());
		second.findViewById(R.id.play_btt).performClick();
		assertEquals(TopicPlayingGameActivity.class.getName(), nextStarted(second).getComponent().getClassName());
		// Both clicks of the second run log an interstitial, giving 2.
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void moreAppsRateAndInvite() {
		HomeActivity home = startOffline();
		home.findViewById(R.id.more_app_btt).performClick();
		assertEquals(home.getString(R.string.more_app_url), nextStarted(home).getDataString());
		home.findViewById(R.id.rate_btt).performClick();
		assertEquals(MARKET, nextStarted(home).getDataString());
		home.findViewById(R.id.inviteFacebook).performClick();
		// The invite is checked through the first log line of its dialog, which must carry
		// Constant.appLinkUrl.
		assertTrue(ShadowLog.getLogsForTag("AppInviteDialog").get(0).msg.contains(Constant.appLinkUrl));
	}

	@Test
	public void backWithoutTheAdImageAsksToRateOrQuit() {
		// An empty ad image name selects the plain dialog with Rate. Its neutral button finishes
		// the activity once the looper has run.
		ConstantCore.IMAGE_AD_NAME = "";
		HomeActivity home = startOffline();
		home.onBackPressed();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate View", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backWithTheAdImageShowsTheNewAppAndRates() throws Exception {
		ConstantCore.IMAGE_AD_NAME = "new_app.png";
		ConstantCore.INTRODUCE_NEW_APP_TEXT = "A new app";
		HomeActivity home = startOffline();
		// The ad image is copied into storage after the screen starts, since only the back press
		// needs it.
		Files.copy(new File("stubs/content/IMAGE_AD/new_app.png").toPath(), TestSupport.storage("new_app.png").toPath());
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog numbers the introduction text, here as 1/.
		assertEquals("1/ A new app", ((TextView) dialog.findViewById(R.id.textIntroduce)).getText().toString());
		dialog.findViewById(R.id.rate_app).performClick();
		assertEquals(MARKET, nextStarted(home).getDataString());
		// Rating also stores RATE_IT 1 in the same preferences, and quit then finishes the
		// activity.
		assertEquals(1, home.getSharedPreferences("ENGLISH_VOCABULARY", Context.MODE_PRIVATE).getInt("RATE_IT", 0));
		dialog.findViewById(R.id.quit_app).performClick();
		assertTrue(home.isFinishing());
	}
}
