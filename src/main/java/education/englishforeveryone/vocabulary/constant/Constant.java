package education.englishforeveryone.vocabulary.constant;

import education.englishforeveryone.vocabulary.DTO.TopicDTO;

import java.util.List;

public class Constant {
	// Ad placements; the app-status text may change them
	public static String FACEBOOK_BANNER = "BANNER_PLACEMENT_ID";
	public static String FACEBOOK_POPUP = "POPUP_PLACEMENT_ID";
	public static int ADMOB_STATUS_FROM_SERVER = 0;

	// How many times the app has been started
	public static int countAccess = 0;

	public static boolean SHOW_POPUP_CLICK_BUTTON_HOME_PAGE = true;
	public static boolean SHOW_POPUP_CLICK_BUTTON_RETURN_HOME = true;

	// The invite's app link and preview image
	public static String appLinkUrl = "http://content-server.example/APP_LINK/EnglishVocabulary";
	public static String previewImageUrl = "http://content-server.example/IMAGE_AD/preview.png";

	// The topics of the lessons, read once from the assets
	public static List<TopicDTO> listTopic;
}
