/*
 * Shows one conversation and plays its audio from the stored link. onCreate finds the topic by
 * scanning the level's list from SongDAO for the id in the intent, then prepares MediaPlayer
 * asynchronously. The button stays disabled until onPrepared. From then on each click toggles
 * between start and pause and relabels itself.
 */
package education.englishforeveryone.vocabulary;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import education.englishforeveryone.vocabulary.DAO.SongDAO;
import education.englishforeveryone.vocabulary.DTO.TopicDTO;

/**
 * A conversation: its text, and its audio played and paused with MediaPlayer.
 */
public class LessonAudioActivity extends Activity {

	private MediaPlayer mediaPlayer;
	private Button playButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_audio);

		// With no extras the search uses level 1 and id 0.
		int level = getIntent().getIntExtra("level", 1);
		int topicId = getIntent().getIntExtra("topicId", 0);
		TopicDTO topic = null;
		// The whole level is scanned, and topic keeps the row whose id matches.
		for (TopicDTO each : new SongDAO(getApplicationContext()).getListTopicByLevel(level)) {
			if (each.getTopicId() == topicId) {
				topic = each;
			}
		}

		((TextView) findViewById(R.id.title_audio)).setText(topic.getName());
		((TextView) findViewById(R.id.content_audio)).setText(topic.getContent());

		playButton = (Button) findViewById(R.id.play_audio_btt);
		// Disabled first so a click cannot reach start or pause before the player is prepared.
		playButton.setEnabled(false);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setText("Play");
				} else {
					mediaPlayer.start();
					playButton.setText("Pause");
				}
			}
		});

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				playButton.setEnabled(true);
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// After playback ends the player is not playing, so the next click starts it again
				// and the label must read Play.
				playButton.setText("Play");
			}
		});
		try {
			mediaPlayer.setDataSource(topic.getAudioUrl());
			// prepareAsync returns at once. onPrepared then enables the button on the thread that
			// created the player, here the main thread.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// On a bad link the button stays disabled, so the screen shows only the text.
			Log.e("LessonAudioActivity", "Cannot open " + topic.getAudioUrl(), e);
			Toast.makeText(this, "Cannot play the audio", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the player that onCreate made.
		mediaPlayer.release();
		super.onDestroy();
	}
}
