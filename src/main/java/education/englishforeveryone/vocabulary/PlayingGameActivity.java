/*
 * Runs a multiple-choice word game over one lesson's pictures. showPicture draws the picture at
 * index with up to four answer buttons. choose compares the tapped label with that picture's word.
 * The fields index, score and missed carry the progress between taps. After the last picture the
 * buttons hide and the result line shows the score.
 */
package education.englishforeveryone.vocabulary;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import education.englishforeveryone.vocabulary.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game: each picture of the lesson with four of its words to choose from.
 * A picture scores when its first choice is right; a wrong choice says so and
 * the picture stays until the right word is chosen.
 */
public class PlayingGameActivity extends Activity {

	private List<File> pictures;
	private int index = 0;
	private int score = 0;
	/**
	 * Set by a wrong tap on the current picture. It withholds that picture's point and resets on
	 * the right answer.
	 */
	private boolean missed = false;

	private ImageView image;
	private TextView result;
	private Button[] answers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playing_game);

		((TextView) findViewById(R.id.title_lession)).setText(getIntent().getStringExtra("title_lession"));
		image = (ImageView) findViewById(R.id.game_image);
		result = (TextView) findViewById(R.id.game_result);
		answers = new Button[] { (Button) findViewById(R.id.answer1), (Button) findViewById(R.id.answer2),
				(Button) findViewById(R.id.answer3), (Button) findViewById(R.id.answer4) };

		View.OnClickListener choose = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All buttons share one listener that uses the label as the guess.
				choose(((Button) v).getText().toString());
			}
		};
		for (Button answer : answers) {
			answer.setOnClickListener(choose);
		}

		pictures = CommonUtils.getListPicture(getIntent().getStringExtra("id_lession"));
		showPicture();
	}

	private void showPicture() {
		// End state, reached at once for an empty lesson, which shows Score: 0/0.
		if (index >= pictures.size()) {
			image.setImageDrawable(null);
			for (Button answer : answers) {
				answer.setVisibility(View.GONE);
			}
			result.setText("Score: " + score + "/" + pictures.size());
			return;
		}
		File picture = pictures.get(index);
		image.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
		result.setText("Picture " + (index + 1) + "/" + pictures.size());

		String word = CommonUtils.getWord(picture);
		List<String> others = new ArrayList<String>();
		for (File other : pictures) {
			if (!other.equals(picture)) {
				others.add(CommonUtils.getWord(other));
			}
		}
		Collections.shuffle(others);
		// Takes at most three distractors. With 4 pictures there are 3 others, so all 4 buttons
		// show. With 2 pictures there is 1 other, so 2 buttons show and the rest go GONE.
		List<String> choices = new ArrayList<String>(others.subList(0, Math.min(answers.length - 1, others.size())));
		choices.add(word);
		// The second shuffle puts the right word at a random position.
		Collections.shuffle(choices);
		for (int i = 0; i < answers.length; i++) {
			answers[i].setVisibility(i < choices.size() ? View.VISIBLE : View.GONE);
			answers[i].setText(i < choices.size() ? choices.get(i) : "");
		}
	}

	private void choose(String word) {
		// Only a right tap moves index on. A wrong one leaves the picture and its buttons as they
		// are.
		if (word.equals(CommonUtils.getWord(pictures.get(index)))) {
			if (!missed) {
				score++;
			}
			missed = false;
			index++;
			Toast.makeText(this, "Right!", Toast.LENGTH_SHORT).show();
			showPicture();
		} else {
			missed = true;
			Toast.makeText(this, "Wrong, try again", Toast.LENGTH_SHORT).show();
		}
	}
}
