/*
 * Runs a typed quiz over the pictures of every lesson found on storage. onCreate fills
 * Constant.listTopic from topics.txt on first use, then gathers each topic's Lession folder
 * pictures in topic order. showPicture and check step through them with index and score, giving
 * one try per picture and ending on the score.
 */
package education.englishforeveryone.vocabulary;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import education.englishforeveryone.vocabulary.DTO.TopicDTO;
import education.englishforeveryone.vocabulary.constant.Constant;
import education.englishforeveryone.vocabulary.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The quiz on the lessons that are on storage: the user types the word of
 * each picture.
 */
public class TopicTestingActivity extends Activity {

	private final List<File> pictures = new ArrayList<File>();
	private int index = 0;
	private int score = 0;

	private ImageView image;
	private EditText answer;
	private Button check;
	private TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_testing);

		image = (ImageView) findViewById(R.id.quiz_image);
		answer = (EditText) findViewById(R.id.quiz_answer);
		check = (Button) findViewById(R.id.quiz_check);
		result = (TextView) findViewById(R.id.quiz_result);

		// Constant.listTopic is a static cache shared across screens, read from the assets only
		// while still null.
		if (null == Constant.listTopic) {
			Constant.listTopic = CommonUtils.getListTopic(getAssets());
		}
		for (TopicDTO topic : Constant.listTopic) {
			// Topic ids are line numbers, so topic 3 maps to folder Lession3. Topics not
			// downloaded yet add nothing.
			pictures.addAll(CommonUtils.getListPicture(topic.getTopicId() + ""));
		}

		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check();
			}
		});

		// With no pictures the quiz never starts, so check never indexes an empty list.
		if (pictures.isEmpty()) {
			answer.setVisibility(View.GONE);
			check.setVisibility(View.GONE);
			result.setText("No lesson on storage yet: download one first from Learn or Play.");
		} else {
			showPicture();
		}
	}

	private void showPicture() {
		if (index >= pictures.size()) {
			image.setImageDrawable(null);
			answer.setVisibility(View.GONE);
			check.setVisibility(View.GONE);
			result.setText("Score: " + score + "/" + pictures.size());
			return;
		}
		image.setImageBitmap(BitmapFactory.decodeFile(pictures.get(index).getPath()));
		answer.setText("");
		result.setText("Picture " + (index + 1) + "/" + pictures.size());
	}

	private void check() {
		// Trimmed and compared ignoring case, so " Red " matches red.png.
		String typed = answer.getText().toString().trim();
		// An empty entry does not use up the picture, because index stays put.
		if (typed.length() == 0) {
			Toast.makeText(this, "Type the word first", Toast.LENGTH_SHORT).show();
			return;
		}
		String word = CommonUtils.getWord(pictures.get(index));
		if (typed.equalsIgnoreCase(word)) {
			score++;
			Toast.makeText(this, "Right!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "Wrong: it is " + word, Toast.LENGTH_SHORT).show();
		}
		// Right or wrong, each picture gets one try before the next.
		index++;
		showPicture();
	}
}
