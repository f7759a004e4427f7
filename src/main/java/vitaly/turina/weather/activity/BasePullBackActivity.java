package vitaly.turina.weather.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.github.jksiezni.permissive.PermissionsGrantedListener;
import com.github.jksiezni.permissive.PermissionsRefusedListener;
import com.github.jksiezni.permissive.Permissive;

import vitaly.turina.weather.R;
import vitaly.turina.weather.drawing.PermissionUtils;

/**
 * A screen that can be pulled down to close. Its toolbar is not the action bar: it is shown or
 * hidden by isToolbarVisible(), and its navigation icon closes the screen.
 */
public abstract class BasePullBackActivity extends BaseActivity {

    private float pullStartY;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void setupViews() {
        if (mToolbar != null) {
            mToolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected boolean isPullBackEnabled() {
        return true;
    }

    protected boolean isToolbarVisible() {
        return true;
    }

    /**
     * The content follows a downward drag; released past a quarter of its height the screen
     * closes, otherwise it slides back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isPullBackEnabled()) {
            View content = findViewById(android.R.id.content);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pullStartY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationY(Math.max(0, event.getRawY() - pullStartY));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (content.getTranslationY() > content.getHeight() / 4) {
                        finish();
                    } else {
                        content.animate().translationY(0);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean hasPermission(String permission) {
        return PermissionUtils.getPermissionStatus(this, permission) == 0;
    }

    public void requestPermission(String permission, PermissionsGrantedListener grantedListener,
                                  PermissionsRefusedListener refusedListener) {
        new Permissive.Request(permission)
                .whenPermissionsGranted(grantedListener)
                .whenPermissionsRefused(refusedListener)
                .execute(this);
    }

    public boolean isPermissionDeniedForever(String permission) {
        return PermissionUtils.getPermissionStatus(this, permission) == 2;
    }

    /**
     * Explains that the named permission is needed and offers the app's settings screen.
     */
    public void showPermissionRationale(final Activity activity, String permissionName) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.grant_permissions)
                .setMessage(permissionName)
                .setPositiveButton(R.string.open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openAppSettings(activity);
                    }
                })
                .show();
    }

    public void refreshMenu() {
        invalidateOptionsMenu();
    }
}
