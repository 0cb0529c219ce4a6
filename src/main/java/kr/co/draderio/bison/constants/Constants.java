package kr.co.draderio.bison.constants;

/**
 * 설정 값 모음 Class
 *
 */
public class Constants {

	public static final String TAG                      = "bison";

	public static final String SHARED_PREFS_CONFIGURATION = "bison";

	/** G Location Api Permission Code */
	public static final int 	REQUEST_CODE_GOOGLE_LOCATION_API_PERMISSON = 1002;

	public static final int 	REQUEST_CODE_CONNECTION_FAILURE_RESOLUTION = 1004;
}
