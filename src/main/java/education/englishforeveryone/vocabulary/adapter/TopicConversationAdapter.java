/*
 * Lists conversation topics by name using the platform's one-line text row.
 */
package education.englishforeveryone.vocabulary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import education.englishforeveryone.vocabulary.DAO.SongDAO;
import education.englishforeveryone.vocabulary.DTO.TopicDTO;

import java.util.ArrayList;

/**
 * A row shows the conversation topic's name, in the adapter's own row layout.
 */
public class TopicConversationAdapter extends ArrayAdapter<TopicDTO> {

	public TopicConversationAdapter(Context context, int resource, ArrayList<TopicDTO> topics,
			SongDAO songDAO) {
		// Every row uses simple_list_item_1, whose root is a TextView, as the cast in getView
		// requires.
		super(context, android.R.layout.simple_list_item_1, topics);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		// Replaces the toString text set by the parent with the topic's name.
		row.setText(getItem(position).getName());
		return row;
	}
}
