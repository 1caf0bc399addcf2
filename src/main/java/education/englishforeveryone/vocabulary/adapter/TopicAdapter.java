/*
 * Adds two buttons to the picture-and-name topic row. getView lets the parent build the row, then
 * binds click listeners for this position's topic. open writes the topic's id and name into the
 * given Intent and starts it from the stored Activity.
 */
package education.englishforeveryone.vocabulary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;

import education.englishforeveryone.vocabulary.DTO.TopicDTO;
import education.englishforeveryone.vocabulary.R;

import java.util.List;

/**
 * A topic row with buttons that open the topic's lesson and its slide show.
 */
public class TopicAdapter extends TopicPlayingGameAdapter {
	private final Intent lessonIntent;
	private final Intent slideShowIntent;
	private final Activity activity;

	public TopicAdapter(Context context, int resource, List<TopicDTO> topics, AssetManager assetManager,
			Intent lessonIntent, Intent slideShowIntent, Activity activity) {
		super(context, resource, topics, assetManager);
		this.lessonIntent = lessonIntent;
		this.slideShowIntent = slideShowIntent;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		final TopicDTO topic = getItem(position);
		// Listeners are set on every call, so a recycled row never keeps an older topic.
		row.findViewById(R.id.lesson_btt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(lessonIntent, topic);
			}
		});
		row.findViewById(R.id.slide_show_btt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(slideShowIntent, topic);
			}
		});
		return row;
	}

	private void open(Intent intent, TopicDTO topic) {
		// The same Intent object serves every click, so each putExtra overwrites the previous
		// topic's values. The id goes in as text, because the lesson screens read it with
		// getStringExtra.
		intent.putExtra("id_lession", topic.getTopicId() + "");
		intent.putExtra("title_lession", topic.getName());
		activity.startActivity(intent);
	}
}
