/*
 * Shows a card that promotes either the app's pro version or an app taken from a downloaded
 * promotion list. fetchAdsConfig downloads the list on a background thread and stores the raw JSON
 * in preferences. getAds later parses that JSON and returns the first entry whose package is not
 * installed. updateAdContent always draws the pro-version offer first and then, on a coin flip,
 * overwrites it with that promotion when one exists. The native express ad view's lifecycle is
 * forwarded through resumeAds, pauseAds and destroyAds, and the caller supplies the remove/upgrade
 * click handler.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vitaly.turina.weather.R;
import vitaly.turina.weather.model.AdInfo;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weatherapi.util.HttpClient;

public class AdsView extends BaseView {
    @BindView(R.id.nativeAppInstallAdView)
    LinearLayout mNativeAppInstallAdView;
    @BindView(R.id.btnUpgradeExpress)
    Button mBtnUpgradeExpress;
    @BindView(R.id.btnUpgrade)
    Button mBtnUpgrade;
    @BindView(R.id.btnInstall)
    Button mBtnInstall;
    @BindView(R.id.ivAds)
    SimpleDraweeView mIvAds;
    @BindView(R.id.tvAdsTitle)
    TextView mTvAdsTitle;
    @BindView(R.id.tvAdsSummary)
    TextView mTvAdsSummary;
    @BindView(R.id.adNativeExpress)
    View mAdNativeExpress;
    @BindView(R.id.adView)
    NativeExpressAdView mNativeExpressAdView;

    public AdsView(Context context) {
        super(context);
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The network call runs on a new thread and the method returns at once. Only a non-empty
     * response replaces the stored config, so an empty result keeps the previous list; until
     * something is stored, getAds returns null.
     */
    public static void fetchAdsConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String config = HttpClient.getInstance().fetch("https://weather-ads.example/ads.json");
                if (!TextUtils.isEmpty(config)) {
                    PrefsHelper.getInstance().setString("prefAds", config);
                }
            }
        }).start();
    }

    /**
     * When no uninstalled app is listed, the method returns and the pro-version content stays.
     * Otherwise both buttons are shown: the upgrade button is relabelled "remove" with white text,
     * and the install button opens the promoted app.
     */
    private void showAd() {
        final AdInfo ads = getAds();
        if (ads == null) return;
        mBtnInstall.setVisibility(VISIBLE);
        mBtnUpgrade.setVisibility(VISIBLE);
        mBtnUpgrade.setText(R.string.remove);
        mBtnUpgrade.setBackgroundResource(R.drawable.button_default_border);
        mBtnUpgrade.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorWhite));
        mBtnInstall.setBackgroundResource(R.drawable.button_default_color_border);
        mBtnInstall.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorBlack));
        mBtnInstall.setText(resources.getString(R.string.install));
        mBtnInstall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri link;
                if (!TextUtils.isEmpty(ads.getLink())) {
                    link = Uri.parse(ads.getLink());
                } else {
                    link = Uri.parse("market://details?id=" + ads.getName());
                }
                Intent click = new Intent(Intent.ACTION_VIEW, link);
                context.startActivity(click);
            }
        });

        mTvAdsTitle.setText(ads.getTitle());
        mTvAdsSummary.setText(ads.getSummary());
        mIvAds.setImageURI(ads.getCover());
    }

    /**
     * Shows a bundled graphic through a res: URI whose path is the drawable's resource id, along
     * with the upper-cased app name and the pro summary. It hides the install button and restyles
     * the other button as the upgrade button.
     */
    private void showProVersion() {

        Uri image = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.feature_graphic))
                .build();
        mIvAds.setImageURI(image);

        String title = resources.getString(R.string.appName).toUpperCase();
        mTvAdsTitle.setText(title);
        mTvAdsSummary.setText(R.string.ads_pro_version_summary);

        mBtnInstall.setVisibility(GONE);
        mBtnUpgrade.setVisibility(VISIBLE);
        mBtnUpgrade.setText(R.string.upgrade);
        mBtnUpgrade.setBackgroundResource(R.drawable.button_default_color_border);
        mBtnUpgrade.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorBlack));
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which leaves found
     * false.
     */
    public boolean isPackageInstalled(String packageName) {
        boolean found = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            found = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return found;
    }

    public void updateAdContent() {
        showProVersion();
        // About half of the time a promoted app replaces the pro version offer
        Random random = new Random();
        int r = random.nextInt(2);
        if (r == 1) {
            showAd();
        }
    }

    /**
     * resumeAds, pauseAds and destroyAds each pass the host's lifecycle straight through to the
     * native express ad view.
     */
    public void resumeAds() {
        mNativeExpressAdView.resume();
    }

    public void pauseAds() {
        mNativeExpressAdView.pause();
    }

    public void destroyAds() {
        mNativeExpressAdView.destroy();
    }

    /**
     * Expects a JSON array of objects with package, link, title, sum, cover and icon strings. It
     * returns the first entry whose package is not installed; for example, if the first entry's
     * app is installed, the second entry is returned. A missing key or malformed JSON throws
     * JSONException, which is logged and ends the scan with null, so later entries are not tried.
     */
    public AdInfo getAds() {
        String config = PrefsHelper.getInstance().getString("prefAds", null);
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONArray jsonAds = new JSONArray(config);
                if (jsonAds != null && jsonAds.length() > 0) {
                    for (int i = 0; i < jsonAds.length(); i++) {
                        JSONObject jsonAd = jsonAds.getJSONObject(i);
                        String packageName = jsonAd.getString("package");
                        if (!isPackageInstalled(packageName)) {
                            AdInfo ad = new AdInfo();
                            // name holds the package.
                            ad.setName(packageName);
                            ad.setLink(jsonAd.getString("link"));
                            ad.setTitle(jsonAd.getString("title"));
                            ad.setSummary(jsonAd.getString("sum"));
                            ad.setCover(jsonAd.getString("cover"));
                            ad.setIcon(jsonAd.getString("icon"));
                            return ad;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * One listener serves both upgrade buttons; showAd keeps it on the button it relabels
     * "remove".
     */
    public void setOnClickRemove(OnClickListener listener) {
        mBtnUpgrade.setOnClickListener(listener);
        mBtnUpgradeExpress.setOnClickListener(listener);
    }

    public void setOnClickUpdate(OnClickListener listener) {

    }

    /**
     * The title is non-empty, so BaseView adds a group header above this card.
     */
    @Override
    public String getGroupTitle() {
        return context.getString(R.string.sponsored);
    }
}
