/*
 * Checks that NetworkChecker reports a usable network once any one of mobile, Wi-Fi or WiMAX is
 * connected. It reports no network while mobile and Wi-Fi are down and WiMAX has no entry. Each
 * case is set up by writing that type's NetworkInfo into the shadow ConnectivityManager.
 */
package eo.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    /**
     * Installs a NetworkInfo whose detailed state and state agree, both CONNECTED or both
     * DISCONNECTED. It is always marked available, so only the connected state differs between
     * cases.
     */
    private void set(ConnectivityManager cm, int type, boolean connected) {
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void usableWhenMobileWifiOrWimaxIsConnected() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkChecker checker = new NetworkChecker();
        set(cm, ConnectivityManager.TYPE_MOBILE, false);
        set(cm, ConnectivityManager.TYPE_WIFI, false);
        // The same activity serves as both arguments.
        assertFalse(checker.isUseNetwork(activity, activity));

        set(cm, ConnectivityManager.TYPE_WIMAX, true);
        // Each later case switches the previous type off before connecting the next, so exactly
        // one type is connected at every assertion.
        assertTrue(checker.isUseNetwork(activity, activity));
        set(cm, ConnectivityManager.TYPE_WIMAX, false);
        set(cm, ConnectivityManager.TYPE_WIFI, true);
        assertTrue(checker.isUseNetwork(activity, activity));
        set(cm, ConnectivityManager.TYPE_WIFI, false);
        set(cm, ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(checker.isUseNetwork(activity, activity));
    }
}
