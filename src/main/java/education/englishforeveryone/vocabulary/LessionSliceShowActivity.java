/*
 * Runs a timed slide show over one lesson's pictures. onCreate loads the sorted list once and
 * shows index 0. Each showSlide posts nextSlide on the main-thread Handler, which advances index
 * and calls showSlide again. That single chain of posts keeps the show going until onDestroy
 * removes it.
 */
package education.englishforeveryone.vocabulary;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import education.englishforeveryone.vocabulary.util.CommonUtils;

import java.io.File;
import java.util.List;

/**
 * Shows the lesson's pictures one at a time, each with its word, and moves on
 * every few seconds, from the last back to the first.
 */
public class LessionSliceShowActivity extends Activity {
	public static final long SLIDE_DELAY_MS = 3000;

	private final Handler handler = new Handler();
	private List<File> pictures;
	private int index = 0;
	private ImageView image;
	private TextView word;

	private final Runnable nextSlide = new Runnable() {
		@Override
		public void run() {
			// Wraps around: with 4 pictures, index 3 becomes (3 + 1) % 4 = 0.
			index = (index + 1) % pictures.size();
			showSlide();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lession_slice_show);

		((TextView) findViewById(R.id.title_lession)).setText(getIntent().getStringExtra("title_lession"));
		image = (ImageView) findViewById(R.id.slide_image);
		word = (TextView) findViewById(R.id.slide_word);

		pictures = CommonUtils.getListPicture(getIntent().getStringExtra("id_lession"));
		// An empty lesson starts no chain, so nextSlide never takes a modulo by zero.
		if (!pictures.isEmpty()) {
			showSlide();
		}
	}

	private void showSlide() {
		File picture = pictures.get(index);
		image.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
		word.setText(CommonUtils.getWord(picture));
		handler.postDelayed(nextSlide, SLIDE_DELAY_MS);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending post so no slide runs after the screen is gone.
		handler.removeCallbacks(nextSlide);
		super.onDestroy();
	}
}
