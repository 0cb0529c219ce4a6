package eo.api;

public class API {
	/**
	 * VERSION_CHECK and WEB_URL are both built by appending to this base.
	 */
	public static final String URL = System.getProperty("api.url", "https://service-host.example");
	// 앱 버전 체크 URL
	public static final String VERSION_CHECK = URL + "/api/get_version.php";
	
	public static final String CODE_SUCCESS = "00";		// 결과값 성공 - 성공
    public static final String CODE_EXIT = "44";		// 결과값 프로그램 종료 - 사용자 선택
	public static final String APP_UPDATE = "97";		// 강제 업데이트	
	
	public static final String WEB_URL = URL + "";	// 기본 웹 주소
}
