/*
 * Lists the conversation topics of one level, read from the launching intent's "type" extra, which
 * defaults to 1. Levels 1 to 3 each set their own header text. Topics for that level come from
 * SongDAO. Tapping a row opens LessonAudioActivity with the level and that row's topic id.
 */
package education.englishforeveryone.vocabulary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import education.englishforeveryone.vocabulary.DAO.SongDAO;
import education.englishforeveryone.vocabulary.DTO.TopicDTO;
import education.englishforeveryone.vocabulary.adapter.TopicConversationAdapter;
import education.englishforeveryone.vocabulary.constant.Constant;

import java.util.ArrayList;

public class TopicConversationActivity extends Activity {

	private TextView titleTopic;
	private ListView listView;
	private ArrayList<TopicDTO> listTopic;
	private SongDAO songDAO;

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_topics_conversation_list);

		RelativeLayout adViewContainer = (RelativeLayout) this.findViewById(R.id.adViewContainer);

		// Facebook
		adView = new AdView(this, Constant.FACEBOOK_BANNER, AdSize.BANNER_HEIGHT_50);

		// Add the ad view to your activity layout
		adViewContainer.addView(adView);

		// Request an ad
		adView.loadAd();

		titleTopic = (TextView) findViewById(R.id.title_topic_conversation);

		Intent intent = getIntent();

		// 1. Beginning
		// 2. Advance
		// 3. VOA
		final int level = intent.getIntExtra("type", 1);

		// A level outside 1 to 3 leaves the header text as the layout defines it.
		switch (level) {
		case 1:
			titleTopic.setText("BEGINNING CONVERSATION");
			break;
		case 2:
			titleTopic.setText("ADVANCE CONVERSATION");
			break;
		case 3:
			titleTopic.setText("VOA CONVERSATION");
			break;
		}

		songDAO = new SongDAO(getApplicationContext());
		// The same list backs the adapter and the click handler, so a row's position indexes its
		// topic.
		listTopic = songDAO.getListTopicByLevel(level);

		listView = (ListView) findViewById(R.id.topic_list_conversation);

		// The DAO is handed to the adapter as well, which may query it per row.
		listView.setAdapter(new TopicConversationAdapter(getApplicationContext(), 0, listTopic, songDAO));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(TopicConversationActivity.this, LessonAudioActivity.class);
				// The level is declared final so the anonymous listener can read it.
				intent.putExtra("level", level);
				intent.putExtra("topicId", listTopic.get(position).getTopicId());

				startActivity(intent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Releases the banner ad before the activity is destroyed.
		adView.destroy();
		super.onDestroy();
	}
}
