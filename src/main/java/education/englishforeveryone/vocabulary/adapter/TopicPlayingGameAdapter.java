/*
 * Binds topic rows to a layout holding a name and a picture. getView inflates a row only when none
 * is offered for reuse. getPicture decodes topic/{id}.png from the assets once per id and keeps it
 * in a map for later rows until closeResource recycles and clears the cache.
 */
package education.englishforeveryone.vocabulary.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import education.englishforeveryone.vocabulary.DTO.TopicDTO;
import education.englishforeveryone.vocabulary.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row shows the topic's name and its picture from the assets (topic/{id}.png).
 */
public class TopicPlayingGameAdapter extends ArrayAdapter<TopicDTO> {
	private final int resource;
	private final AssetManager assetManager;
	/**
	 * Keyed by topic id. A null value records an asset that could not be opened, so it is not
	 * tried again.
	 */
	private final Map<Integer, Bitmap> pictures = new HashMap<Integer, Bitmap>();

	public TopicPlayingGameAdapter(Context context, int resource, List<TopicDTO> topics,
			AssetManager assetManager) {
		super(context, resource, topics);
		this.resource = resource;
		this.assetManager = assetManager;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(resource, parent, false);
		TopicDTO topic = getItem(position);
		((TextView) row.findViewById(R.id.topic_name)).setText(topic.getName());
		((ImageView) row.findViewById(R.id.topic_image)).setImageBitmap(getPicture(topic.getTopicId()));
		return row;
	}

	private Bitmap getPicture(int topicId) {
		// Uses containsKey rather than a null check, so a cached null for a missing picture counts
		// as already known.
		if (!pictures.containsKey(topicId)) {
			try {
				InputStream in = assetManager.open("topic/" + topicId + ".png");
				pictures.put(topicId, BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				pictures.put(topicId, null);
			}
		}
		return pictures.get(topicId);
	}

	/** Releases the pictures that the rows decoded. */
	public void closeResource() {
		// Recycled bitmaps must not be drawn again. After clear, the next getView decodes fresh
		// ones.
		for (Bitmap picture : pictures.values()) {
			if (picture != null) {
				picture.recycle();
			}
		}
		pictures.clear();
	}
}
