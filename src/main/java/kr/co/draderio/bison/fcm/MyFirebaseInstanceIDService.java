package kr.co.draderio.bison.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import kr.co.draderio.bison.constants.UserData;

/**
 * FCM 등록 Service
  */

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * 새로운 토큰이 생성될 경우 호출됨.
     */
    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        UserData.newInstance(this).setPush_token(refreshedToken);

        super.onTokenRefresh();

    }

}
