package eo.util;

import android.content.Context;

public class CommonUtil {
	
	/**
	 * 앱 버전 코드, 찾을 수 없으면 0
	 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
