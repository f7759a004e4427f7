// Stand-in for Permissive: checks by ContextCompat.checkSelfPermission, requests through a headless support fragment (ActivityCompat.requestPermissions), answers to the listeners.
package com.github.jksiezni.permissive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Permissive {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static class Request {
        private final String[] permissions;
        private PermissionsGrantedListener grantedListener;
        private PermissionsRefusedListener refusedListener;

        public Request(String... permissions) {
            this.permissions = permissions;
        }

        public Request whenPermissionsGranted(PermissionsGrantedListener listener) {
            grantedListener = listener;
            return this;
        }

        public Request whenPermissionsRefused(PermissionsRefusedListener listener) {
            refusedListener = listener;
            return this;
        }

        public void execute(Activity activity) {
            for (String permission : permissions) {
                if (!checkPermission(activity, permission)) {
                    RequestFragment fragment = new RequestFragment();
                    fragment.request = this;
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                            .add(fragment, null).commitAllowingStateLoss();
                    return;
                }
            }
            if (grantedListener != null) {
                grantedListener.onPermissionsGranted(permissions);
            }
        }

        void onResult(int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean isGranted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                (isGranted ? granted : refused).add(permissions[i]);
            }
            if (!granted.isEmpty() && grantedListener != null) {
                grantedListener.onPermissionsGranted(granted.toArray(new String[0]));
            }
            if (!refused.isEmpty() && refusedListener != null) {
                refusedListener.onPermissionsRefused(refused.toArray(new String[0]));
            }
        }
    }

    public static class RequestFragment extends Fragment {
        private Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(request.permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.onResult(grantResults);
        }
    }
}
