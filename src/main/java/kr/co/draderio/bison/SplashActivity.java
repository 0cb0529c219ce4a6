/*
 * Runs the startup screen. It stores the Firebase push token, keeps any "go_url" extra, and
 * requests storage permission. Whether that permission is granted or denied, it then runs
 * appVersionCheck, which sends the app's version code to the version-check API. If the response
 * asks for an update, mHandler shows a dialog. Otherwise MainActivity opens after a one-second
 * delay. If the user chooses to update, goUpdate is set and the store opens; when the user comes
 * back, onResume continues to MainActivity.
 */
package kr.co.draderio.bison;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import eo.api.API;
import eo.api.ApiClient;
import eo.common.AbstractCommonActivity;
import eo.util.CommonUtil;
import eo.util.JsonUtil;
import eo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.draderio.bison.constants.UserData;

import org.json.JSONObject;

public class SplashActivity extends AbstractCommonActivity {

	private ImageView iv_splash_logo;

	/**
	 * Forwarded to MainActivity as "go_url"; it is replaced only when the launching intent carries
	 * a non-empty extra.
	 */
	private String goUrl = "";

	/**
	 * Set only by the update dialog's confirm button and read in onResume.
	 */
	private boolean goUpdate = false;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);	
		
		iv_splash_logo = findViewById(R.id.iv_splash_logo);

		String reg_id = FirebaseInstanceId.getInstance().getToken();

		Log.d("devlog", "reg_id:"+reg_id);

		// The empty check keeps an already saved token from being overwritten when Firebase has
		// none yet.
		if(!StringUtil.isNullOrEmpty(reg_id)) {
			UserData.newInstance(context).setPush_token(reg_id);
		}

		Intent intent = getIntent();

		if (intent != null) {

			if(!StringUtil.isNullOrEmpty(intent.getStringExtra("go_url"))) {
				goUrl = intent.getStringExtra("go_url");
			}

		}

		// The version check starts only from the permission callbacks, so nothing moves on until
		// the permission prompt is resolved.
		getPermission();

	}

	/**
	 * 권한 가져오기
	 */
	private void getPermission() {
		//권한 요청
		PermissionListener permissionlistener = new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				new appVersionCheck().execute();
			}


			// Denial takes the same path as a grant, so refusing the permission never blocks
			// startup.
			@Override
			public void onPermissionDenied(ArrayList<String> deniedPermissions) {
				// 권한이 없을 경우 바로 다음 화면으로 이동함..
				new appVersionCheck().execute();
			}
		};


		// Only external-storage write permission is requested; the library shows the rationale and
		// denied texts.
		TedPermission.with(this)
				.setPermissionListener(permissionlistener)
				.setRationaleMessage("\uc571\uc744 \uc0ac\uc6a9\ud558\uae30 \uc704\ud55c \uad8c\ud55c\uc785\ub2c8\ub2e4.")
				.setDeniedMessage("[\uc124\uc815] > [\uad8c\ud55c] \uc5d0\uc11c \uad8c\ud55c\uc744 \ud5c8\uc6a9\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.")
				.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
				.check();
	}


	@Override
	public void onResume() {
		super.onResume();

		// False on the first resume. After the user returns from the store listing opened by the
		// update dialog, it is true and startup continues.
		if(goUpdate) {
			goMainActivity();
		}
	}
	
	
    /***********************************
     * 메인 액티비티로 이동
     ***********************************/
    private void goMainActivity() {
    	// Posting through the logo view runs the Runnable on the UI thread after 1000 ms.
    	iv_splash_logo.postDelayed(new Runnable() {
			public void run() {
				startActivity();
			}

			private void startActivity() {
				Intent go = new Intent(SplashActivity.this, MainActivity.class);
				// If MainActivity is already in the task, the activities above it are cleared and
				// the existing instance receives this intent instead of a new one being created.
				go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				go.putExtra("go_url", goUrl);
				SplashActivity.this.startActivity(go);
				// Finishing removes the splash from the back stack, so Back from MainActivity does
				// not return here.
				SplashActivity.this.finish();
			}
		} , 1000);
    }
    
    
    /***********************************************************
     * 버전체크 후 메인 액티비티로 이동
     ***********************************************************/     	
    
    private Handler mHandler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
            switch(msg.what){
            
            // Message code used by onPostExecute when the server reports an update.
            case 1000:
            	new AlertDialog.Builder(SplashActivity.this)
					.setMessage("새로운 버전이 있습니다.\n업데이트 하시겠습니까?")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The flag is set before leaving for the store, so the onResume that
							// runs on return forwards to MainActivity.
							goUpdate = true;
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
							startActivity(intent);
						}
					})
					.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						// Cancel, and dismissing the dialog by Back (onCancel below), both
						// continue to MainActivity.
						public void onClick(DialogInterface dialog, int whichButton) {
							goMainActivity();							
						}
					
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							goMainActivity();
						}
					}).show();
            	break;
            }
    	}
    };        
    
    
    public  class appVersionCheck extends AsyncTask<String, Integer, JSONObject> {
        protected void onPreExecute() {
        }


        /**
         * Runs off the main thread and sends the version code as a string, for example code 12
         * becomes "12".
         */
        protected JSONObject doInBackground(String... params) {
            HashMap<String, String> req_param = new HashMap<String, String>();
            req_param.put("type", "android");
            req_param.put("app_version", CommonUtil.getAppVersionCode(SplashActivity.this)+"");

			Log.d("devlog", "-->"+req_param.toString());
            return new ApiClient(API.VERSION_CHECK, req_param).connect();
        }



        /**
         * Runs on the UI thread. API.APP_UPDATE routes to the dialog. Success, any other code, a
         * null response or an exception all go straight to MainActivity.
         */
        protected void onPostExecute(JSONObject response) {

        	Log.d("devlog", "response"+response);
	    	if(response != null) {
	    		try {

	    			String result_code = StringUtil.nvl(JsonUtil.getString(response, "result_code"));

	    			// 통신 성공
					if(result_code.equals(API.CODE_SUCCESS)){
						goMainActivity();
					}
    				else if(result_code.equals(API.APP_UPDATE)) // 업데이트할 app_version 정보가 있을 때
					{
			    		// The dialog is shown from mHandler, which was created with the activity
			    		// on the main thread.
			    		Message msg = mHandler.obtainMessage();
			    		msg.what = 1000;
			    		mHandler.sendMessage(msg);
					}
    				else { // 업데이트할 app_version 정보가 없을 때
						goMainActivity();
					}
	    		}
	    		catch(Exception e) {
					goMainActivity();
	    		}
	    	}
	    	else {
				goMainActivity();
	    	}
    	}
	}
    

}
