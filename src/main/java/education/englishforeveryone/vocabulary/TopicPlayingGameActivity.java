/*
 * Shows the topic list for the game and, on a tap, opens PlayingGameActivity for that topic, first
 * downloading and extracting the lesson archive if its folder is missing. A row's position picks
 * the lesson number, from which the zip name, local path, folder and URL are built. The download
 * runs in an AsyncTask that streams to external storage, reports percentages to a non-cancelable
 * dialog and decides success by comparing received bytes with the reported length. On success it
 * unzips the archive, dismisses the dialog through the handler and starts the game two seconds
 * later. On failure it shows the connection dialog and opens nothing.
 */
package education.englishforeveryone.vocabulary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import education.englishforeveryone.vocabulary.adapter.TopicPlayingGameAdapter;
import education.englishforeveryone.vocabulary.constant.Constant;
import education.englishforeveryone.vocabulary.util.CommonUtils;
import education.englishforeveryone.vocabulary.util.UnZipperTopic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Displays the list of topics for the game and downloads a lesson when it is missing.
 * 
 */
public class TopicPlayingGameActivity extends Activity {

	private TopicPlayingGameAdapter topicPlayingGameAdapter;
	private AssetManager assetManager;

	/** Progress dialog type (0 - for Horizontal progress bar) */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	/** Progress Dialog */
	public static ProgressDialog mProgressDialog;

	private AdView adView;

	private File zipFileDownload;
	/**
	 * Set on each row tap and read by the download task; isDownSuccess and directory are shared
	 * the same way.
	 */
	private String unzipLocation, fileName, path, url;
	private boolean isDownSuccess = false;
	private File directory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_topics_list);

		RelativeLayout adViewContainer = (RelativeLayout) this.findViewById(R.id.adViewContainer);

		// Facebook
		adView = new AdView(this, Constant.FACEBOOK_BANNER, AdSize.BANNER_HEIGHT_50);

		// Add the ad view to your activity layout
		adViewContainer.addView(adView);

		// Request an ad
		adView.loadAd();

		// Added to HomeActivity's shared list only once, even when this screen is recreated.
		if (HomeActivity.listActivities.contains(TopicPlayingGameActivity.this) == false) {
			HomeActivity.listActivities.add(TopicPlayingGameActivity.this);
		}

		assetManager = getAssets();

		// Reuses the static topic list if another screen has already loaded it from assets.
		if (null == Constant.listTopic) {
			Constant.listTopic = CommonUtils.getListTopic(assetManager);
		}

		// Topic list
		ListView listViewTopic = (ListView) findViewById(R.id.topic_list);

		// Unlike the lesson list, this adapter gets no intents; the click listener below decides
		// what opens.
		topicPlayingGameAdapter = new TopicPlayingGameAdapter(TopicPlayingGameActivity.this, R.layout.activity_topics_item_adapter_playing_game, Constant.listTopic, assetManager);
		listViewTopic.setAdapter(topicPlayingGameAdapter);
		listViewTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Position 0 maps to lesson 1, so tapping the fifth row builds Lession5.zip and
				// folder Lession5.
				int numberLesson = position + 1;
				
				fileName = "Lession" + numberLesson + ".zip";
				path = Environment.getExternalStorageDirectory() + "/EnglishByImage2/" + "Lession" + numberLesson + ".zip";
				directory = new File(Environment.getExternalStorageDirectory() + "/EnglishByImage2/" + "Lession" + numberLesson);
				url = "http://lessons.example/EnglishByImage_1/Lession" + numberLesson + ".zip";
				
				// An existing folder counts as downloaded; without it a network check gates the
				// download.
				if (!directory.exists()) {
					// Check internet's connection
					if (CommonUtils.haveNetworkConnection(TopicPlayingGameActivity.this)) {
						
						startDownload(url, path, fileName, position + "");
						
						System.out.println("ha_test_url=" + url);


					} else {
						CommonUtils.buildDialogNotifyConnection(TopicPlayingGameActivity.this, R.drawable.ic_icon);
						return;
					}
				} else{
					if (directory.exists()) {
						
						// Opens the game for a local lesson with the topic id as text and the
						// topic name.
						Intent intent = new Intent(TopicPlayingGameActivity.this, PlayingGameActivity.class);
						intent.putExtra("id_lession", Constant.listTopic.get(position).getTopicId() + "");
						intent.putExtra("title_lession", Constant.listTopic.get(position).getName());
						
						startActivity(intent);
					}
				}

			}
		});
	}

	// start download
	public void startDownload(String url, String path, String fileName, String position) {
		// The argument order must match the strUrl indexes 0 to 3 used in doInBackground.
		new DownloadFileAsync().execute(url, path, fileName, position);
	}
	
	@Override
	protected void onDestroy() {
		adView.destroy();
		// Lets the adapter close its resources along with the ad view.
		topicPlayingGameAdapter.closeResource();
		super.onDestroy();
	}
	
	/**
	 * Background Async Task to download file
	 * */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		/**
		 * Filled from the execute parameters on the worker thread and read later on the UI thread
		 * in onPostExecute.
		 */
		String fullPathFileNameOnLocal = "";
		String fileName = "";
		int position = 0;
		
		URL url = null;

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resets the shared flag so only this run's outcome decides whether the game opens.
			isDownSuccess = false;
			mProgressDialog = new ProgressDialog(TopicPlayingGameActivity.this);
			mProgressDialog.setMessage("Downloading lesson...Please wait !");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(0);
			mProgressDialog.show();
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... strUrl) {
			try {
				url = new URL(strUrl[0]);
				fullPathFileNameOnLocal = strUrl[1];
				// get downloaded file name
				fileName = strUrl[2];
				// Turns the position text back into an index into Constant.listTopic.
				position = Integer.valueOf(strUrl[3]);
				File file = new File(fullPathFileNameOnLocal);
				// Makes sure the target file exists; the output stream then replaces its contents.
				file.createNewFile();
				Log.d("DownloadManager", "download begining");
				Log.d("DownloadManager", "download url:" + url);
				Log.d("DownloadManager", "downloaded file name:" + fileName);

				InputStream is = null;
				FileOutputStream fos = null;
				URLConnection conn = url.openConnection();
				is = conn.getInputStream();
				fos = new FileOutputStream(file);

				// this will be useful to display download percentage
				// might be -1: server did not report the length
				int lengthOfFile = conn.getContentLength();

				// create a buffer...
				int bufferSize = 23 * 1024;
				byte[] buffer = new byte[bufferSize];

				int len1 = 0;
				// this will be used in to publish the number of progress
				long total = 0;

				BufferedInputStream bis = new BufferedInputStream(is, bufferSize);
				// the first pass publishes 0% before anything is read
				while (len1 != -1) {
					// The loop publishes before writing each chunk, so the first report is 0% and
					// each report covers the bytes read up to the previous pass. Example: 11776 of
					// 47104 bytes gives 1177600 / 47104 = 25%.
					total += len1;
					publishProgress("" + (int) ((total * 100) / lengthOfFile));
					fos.write(buffer, 0, len1);
					len1 = bis.read(buffer, 0, buffer.length);
				}

				// Fewer bytes than the reported length marks the download as failed.
				if (total < lengthOfFile) {
					isDownSuccess = false;
				} else {
					isDownSuccess = true;
				}

				fos.flush();
				fos.close();
				bis.close();

			} catch (Exception e) {
				// Any exception is logged; if it occurs before the length check, the flag stays
				// false.
				Log.e("DownloadManager", "download failed", e);
			}
			return null;
		}

		/**
		 * Updating progress bar
		 * */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		// Unzips the downloaded lesson, then opens the game; a failed download opens nothing
		@Override
		protected void onPostExecute(String file_url) {
			
			// Extraction happens on the UI thread and only when the zip exists on disk.
			if (isDownSuccess) {
				unzipLocation = Environment.getExternalStorageDirectory() + "/EnglishByImage2/";

				// locate file zip
				zipFileDownload = new File(fullPathFileNameOnLocal);
				if (zipFileDownload.exists()) {
					UnZipperTopic unZipper = new UnZipperTopic(fileName, Environment.getExternalStorageDirectory() + "/EnglishByImage2", unzipLocation);
					unZipper.unzip();
				}
			} else {
				CommonUtils.buildDialogNotifyConnection(TopicPlayingGameActivity.this, R.drawable.ic_icon);
			}

			// dismiss the dialog after the file was downloaded
			handler.sendEmptyMessage(0);
			// The dialog is dismissed whether or not the download succeeded; only a success goes
			// on to open the game.
			if (!isDownSuccess) {
				return;
			}

			// The game starts 2000 ms later, for the topic at the downloaded row's position.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// open the game
					Intent intent = new Intent(TopicPlayingGameActivity.this, PlayingGameActivity.class);
					intent.putExtra("id_lession", Constant.listTopic.get(position).getTopicId() + "");
					intent.putExtra("title_lession", Constant.listTopic.get(position).getName());
					
					startActivity(intent);
				}
			}, 2000);

		}
	}

	// Dismisses the progress dialog
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismisses the dialog if one was created, then clears the keep-screen-on window flag.
			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
			}
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	};
}
