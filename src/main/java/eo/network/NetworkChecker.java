package eo.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports whether any supported network type is currently connected.
 */
public class NetworkChecker {

	Activity act;
	Context cont;
	
	/**
	 * (네트워크 사용 가능 여부 구하기)<br>
	 * 네트워크 사용 가능 여부를 구한다.<br>
	 * WiFi,Mobile, Wibro, WiMAX를 체크한다.<br>
	 */
	public boolean isUseNetwork(Context cont, Activity act)
	{
		// Checks stop at the first connected type, in the order mobile, WiFi, WiBro, WiMAX.
		boolean isTrue= false;
		
		if(!isTrue)
		{
			if(isMobile(act))
			{
				isTrue = true;
				
			}
		}

		if(!isTrue)
		{
			if(isWifi(act))
			{
				isTrue = true;	
			}
		}

		if(!isTrue)
		{
			if(isWiBro(act))
			{
				isTrue = true;
			}
		}

		if(!isTrue)
		{	
			if(isWIMAX(act))
			{
				isTrue = true;
			}
		}
		
		
		return isTrue;
	}
	
	/**
	 * (모바일 네트워크 사용가능여부 구하기)<br>
	 * 모바일 네트워크 사용 가능 여부를 구한다.<br>
	 * @return true:모바일 네트워크 활성화됨. false:모바일 네트워크가 비활성화됨.
	 */
	public boolean isMobile(Activity act)
	{
		boolean result = false;

		// Any exception, such as a device with no mobile network info, counts as not connected.
		try
		{
			ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			result = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
	    }
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}


	/**
	 * (WIFI 네트워크 사용 가능 여부 구하기)<br>
	 * WiFi네트워크 사용여부를 구한다.<br>
	 * @return  true : 활성화됨 false : 비활성화 됨
	 */
	public boolean isWifi(Activity act)
	{
		ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);

		return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

	}
	
	/**
	 * (Wibro 네트워크 사용 가능 여부 구하기)<br>
	 * 항상 false를 반환한다.<br>
	 */
	public boolean isWiBro(Activity act)
	{
		return false;
	}
	
	/**
	 * (WIMAX 네트워크 사용 가능 여부 구하기)<br>
	 * 와이맥스 사용여부를 구한다.<br>
	 * @return  true : 활성화됨 false : 비활성화 됨
	 */
	public boolean isWIMAX(Activity act)
	{
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Devices that do not support WiMAX return null info, which is reported as not connected.
	    if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX) != null) {
	        // This is how android reports if WIMAX is connected.
	        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).getState() == NetworkInfo.State.CONNECTED;
	    }else{
	        return false;
	    }
	       
	}
}
