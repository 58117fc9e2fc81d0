/*
 * Single-method callback that reports a permission request outcome as one boolean.
 */
package com.valvivio.video.utils.permission;

public interface PermissionCallback {
    void onResult(boolean grantedAll);
}
