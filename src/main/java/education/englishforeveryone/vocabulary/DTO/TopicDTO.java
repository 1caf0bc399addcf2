package education.englishforeveryone.vocabulary.DTO;

/**
 * A topic: a lesson's topic, or a conversation with its text and audio.
 */
public class TopicDTO {
	private int topicId;
	private String name;
	private String content;
	private String audioUrl;

	public TopicDTO(int topicId, String name, String content, String audioUrl) {
		this.topicId = topicId;
		this.name = name;
		this.content = content;
		this.audioUrl = audioUrl;
	}

	public int getTopicId() {
		return topicId;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getAudioUrl() {
		return audioUrl;
	}
}
