/*
 * Binds AdsView's fields to the views with matching ids under source, after the base binding has
 * filled the header and no-data fields. Each findRequired call throws when the id is absent,
 * naming the field in the message; the typed variants also check the view's class. unbind is not
 * overridden here, so unbinding clears only the base fields.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.NativeExpressAdView;

import vitaly.turina.weather.R;

public class AdsView_ViewBinding<T extends AdsView> extends BaseView_ViewBinding<T> {
    public AdsView_ViewBinding(T target, View source) {
        super(target, source);

        // Bound as a plain View, so no class check is made for this id.
        target.mAdNativeExpress = Utils.findRequiredView(source, R.id.adNativeExpress, "field 'mAdNativeExpress'");
        target.mBtnUpgradeExpress = Utils.findRequiredViewAsType(source, R.id.btnUpgradeExpress, "field 'mBtnUpgradeExpress'", Button.class);
        target.mNativeAppInstallAdView = Utils.findRequiredViewAsType(source, R.id.nativeAppInstallAdView, "field 'mNativeAppInstallAdView'", LinearLayout.class);
        target.mIvAds = Utils.findRequiredViewAsType(source, R.id.ivAds, "field 'mIvAds'", SimpleDraweeView.class);
        target.mTvAdsTitle = Utils.findRequiredViewAsType(source, R.id.tvAdsTitle, "field 'mTvAdsTitle'", TextView.class);
        target.mTvAdsSummary = Utils.findRequiredViewAsType(source, R.id.tvAdsSummary, "field 'mTvAdsSummary'", TextView.class);
        target.mBtnInstall = Utils.findRequiredViewAsType(source, R.id.btnInstall, "field 'mBtnInstall'", Button.class);
        target.mBtnUpgrade = Utils.findRequiredViewAsType(source, R.id.btnUpgrade, "field 'mBtnUpgrade'", Button.class);
        // The view with id adView must be a NativeExpressAdView, because the lifecycle methods
        // call resume, pause and destroy on it.
        target.mNativeExpressAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mNativeExpressAdView'", NativeExpressAdView.class);
    }
}
