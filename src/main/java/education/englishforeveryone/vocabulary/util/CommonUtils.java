/*
 * Helpers shared by the lesson screens: checking the network, reading topics from the assets,
 * finding a lesson's pictures on external storage, turning a picture file into its word, and
 * downloading and unzipping lesson content. The zip is saved in the folder of zipPath and
 * extracted there, creating the Lession{id} folders that getListPicture reads.
 */
package education.englishforeveryone.vocabulary.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import education.englishforeveryone.vocabulary.DTO.TopicDTO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonUtils {

	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}

	public static void buildDialogNotifyConnection(Activity activity, int icon) {
		// The OK button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(activity).setIcon(icon)
				.setTitle("No internet connection")
				.setMessage("Please connect to the internet and try again.")
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Reads the topics from the assets: one name a line, its line number is its id. */
	public static List<TopicDTO> getListTopic(AssetManager assetManager) {
		List<TopicDTO> list = new ArrayList<TopicDTO>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					assetManager.open("topics.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The id is the count so far plus one, so the first line gets 1 and matches folder
				// Lession1.
				list.add(new TopicDTO(list.size() + 1, line.trim(), null, null));
			}
			reader.close();
		} catch (IOException e) {
			// On failure the topics read so far are still returned, possibly none.
			Log.e("CommonUtils", "Cannot read the topics", e);
		}
		return list;
	}

	/** The pictures of EnglishByImage2/Lession{id}, sorted by name; each is named after its word. */
	public static List<File> getListPicture(String lessonId) {
		List<File> pictures = new ArrayList<File>();
		File[] files = new File(Environment.getExternalStorageDirectory()
				+ "/EnglishByImage2/Lession" + lessonId).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					pictures.add(file);
				}
			}
		}
		// File compares by path, so within one folder the order is by name: blue, green, red,
		// yellow.
		Collections.sort(pictures);
		return pictures;
	}

	public static String getWord(File picture) {
		String name = picture.getName();
		int dot = name.lastIndexOf('.');
		// Cuts the last extension, so red.png gives red. A name whose only dot comes first, like
		// .hidden, stays whole.
		return dot > 0 ? name.substring(0, dot) : name;
	}

	public static boolean downloadFileFromUrl(String url, String folder, String fileName) {
		try {
			InputStream in = new URL(url).openStream();
			// The folder is made only after the connection opens.
			new File(folder).mkdirs();
			writeFile(in, new File(folder, fileName));
			in.close();
			return true;
		} catch (IOException e) {
			Log.e("CommonUtils", "Cannot download " + url, e);
			return false;
		}
	}

	/** Downloads a zip to zipPath, then unzips it into its folder, EnglishByImage2. */
	public static void downloadUnzipFileFromUrl(String url, String zipPath, String zipFileName) {
		String folder = new File(zipPath).getParent();
		// Unzips only when the download reports success, reading and extracting in that same
		// folder.
		if (downloadFileFromUrl(url, folder, zipFileName)) {
			new UnZipperTopic(zipFileName, folder, folder).unzip();
		}
	}

	static void writeFile(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		out.close();
	}
}
