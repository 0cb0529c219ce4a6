package eo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class RealPathUtil {
	
	/**
	 * content Uri 의 실제 파일 경로 (MediaStore DATA), 없으면 Uri 의 path
	 */
	public static String getRealPath(Context context, Uri uri) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path != null ? path : uri.getPath();
	}
}
