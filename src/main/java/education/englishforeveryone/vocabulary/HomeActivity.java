/*
 * Runs the app's home screen. In the background it fetches a remote status text whose lines
 * overwrite shared static settings in Constant and ConstantCore, then downloads a promo image
 * named by those settings. On the main thread it loads a banner and an interstitial ad, counts
 * launches in shared preferences, and starts up to three background threads that download and
 * unzip lesson archives into external storage. The buttons open the topic screens, the store or a
 * Facebook invite. The back press shows an exit dialog that depends on the promo image. The
 * callback manager must exist before onActivityResult forwards results to it.
 */
package education.englishforeveryone.vocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import education.englishforeveryone.vocabulary.DAO.SongDAO;
import education.englishforeveryone.vocabulary.constant.Constant;
import education.englishforkid.core.constant.ConstantCore;
import education.englishforeveryone.vocabulary.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class HomeActivity extends Activity {
	public static ArrayList<Activity> listActivities = new ArrayList<Activity>();
	Bitmap bitmapImageAd;

	public static ProgressDialog mProgressDialog;
	public SongDAO songDAO;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private InterstitialAd interstitialAd;
	private AdView adView;

	/**
	 * The root folder and the three lesson folders. On later launches, whether each lesson folder
	 * exists decides which archive download starts.
	 */
	private File directory;
	private File directoryLession20;
	private File directoryLession60;
	private File directoryLession106;

	private ImageButton moreAppBtn, rateBtn;
	private ImageButton inviteFriendBtn;

	private CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before any of the Facebook ad, invite or callback objects below
		// are created.
		FacebookSdk.sdkInitialize(getApplicationContext());

		// The status fetch runs only with a network connection and off the main thread. Its
		// results land in static fields that onBackPressed and downloadImageAdThread read later.
		if (CommonUtils.haveNetworkConnection(getApplicationContext())) {
			new GetStringFromUrl()
					.execute("http://content-server.example/APP_STATUS/EnglishVocabulary.txt");
		}

		setContentView(R.layout.activity_vocabulary);

		RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
		// The placement is read from Constant.FACEBOOK_BANNER at this moment. A value that the
		// status task writes afterwards does not change this banner.
		adView = new AdView(this, Constant.FACEBOOK_BANNER, AdSize.BANNER_HEIGHT_50);
		adViewContainer.addView(adView);

		adView.setAdListener(new BannerAd());

		adView.loadAd();

		// Instantiate an InterstitialAd object
		interstitialAd = new InterstitialAd(this, Constant.FACEBOOK_POPUP);
		interstitialAd.setAdListener(new AdPopUp());
		interstitialAd.loadAd();

		// The launch counter is read, incremented, committed synchronously and then copied to
		// Constant.countAccess. The first launch stores 1 and the third stores 3, so the
		// interstitial checks below (above 1) skip the ad only on the very first launch.
		SharedPreferences settings = getSharedPreferences("ENGLISH_VOCABULARY",
				Context.MODE_PRIVATE);
		int countAccess = settings.getInt("RUN_TIMES", 0) + 1;
		settings.edit().putInt("RUN_TIMES", countAccess).commit();
		Constant.countAccess = settings.getInt("RUN_TIMES", 0);

		directory = new File(Environment.getExternalStorageDirectory()
				+ "/EnglishByImage2");

		directoryLession20 = new File(Environment.getExternalStorageDirectory()
				+ "/EnglishByImage2/Lession20");

		directoryLession60 = new File(Environment.getExternalStorageDirectory()
				+ "/EnglishByImage2/Lession60");

		directoryLession106 = new File(
				Environment.getExternalStorageDirectory()
						+ "/EnglishByImage2/Lession106");

		// firstRun is captured before mkdir. Otherwise creating the folder would hide the
		// first-run state from the branch below.
		boolean firstRun = !directory.exists();
		if (!directory.exists()) {
			directory.mkdir();
		}

		// On a first run, all three archives are requested, or a no-connection dialog is shown
		// when offline. On later runs, each archive is fetched again only while its matching
		// lesson folder is absent, and nothing is shown when offline.
		if (firstRun) {
			if (CommonUtils.haveNetworkConnection(this)) {
				startDownloadWithFirstThread();
				startDownloadWithSecondThread();
				startDownloadWithThirdThread();
			} else {
				CommonUtils.buildDialogNotifyConnection(HomeActivity.this,
						R.drawable.ic_icon);
			}
		} else {
			if (CommonUtils.haveNetworkConnection(this)) {
				if (!directoryLession20.exists()) {
					startDownloadWithFirstThread();
				}

				if (!directoryLession60.exists()) {
					startDownloadWithSecondThread();
				}

				if (!directoryLession106.exists()) {
					startDownloadWithThirdThread();
				}
			}
		}

		rateBtn = (ImageButton) findViewById(R.id.rate_btt);
		moreAppBtn = (ImageButton) findViewById(R.id.more_app_btt);

		ImageButton btt_learning = (ImageButton) findViewById(R.id.learn_btt);
		ImageButton btt_testing = (ImageButton) findViewById(R.id.quiz_btt);
		ImageButton btt_playing_game = (ImageButton) findViewById(R.id.play_btt);

		btt_learning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The next screen is started first, and the interstitial then appears over it, but
				// only when countAccess is above 1.
				final Intent intent = new Intent(HomeActivity.this,
						TopicActivity.class);
				startActivity(intent);
				if (Constant.countAccess > 1) {
					interstitialAd.show();
				}
			}
		});

		btt_testing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(HomeActivity.this,
						TopicTestingActivity.class);
				startActivity(intent);
				if (Constant.countAccess > 1) {
					interstitialAd.show();
				}
			}
		});

		btt_playing_game.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(HomeActivity.this,
						TopicPlayingGameActivity.class);
				startActivity(intent);
				if (Constant.countAccess > 1) {
					interstitialAd.show();
				}
			}
		});

		moreAppBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String url = getResources().getString(
						R.string.more_app_url);
				// Opens the more_app_url string resource in whatever app handles ACTION_VIEW.
				Intent localIntent = new Intent(Intent.ACTION_VIEW);
				localIntent.setData(Uri.parse(url));
				startActivity(localIntent);
			}
		});

		rateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The store page address is built from this app's package name, so it follows the
				// package without a separate constant.
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://market.android.com/details?id="
								+ getPackageName()));
				startActivity(browserIntent);

			}
		});

		// Created before the invite button is wired, because both inviteFriend and
		// onActivityResult use this same manager.
		callbackManager = CallbackManager.Factory.create();

		inviteFriendBtn = (ImageButton) findViewById(R.id.inviteFacebook);
		inviteFriendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inviteFriend();

			}
		});

	}

	/**
	 * Listens to the banner and only logs successful loads and errors with the placement id.
	 * Clicks and impressions are ignored.
	 */
	public class BannerAd implements AdListener {

		@Override
		public void onAdClicked(Ad ad) {

		}

		@Override
		public void onAdLoaded(Ad ad) {
			Log.i("AD_LOAD", "load_ad=" + ad.getPlacementId());

		}

		@Override
		public void onError(Ad ad, AdError adError) {
			Log.i("AD_LOAD", "load_ad=" + ad.getPlacementId() + "/"
					+ adError.getErrorMessage());

		}

		@Override
		public void onLoggingImpression(Ad ad) {

		}
	}

	/**
	 * Listens to the interstitial and only logs load, error and display events. Nothing reloads
	 * the ad after it is dismissed.
	 */
	public class AdPopUp implements InterstitialAdListener {

		@Override
		public void onAdClicked(Ad ad) {

		}

		@Override
		public void onAdLoaded(Ad ad) {
			Log.i("FACE_POPOUP_LOAD", "LOAD_OK");
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			Log.i("FACE_POPOUP_LOAD", "LOAD_ERROR");
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {

		}

		@Override
		public void onInterstitialDisplayed(Ad ad) {
			Log.i("FACE_POPOUP_LOAD", "DISPLAY");

		}

		@Override
		public void onLoggingImpression(Ad ad) {

		}
	}

	/**
	 * Does nothing when the invite dialog cannot be shown. Each call builds a new dialog and
	 * registers a new callback. The result comes back through onActivityResult into
	 * callbackManager, which then calls onSuccess or onError here.
	 */
	public void inviteFriend() {

		if (AppInviteDialog.canShow()) {
			AppInviteContent content = new AppInviteContent.Builder()
					.setApplinkUrl(Constant.appLinkUrl)
					.setPreviewImageUrl(Constant.previewImageUrl)
					.build();

			AppInviteDialog appInviteDialog = new AppInviteDialog(
					HomeActivity.this);

			appInviteDialog.registerCallback(callbackManager,
					new FacebookCallback<AppInviteDialog.Result>() {

						@Override
						public void onSuccess(
								AppInviteDialog.Result result) {

							Log.d("Invitation", "Invitation Sent Successfully");

						}

						@Override
						public void onCancel() {

						}

						@Override
						public void onError(FacebookException e) {
							Log.d("Invitation",
									"Error Occured="
											+ e.toString());
						}
					});

			appInviteDialog.show(content);
		}

	}

	@Override
	public void onBackPressed() {

		// The promo image path is the root folder plus the server-provided IMAGE_AD_NAME, the same
		// path that downloadImageAdThread writes to.
		String fileAdNameOnSDCard = Environment.getExternalStorageDirectory()
				+ "/EnglishByImage2/" + ConstantCore.IMAGE_AD_NAME;

		File newFile = new File(fileAdNameOnSDCard);

		Log.i("test show dialog", ConstantCore.IMAGE_AD_NAME.length() + "");

		// The rich dialog is used only when the image file exists, the name is non-empty and the
		// path resolves inside the root folder. Otherwise the plain alert below is shown.
		if (newFile.exists() && ConstantCore.IMAGE_AD_NAME.length() != 0
				&& isInsideFolder(new File(Environment.getExternalStorageDirectory()
						+ "/EnglishByImage2"), newFile)) {

			// If the exception is thrown, finish() is called but the method still goes on to build
			// and show the dialog.
			try {
				bitmapImageAd = getBitmapFromSdcard(fileAdNameOnSDCard);
			} catch (IOException e) {

				e.printStackTrace();

				HomeActivity.this.finish();
			}

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.quit_dialog);
			dialog.setTitle(R.string.promt_exit);
			dialog.setCancelable(true);

			TextView text = (TextView) dialog.findViewById(R.id.textIntroduce);
			// The promo text and the rate request are labelled "1/" and "2/" as two numbered
			// sections of one dialog.
			text.setText("1/ " + ConstantCore.INTRODUCE_NEW_APP_TEXT);

			ImageView img = (ImageView) dialog.findViewById(R.id.imageIntroduce);
			img.setImageBitmap(bitmapImageAd);

			ImageButton downloadBtt = (ImageButton) dialog.findViewById(R.id.downloadBtt);
			downloadBtt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = ConstantCore.NEW_APP_LINK;
					Intent localIntent = new Intent(Intent.ACTION_VIEW);
					localIntent.setData(Uri.parse(url));
					startActivity(localIntent);

				}
			});

			ImageButton inviteFaceBtt = (ImageButton) dialog.findViewById(R.id.inviteFaceBtt);
			inviteFaceBtt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					inviteFriend();

				}
			});

			TextView textAskRate = (TextView) dialog.findViewById(R.id.textAskRate);
			textAskRate.setText("2/ If it is useful, please rate and share it." +
					"\nIt is best way to help everybody improve English");

			ImageButton rateBtt = (ImageButton) dialog.findViewById(R.id.rate_app);
			rateBtt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Records the rate choice in the same preferences file as RUN_TIMES before the
					// store page is opened.
					getSharedPreferences("ENGLISH_VOCABULARY",
							Context.MODE_PRIVATE).edit()
							.putInt("RATE_IT", 1)
							.commit();
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://market.android.com/details?id="
									+ getPackageName()));
					startActivity(browserIntent);
				}
			});

			ImageButton quitBtt = (ImageButton) dialog.findViewById(R.id.quit_app);
			quitBtt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both static popup flags are cleared before finishing, so they hold false
					// when this activity closes through quit.
					Constant.SHOW_POPUP_CLICK_BUTTON_HOME_PAGE = false;
					Constant.SHOW_POPUP_CLICK_BUTTON_RETURN_HOME = false;
					HomeActivity.this.finish();

				}
			});

			dialog.show();
		} else {

			// The fallback alert cannot be dismissed by tapping outside it. Rate opens the store
			// and leaves the activity running, Quit clears the flags and finishes, and Cancel only
			// closes the alert.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.ic_icon)
					.setTitle(R.string.promt_exit)
					.setMessage(
							"If it is useful, please rate it."
									+ "\nIt is best way to share it to everybody\n")
					.setCancelable(false)
					.setPositiveButton("Rate View",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									Intent browserIntent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("https://market.android.com/details?id="
													+ getPackageName()));
									startActivity(browserIntent);
								}
							})
					.setNeutralButton(R.string.quit,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									Constant.SHOW_POPUP_CLICK_BUTTON_HOME_PAGE = false;
									Constant.SHOW_POPUP_CLICK_BUTTON_RETURN_HOME = false;
									HomeActivity.this.finish();

								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Deletes depth-first, removing the children before their directory, because File.delete fails
	 * on a non-empty directory.
	 */
	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Activation here and deactivation in onPause are paired, so app events track the time
		// this screen is in the foreground.
		AppEventsLogger.activateApp(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	/**
	 * Each starter spawns a plain thread that is not tied to the activity lifecycle. The download
	 * keeps running after the activity finishes.
	 */
	private void startDownloadWithFirstThread() {
		Thread t = new Thread(new DownloadFirstThreadRunnable());
		t.start();
	}

	private void startDownloadWithSecondThread() {
		Thread t = new Thread(new DownloadSecondThreadRunnable());
		t.start();
	}

	private void startDownloadWithThirdThread() {
		Thread t = new Thread(new DownloadThirdThreadRunnable());
		t.start();
	}

	/**
	 * Each runnable only forwards to its matching download method, so that the three archives
	 * download in parallel.
	 */
	class DownloadFirstThreadRunnable implements Runnable {

		@Override
		public void run() {
			downloadWithFirstThread();
		}

	}

	class DownloadSecondThreadRunnable implements Runnable {

		@Override
		public void run() {
			downloadWithSecondThread();
		}

	}

	class DownloadThirdThreadRunnable implements Runnable {

		@Override
		public void run() {
			downloadWithThirdThread();
		}

	}

	/**
	 * Saves the archive as a zip in the root folder under the given file name, and CommonUtils
	 * downloads and unzips it from there. The three methods differ only in the remote archive and
	 * the local name.
	 */
	private void downloadWithFirstThread() {

		String fullPathFileNameOnLocal = Environment
				.getExternalStorageDirectory()
				+ "/EnglishByImage2"
				+ "/Lession1_20.zip";
		String fileNameOnLocal = "Lession1_20.zip";
		CommonUtils.downloadUnzipFileFromUrl(
				"http://content-server.example/EnglishByImage_1/Lession_1_20.zip",
				fullPathFileNameOnLocal, fileNameOnLocal);

	}

	private void downloadWithSecondThread() {
		String fullPathFileNameOnLocal = Environment
				.getExternalStorageDirectory()
				+ "/EnglishByImage2"
				+ "/Lession21_60.zip";
		String fileNameOnLocal = "Lession21_60.zip";
		CommonUtils.downloadUnzipFileFromUrl(
				"http://content-server.example/EnglishByImage_1/Lession_21_60.zip",
				fullPathFileNameOnLocal, fileNameOnLocal);

	}

	private void downloadWithThirdThread() {
		String fullPathFileNameOnLocal = Environment
				.getExternalStorageDirectory()
				+ "/EnglishByImage2"
				+ "/Lession61_106.zip";
		String fileNameOnLocal = "Lession61_106.zip";
		CommonUtils.downloadUnzipFileFromUrl(
				"http://content-server.example/EnglishByImage_1/Lession_61_106.zip",
				fullPathFileNameOnLocal, fileNameOnLocal);

	}

	@Override
	protected void onDestroy() {
		// The interstitial is null-checked, but adView is destroyed directly because onCreate
		// always creates it.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Static, so the task holds no reference to the activity. It communicates only through static
	 * fields, and each line position maps to one setting.
	 */
	public static class GetStringFromUrl extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				URL requestUrl = new URL(params[0]);
				URLConnection con = requestUrl.openConnection();
				BufferedReader r = new BufferedReader(new InputStreamReader(
						con.getInputStream()));
				String line;
				int countLine = 1;

				// Reads at most six lines of app status settings
				while ((line = r.readLine()) != null && countLine <= 6) {
					if (countLine == 1 && line.length() > 0) {
						Log.d("CHECK_FILE", "CHECK_FILE=" + line);
						// A first line of "<!DOCTYPE html>" stops parsing with every setting left
						// at its old value. The image download and the "" result still follow.
						if ("<!DOCTYPE html>".equals(line)) {
							break;
						} else {
							ConstantCore.INTRODUCE_NEW_APP_TEXT = line;
						}
					} else if (countLine == 2 && line.length() > 0) {
						Log.d("CHECK_FILE", "CHECK_FILE=" + line);
						ConstantCore.NEW_APP_LINK = line.trim();
					} else if (countLine == 3 && line.length() > 0) {
						Log.d("CHECK_FILE", "CHECK_FILE=" + line);
						ConstantCore.IMAGE_AD_NAME = line.trim();
					} else if (countLine == 4 && line.length() > 0) {
						String faceBanner = line.trim();
						Log.d("CHECK_FILE", "CHECK_FILE=" + faceBanner);
						if (!Constant.FACEBOOK_BANNER.equals(faceBanner)) {
							Constant.FACEBOOK_BANNER = line.trim();
						}
					} else if (countLine == 5 && line.length() > 0) {
						String facePopup = line.trim();
						Log.d("CHECK_FILE", "CHECK_FILE=" + facePopup);
						if (!Constant.FACEBOOK_POPUP.equals(facePopup)) {
							Constant.FACEBOOK_POPUP = line.trim();
						}
					} else if (countLine == 6 && line.length() > 0) {
						int status = Integer.parseInt(line.trim());
						Log.d("CHECK_FILE", "CHECK_FILE=" + status);
						if (Constant.ADMOB_STATUS_FROM_SERVER != status) {
							Constant.ADMOB_STATUS_FROM_SERVER = Integer.parseInt(line.trim());
						}
					}

					countLine++;
				}
				r.close();

				Log.d("INTRODUCE_NEW_APP_TEXT", "INTRODUCE_NEW_APP_TEXT: "
						+ ConstantCore.INTRODUCE_NEW_APP_TEXT);
				Log.d("NEW_APP_LINK", "NEW_APP_LINK: "
						+ ConstantCore.NEW_APP_LINK);
				Log.d("IMAGE_AD_NAME", "IMAGE_AD_NAME: "
						+ ConstantCore.IMAGE_AD_NAME);

				Log.d("FACEBOOK_BANNER", "FACEBOOK_BANNER: "
						+ Constant.FACEBOOK_BANNER);
				Log.d("FACEBOOK_POPUP", "FACEBOOK_POPUP: "
						+ Constant.FACEBOOK_POPUP);
				Log.d("ADMOB_STATUS_FROM_SERVER", "ADMOB_STATUS_FROM_SERVER: "
						+ Constant.ADMOB_STATUS_FROM_SERVER);

				// Runs synchronously on this worker thread after parsing, so it sees the
				// IMAGE_AD_NAME just read.
				downloadImageAdThread();
				return "";
			} catch (Exception e) {
				Log.e("Get Url", "Error in downloading: " + e.toString());
			}
			// null marks a failed fetch, but onPostExecute only logs and behaves the same for
			// either result.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The result argument is not consulted. The check only logs when both the promo text
			// and the image name are set.
			if (!"".equals(ConstantCore.INTRODUCE_NEW_APP_TEXT)
					&& !"".equals(ConstantCore.IMAGE_AD_NAME)) {
				Log.i("dowload","dowload: ");
			}

			Log.i("test_result_server", "Constant.ADMOB_STATUS_FROM_SERVER: "
					+ Constant.ADMOB_STATUS_FROM_SERVER);

		}

	}

	/**
	 * Runs on the calling thread and does no threading of its own. The URL is the base link plus
	 * the image name.
	 */
	public static void downloadImageAdThread() {

		final String url = ConstantCore.LINK_DOWNLOAD_IMAGE_AD
				+ ConstantCore.IMAGE_AD_NAME;
		Log.i("URL", "url= " + url);

		final String fileAdNameOnSDCard = Environment
				.getExternalStorageDirectory() + "/EnglishByImage2/"
				+ ConstantCore.IMAGE_AD_NAME;
		Log.i("fileAdNameOnSDCard", "fileAdNameOnSDCard= "
				+ fileAdNameOnSDCard);

		File newFile = new File(fileAdNameOnSDCard);
		File adFolder = new File(Environment.getExternalStorageDirectory()
				+ "/EnglishByImage2");
		// Downloads only when the file is missing and its canonical path stays inside the root
		// folder. A name such as "../x" resolves outside and is skipped.
		if (!newFile.exists() && isInsideFolder(adFolder, newFile)) {
			CommonUtils.downloadFileFromUrl(url, Environment
							.getExternalStorageDirectory()
							+ "/EnglishByImage2", ConstantCore.IMAGE_AD_NAME);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding here is what lets the invite dialog's registered callback receive its result.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	private Bitmap getBitmapFromSdcard(String strName) throws IOException {
		// decodeFile reports an unreadable file by returning null rather than throwing.
		return BitmapFactory.decodeFile(strName);
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			// The trailing separator stops prefix matches on sibling folders.
			// "/sd/EnglishByImage2x/a" does not start with "/sd/EnglishByImage2/", so it counts as
			// outside.
			String folderPath = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the folder, so the caller skips
			// it.
			return false;
		}
	}

}
