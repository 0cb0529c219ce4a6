/*
 * Checks that UserData writes the push token to the bison SharedPreferences under push_token,
 * reads it back after a reload, and that clearAll empties it.
 */
package kr.co.draderio.bison.constants;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    // A new process: the next newInstance loads from SharedPreferences.
    private UserData reloaded(Context context) throws Exception {
        // Setting the static userData field to null through reflection makes newInstance build a
        // new object that loads from storage.
        Field field = UserData.class.getDeclaredField("userData");
        field.setAccessible(true);
        field.set(null, null);
        return UserData.newInstance(context);
    }

    @Test
    public void tokenIsKeptAcrossInstancesUntilClearAll() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        reloaded(context).setPush_token("token-1");
        // The token must already be in SharedPreferences, not only held in memory.
        assertEquals("token-1", context.getSharedPreferences("bison", 0).getString("push_token", ""));
        assertEquals("token-1", reloaded(context).getPush_token());

        UserData.newInstance(context).clearAll();
        // After clearAll, a reloaded instance reads the empty default.
        assertEquals("", reloaded(context).getPush_token());
    }
}
