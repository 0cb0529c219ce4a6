/*
 * Base activity that stores itself as context and activity, builds a non-cancelable "Loading..."
 * dialog, and hands file-chooser results to a WebView's pending upload callback. Before launching
 * a chooser with INPUT_FILE_REQUEST_CODE, a caller sets mFilePathCallback (API 21 and later) or
 * mUploadMessage (earlier), plus mCameraPhotoPath if a photo may be taken. onActivityResult then
 * answers that callback and clears it. The navigation helpers slide forward screens in from the
 * right and back screens in from the left.
 */
package eo.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import eo.util.RealPathUtil;

import kr.co.draderio.bison.R;

public class AbstractCommonActivity extends Activity {
	protected Context context;
	protected Activity activity;
	
	public String mCameraPhotoPath;
	public ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> mFilePathCallback;
	public final static int INPUT_FILE_REQUEST_CODE = 707;
	
	protected ProgressDialog progressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;
		this.activity = this;
		
		super.onCreate(savedInstanceState);
		
		progressDialog = new ProgressDialog(this);
		// setCancelable(false) stops the back key from dismissing the dialog. It is only created
		// here, not shown.
		progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled picks both land here. Each pending callback gets null,
		// so the WebView sees the chooser as closed, and both slots are cleared so the next pick
		// starts fresh.
		if (requestCode != INPUT_FILE_REQUEST_CODE || resultCode != Activity.RESULT_OK) {
			if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
			}
			if(mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
	        }
			mFilePathCallback = null;
    		mUploadMessage = null;
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		
		// The callback answered depends on the OS level and must match the slot the caller filled.
		// If that slot is empty, the result passes to the parent untouched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {	// Android API 21
			if (mFilePathCallback == null) {
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}		
			
			// When getResultUri finds neither data nor a camera path, this array holds a single
			// null element.
			Uri[] results = new Uri[]{getResultUri(data)};
			mFilePathCallback.onReceiveValue(results);
			mFilePathCallback = null;
		} else {	// Android < API 21
			if (mUploadMessage == null) {
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			
			Uri result = getResultUri(data);
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
		
		return;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * An intent with no data string means the camera was used, so the saved photo path is parsed
	 * instead. The result is null when that path is unset too.
	 */
	private Uri getResultUri(Intent data) {
		Uri result = null;
		if (data == null || TextUtils.isEmpty(data.getDataString())) {
			// If there is not data, then we may have taken a photo
			if (mCameraPhotoPath != null) {
				result = Uri.parse(mCameraPhotoPath);
			}
		} else {
			String filePath;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {	// Android API 21
				filePath = data.getDataString();
			} else {	// Android < API 21
				// Older systems get a file URI built from the resolved path, so "/sdcard/a.jpg"
				// becomes "file:/sdcard/a.jpg".
				filePath = "file:" + RealPathUtil.getRealPath(this, data.getData());
			}
			result = Uri.parse(filePath);
		}
		return result;
	}
    
    // Activity with animation
    public void startActivityWithAni(Class<?> cls) {
    	// Starts cls with the forward animation, then finishes this activity.
    	Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		super.startActivity(intent);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		finish();
    }
    
    /**
     * Same as above, but this activity stays open and the result returns to onActivityResult under
     * request_code.
     */
    public void startActivityResultWithAni(Class<?> cls, int request_code) {
    	Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		super.startActivityForResult(intent, request_code);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
    
    public void startActivityResultWithAni(Intent intent, int request_code) {
    	// The flag is added to the caller's own intent object, so reusing that intent carries the
    	// flag along.
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		super.startActivityForResult(intent, request_code);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }    
    
    public void startActivityWithAni(Intent intent) {
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	super.startActivity(intent);    	
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        finish();
    }	
	
	public void startActivityWithAniNotFinish(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		super.startActivity(intent);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
	
	public void startActivityWithAniNotFinish(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	super.startActivity(intent);    	
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
    
    /**
     * Unlike the forward helpers, this adds no task flag. The reverse animation is applied after
     * finish().
     */
    public void backActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    
    public void backActivity(Intent intent) {        
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    
    // Finish this activity with the back animation
    public void backActivity() {
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
