package education.englishforkid.core.constant;

public class ConstantCore {
	// Set from the app-status text
	public static String INTRODUCE_NEW_APP_TEXT = "";
	public static String NEW_APP_LINK = "";
	public static String IMAGE_AD_NAME = "";

	// Where the content server keeps the ad images
	public static String LINK_DOWNLOAD_IMAGE_AD = "http://content-server.example/IMAGE_AD/";
}
