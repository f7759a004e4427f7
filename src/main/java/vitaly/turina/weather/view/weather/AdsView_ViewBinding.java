package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.a.b;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.NativeExpressAdView;

import vitaly.turina.weather.R;

/**
 * Each line pairs a layout id with a field of AdsView. A renamed id or field, or a changed view
 * type, must be changed here too.
 */
public class AdsView_ViewBinding<T extends AdsView> extends BaseView_ViewBinding<T> {
    /**
     * The base binding runs first and sets the group title and no-data view of BaseView.
     */
    public AdsView_ViewBinding(T target, View source) {
        super(target, source);

        target.mAdNativeExpress = b.a(source, R.id.adNativeExpress, "field 'mAdNativeExpress'");
        // The field mBtnUpdateExpress is bound to the id btnUpgradeExpress, so the names differ on
        // purpose and must not be aligned by renaming only one side.
        target.mBtnUpdateExpress = b.b(source, R.id.btnUpgradeExpress, "field 'mBtnUpdateExpress'", Button.class);
        target.mNativeAppInstallAdView = b.b(source, R.id.nativeAppInstallAdView, "field 'mNativeAppInstallAdView'", LinearLayout.class);
        target.mIvAds = b.b(source, R.id.ivAds, "field 'mIvAds'", SimpleDraweeView.class);
        target.mTvAdsTitle = b.b(source, R.id.tvAdsTitle, "field 'mTvAdsTitle'", TextView.class);
        target.mTvAdsSummary = b.b(source, R.id.tvAdsSummary, "field 'mTvAdsSummary'", TextView.class);
        target.mBtnInstall = b.b(source, R.id.btnInstall, "field 'mBtnInstall'", Button.class);
        target.mBtnUpgrade = b.b(source, R.id.btnUpgrade, "field 'mBtnUpgrade'", Button.class);
        target.mNativeExpressAdView = b.b(source, R.id.adView, "field 'mNativeExpressAdView'", NativeExpressAdView.class);
    }
}
