// Stand-in for TedPermission 2.x (only 3.x, with another API, is served): check() asks the context
// for each permission and reports to the listener; it shows no rationale or denied message.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setRationaleMessage(String message) {
        return this;
    }

    public TedPermission setDeniedMessage(String message) {
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        ArrayList<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
