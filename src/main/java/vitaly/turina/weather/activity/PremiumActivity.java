/*
 * Offers three purchasable products, shows their prices and starts a purchase for whichever row is
 * tapped. A NetworkUtils object made in onCreate is connected in onResume and disconnected in
 * onPause, and each click passes its product id to it. When a result with request code 105 comes
 * back, the activity waits until NetworkUtils is ready and, if the user is now premium, returns
 * RESULT_OK to its caller, finishes and shows a thank-you toast.
 */
package vitaly.turina.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import vitaly.turina.weather.R;
import vitaly.turina.weather.billing.NetworkUtils;
import vitaly.turina.weather.billing.PriceStore;

public class PremiumActivity extends BasePullBackActivity {

    @BindView(R.id.tvSub1)
    TextView mTvSub1;
    @BindView(R.id.tvSub2)
    TextView mTvSub2;
    @BindView(R.id.tvSub3)
    TextView mTvSub3;
    @BindView(R.id.tvSub1Month)
    TextView mTvSub1Month;
    /**
     * Created in onCreate; onPause and onResume check it for null before using it.
     */
    public NetworkUtils billing;

    public static void start(Activity activity) {
        // The caller gets the result under request code 106, set to RESULT_OK only once premium is
        // confirmed.
        activity.startActivityForResult(new Intent(activity, PremiumActivity.class), 106);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.premium_activity;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mToolbar.setNavigationIcon(R.drawable.ic_close_black);
        // Prices come from PriceStore by product id; when one is empty the text already in the
        // layout stays.
        String price = PriceStore.getInstance().getPrice("example.app.weather.6months");
        // The six-month label reuses the three-month string with each "3" turned into "6".
        String string = getString(R.string.subscription_3_month).replace("3", "6");
        mTvSub1Month.setText(string);
        if (!TextUtils.isEmpty(price)) {
            mTvSub1.setText(price);
        }
        price = PriceStore.getInstance().getPrice("example.app.weather.1year");
        if (!TextUtils.isEmpty(price)) {
            mTvSub2.setText(price);
        }
        price = PriceStore.getInstance().getPrice("example.app.weather.premium");
        if (!TextUtils.isEmpty(price)) {
            mTvSub3.setText(price);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 105 is handled; other results are ignored here.
        switch (requestCode) {
            case 105: {
                // The premium check is deferred until NetworkUtils reports ready, so it does not
                // run against a connection still being set up.
                NetworkUtils.whenReady(context, new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isPremium(context)) {
                            setResult(RESULT_OK);
                            finish();
                            showThankYouToast();
                        }
                    }
                });

            }
            break;

        }
    }

    @OnClick(R.id.sub1)
    public void onClickSub1() {
        // Each click id maps to the product whose price its row shows: sub1 six months, sub2 one
        // year, sub3 premium.
        billing.purchase("example.app.weather.6months", context);
    }

    @OnClick(R.id.sub2)
    public void onClickSub2() {
        billing.purchase("example.app.weather.1year", context);
    }

    @OnClick(R.id.sub3)
    public void onClickSub3() {
        billing.purchase("example.app.weather.premium", context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billing = new NetworkUtils(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (billing != null) {
            // The connection is dropped while paused and opened again on resume, so it exists only
            // while the screen is in front.
            billing.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (billing != null) {
            billing.connect();
        }
    }

    private void showThankYouToast() {
        // Inflated with no parent because the toast, not a view group, will own the view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_thank_you, null);

        Toast toast = new Toast(context);
        // Centred and stretched to the full screen width.
        toast.setGravity(Gravity.CENTER | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
