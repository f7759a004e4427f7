// Stand-in for Permissive PermissionsGrantedListener: told which requested permissions were granted.
package com.github.jksiezni.permissive;

public interface PermissionsGrantedListener {
    void onPermissionsGranted(String[] permissions);
}
