/*
 * Builds and reads the conversation topic table in the SQLite file conversation.db. The first
 * getReadableDatabase call finds no file, so the helper runs onCreate, which makes the table and
 * inserts one row per line of conversations.txt. Later calls open the stored file and do not read
 * the asset again. getListTopicByLevel turns the rows of one level into TopicDTO objects ordered
 * by id.
 */
package education.englishforeveryone.vocabulary.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import education.englishforeveryone.vocabulary.DTO.TopicDTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The conversation topics, in a database made on first use from the rows in
 * the assets' conversations.txt: level|name|audio link|text, "\n" in the text
 * for a new line.
 */
public class SongDAO extends SQLiteOpenHelper {
	private final Context context;

	public SongDAO(Context context) {
		super(context, "conversation.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE topic (topic_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " level INTEGER NOT NULL, name TEXT NOT NULL, audio TEXT, content TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("conversations.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The limit of 4 keeps any | inside the text within fields[3]. A line with fewer
				// than four fields throws ArrayIndexOutOfBoundsException, and a non-numeric level
				// throws NumberFormatException, so onCreate fails.
				String[] fields = line.split("\\|", 4);
				ContentValues values = new ContentValues();
				values.put("level", Integer.parseInt(fields[0]));
				values.put("name", fields[1]);
				values.put("audio", fields[2]);
				// Turns each backslash followed by n into a real line break.
				values.put("content", fields[3].replace("\\n", "\n"));
				// insertOrThrow raises SQLException on a bad row instead of returning -1.
				db.insertOrThrow("topic", null, values);
			}
			reader.close();
		} catch (IOException e) {
			// Rethrown unchecked, since onCreate cannot declare IOException.
			throw new IllegalStateException("Cannot read conversations.txt", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<TopicDTO> getListTopicByLevel(int level) {
		ArrayList<TopicDTO> list = new ArrayList<TopicDTO>();
		Cursor cursor = getReadableDatabase().query("topic",
				new String[] { "topic_id", "name", "content", "audio" }, "level = ?",
				new String[] { String.valueOf(level) }, null, null, "topic_id");
		while (cursor.moveToNext()) {
			list.add(new TopicDTO(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3)));
		}
		cursor.close();
		return list;
	}
}
