/*
 * Logs the Firebase registration token whenever it is refreshed and does nothing else with it.
 */
package com.pellevik.phando.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pellevik.phando.utils.MyLog;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        MyLog.e("Refreshed Token: " + refreshedToken);
    }

}
