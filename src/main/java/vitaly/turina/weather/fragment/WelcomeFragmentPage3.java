/*
 * Enter on the name field and the start button both lead to onClickGetStart. It saves a non-empty
 * name and hands off to SplashActivity, or shakes the name label when the field is empty.
 * ButterKnife injects the views in BaseFragment.onCreateView before initViews runs. The public
 * keyboard helpers do nothing while the name field is unbound.
 */
package vitaly.turina.weather.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.SplashActivity;
import vitaly.turina.weather.preferences.WeatherPreferences;

/**
 * Last welcome page. It asks for a name, stores it as the user name and ends setup. The
 * text-watcher callbacks are empty.
 */
public class WelcomeFragmentPage3 extends BaseFragment implements TextWatcher {

    /**
     * These fields are package-private so the binding class can assign and clear them.
     */
    @BindView(R.id.etName)
    EditText mEtYourName;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.ivStart)
    ImageView mIvStart;

    /**
     * The null check covers calls made before binding or after unbind. activity is set in
     * onCreate.
     */
    public void hideKeyboard() {
        if (mEtYourName != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtYourName.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        if (mEtYourName != null) {
            mEtYourName.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtYourName, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_page_3;
    }

    @Override
    protected void initViews(View rootView) {
        mEtYourName.addTextChangedListener(this);
        // The start icon is tinted with the window background colour.
        mIvStart.setColorFilter(ContextCompat.getColor(activity, R.color.windows_background));
        mEtYourName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down triggers, so one Enter press submits once rather than again on
                // key-up. Returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    onClickGetStart();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @OnClick(R.id.btnGetStart)
    public void onClickGetStart() {
        String name = mEtYourName.getText().toString();

        // TextUtils.isEmpty rejects only null and "", so a name made of spaces is accepted.
        if (!TextUtils.isEmpty(name)) {
            WeatherPreferences.getInstance().setUserName(name);
            SplashActivity.markSetupAndOpenMain(activity);
        } else {
            mTvName.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
