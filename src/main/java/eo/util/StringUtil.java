/*
 * Static string helpers for null and blank checks, fallbacks, HTML stripping, and date, money and
 * number handling. Many return the input unchanged or a fixed default instead of throwing.
 */
package eo.util;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.HashMap;

public class StringUtil {
	
	/**
	 * NULL 체크
	 * 
	 * @return NULL 여부(isNull) : true(NULL 임)/ false(NULL 아님)
	 */
	public static boolean isNull(Object data) {

		if (data == null)
			return true;

		// Unlike isNullOrEmpty, whitespace is not trimmed here. The literal text "null" also
		// counts as null.
		if (data.toString().equals(""))
			return true;
		if (data.toString().equals("null"))
			return true;

		return false;
	}

	public static String getData(HashMap dataMap, String key) {
		String result = "";
		if (dataMap != null && dataMap.get(key) != null) {
			result = dataMap.get(key).toString();
		}
		return result;
	}

	/**
	 * 태그제거, &nbsp; 제거함.
	 */
	public static String replacePlainTextFromHtml(String value) {
		String result = value;
		if (!isNullOrEmpty(value)) {
			// Removes tags whose names are letters only, with optional attributes and slash, so
			// "<b>hi</b><br/>" becomes "hi". A tag such as "<h1>" contains a digit and stays.
			result = value.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
			result = result.replaceAll("&nbsp;", "");
		}
		return result;
	}

	/**
	 * YYYYMMDD를 YYYY(token)MM(token)DD 형식으로 출력
	 */
	public static String toFormatDate(String data, String token) {
		String result = data;
		if (!isNullOrEmpty(data) && data.length() == 8) {
			// For example, "12345678" with "-" becomes "1234-56-78". Any other length is returned
			// unchanged.
			result = data.substring(0, 4) + token + data.substring(4, 6) + token
					+ data.substring(6, 8);
		}
		return result;
	}

	public static int toInt(String data) {
		int result = 0;
		if (!isNullOrEmpty(data)) {
			try {
				// The untrimmed text is parsed, so " 12" passes the blank check but fails here and
				// yields 0.
				result = Integer.parseInt(data);
			} catch (Exception e) {
				Log.e("toInt", e.getMessage());
			}
		}
		return result;
	}


	public static String removeEnter(String str) {
		String result = str;
		if (!isNullOrEmpty(str)) {
			result = str.replaceAll("\n", " ");
		}
		return result;
	}
	
	/**
	 * 문자열 자르기 자른 문자열들 + ...
	 */
	public static String cutString(String data, int len){
		String result = data;
		if (data != null && data.length() > len) {
			// For example, "abcdef" with len 3 gives "abc...". The result is three characters
			// longer than len.
			result = data.substring(0, len) + "...";
		}
		return result;
	}	

	/**
	 * 문자열 널체크
	 */
	public static boolean isNullOrEmpty(String data) {
		return (data == null || data.trim().length() == 0);
	}
	
	/**
	 * NULL 또는 0 여부 확인
	 */
	public static boolean isNullOrEmptyOrZero(String data) {
		return (data == null || data.trim().length() == 0 || data.equals("0"));
	}

	/**
	 * 문자열 널체크 대체 문자열 추가
	 */
	public static String NullOrEmptyToString(String data, String replace) {
		// There is no trim here, so "  " is returned as is rather than replaced.
		return (data == null || data.length() == 0) ? replace : data;
	}
	
	/**
	 * 문자열 널체크 - 공백일 경우 trim 처리
	 */
	public static String NullOrEmptyToTrimString(String data) {
		if (isNullOrEmpty(data))
			return data;
		else
			return data.trim();
	}
	
	/**
	 * 파일 확장자
	 */
	public static String getImageExtenstion(String image) {
		if (isNullOrEmpty(image))
			return null;

		// The dot must come after position 0, so ".png" gives null while "a.b.jpg" gives "jpg".
		if (image.lastIndexOf(".") > 0)
			return image.substring(image.lastIndexOf(".") + 1);
		else
			return null;
	}
	
	/**
	 * 숫자를 문자열로 변환
	 * 1000 --> 1,000
	 */
	public static String toMoney(String cost) {
		String returnStr = "0";
		
		if (isNullOrEmpty(cost)) {
			returnStr = "0";
		}else {
			try {
				DecimalFormat decFormat = new DecimalFormat("###,###,###,###");
		        // The pattern has no fraction digits, so values round half-even: "1234567.5" gives
		        // "1,234,568". Unparsable text gives "0".
		        returnStr = decFormat.format(Double.parseDouble(cost));
			}catch(Exception e) {
				returnStr = "0";
	        }			
		}

        return returnStr;
	}
	
	public static boolean isInteger(String number) {
		boolean result = false;
		
		try {
			Integer.valueOf(number);
			result = true;
		}catch(Exception e) {
			Log.e("isInteger", e.getMessage());
		}
		
		return result;
	}
	
	/////////////////////
	// Parsing 관련
	
	public static boolean convertBoolean(String yn) {
		boolean result = false;
		
		// Only an exact uppercase "Y" is true; "y" and "YES" both give false.
		if (yn != null && yn.equals("Y")) {
			result = true;
		}
		
		return result;
	}
	
	public static String nvl(String value) {
    	try {
	    	if (value == null || value.length() == 0) {
	    		value = "";
			}
	    	return value;
    	}catch (Exception e) {
    		return "";
    	}    	
    }
}
