/*
 * Lists a downloaded lesson as a column of pictures, each above its word. The intent extras give
 * the title and the lesson id. CommonUtils.getListPicture reads the lesson folder on external
 * storage, and CommonUtils.getWord derives each word from a file name.
 */
package education.englishforeveryone.vocabulary;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import education.englishforeveryone.vocabulary.util.CommonUtils;

import java.io.File;

/**
 * Shows every picture of the lesson EnglishByImage2/Lession{id_lession} with its word.
 */
public class LessionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lession);

		((TextView) findViewById(R.id.title_lession)).setText(getIntent().getStringExtra("title_lession"));

		LinearLayout listWord = (LinearLayout) findViewById(R.id.list_word);
		// Pictures come sorted by file name. An absent folder gives an empty list and so an empty
		// column.
		for (File picture : CommonUtils.getListPicture(getIntent().getStringExtra("id_lession"))) {
			ImageView image = new ImageView(this);
			image.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
			listWord.addView(image);

			TextView word = new TextView(this);
			word.setText(CommonUtils.getWord(picture));
			word.setGravity(Gravity.CENTER_HORIZONTAL);
			listWord.addView(word);
		}
	}
}
