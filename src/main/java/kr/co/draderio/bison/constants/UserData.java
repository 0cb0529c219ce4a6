/*
 * Holds one process-wide UserData that caches the push token and keeps it in a private
 * SharedPreferences file. The Context overload creates the instance and loads the saved token on
 * its first call; later calls only swap the stored context. Setting the token writes it through at
 * once with commit.
 */
package kr.co.draderio.bison.constants;

import android.content.Context;
import android.content.SharedPreferences;

public class UserData {
    public Context cont;
    private SharedPreferences pref;
    private static UserData userData;
    private String push_token = "";

    /**
     * Creates the instance with no context and no load. If this runs first, a later
     * newInstance(Context) only sets cont and does not call loadAll.
     */
    public static UserData newInstance() {
        if(userData == null)
            userData = new UserData();

        return userData;
    }

    public static UserData newInstance(Context cont) {
        if(userData == null){
            userData = new UserData();
            userData.cont = cont;
            userData.loadAll();
        } else {
            userData.cont = cont;
        }
        return userData;
    }

    /**
     * Opens the preferences file once; contexts passed in later calls are ignored.
     */
    private void getPref(Context cont) {
        System.out.println("getPref:cont:" + cont);
        if(pref == null) {
            pref = cont.getSharedPreferences(Constants.SHARED_PREFS_CONFIGURATION, Context.MODE_PRIVATE);
        }
    }

    /**
     * Removes every key in the file but leaves the cached push_token field as it was.
     */
    public void clearAll() {
        SharedPreferences.Editor editor = pref.edit();

        editor.clear();
        editor.commit();
    }

    public void loadAll() {
        getPref(cont);
        push_token = pref.getString("push_token", "");
    }

    public String getPush_token() {
        return push_token;
    }
    /**
     * Updates the cache, then commit writes to disk synchronously on the calling thread.
     */
    public void setPush_token(String push_token) {
        this.push_token = push_token;

        getPref(cont);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("push_token", push_token);
        editor.commit();
    }
}
