// Stand-in for Permissive PermissionsRefusedListener: told which requested permissions were refused.
package com.github.jksiezni.permissive;

public interface PermissionsRefusedListener {
    void onPermissionsRefused(String[] permissions);
}
