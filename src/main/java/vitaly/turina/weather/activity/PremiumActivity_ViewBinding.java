/*
 * Binds PremiumActivity to its layout after the superclass binding runs: it fills the four
 * TextView fields by id and attaches click listeners to the three subscription views, which call
 * onClickSub1, onClickSub2 and onClickSub3. Every lookup is required, so a missing id or wrong
 * view type fails when the binding is built.
 */
package vitaly.turina.weather.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class PremiumActivity_ViewBinding<T extends PremiumActivity> extends BasePullBackActivity_ViewBinding<T> {
    private View sub1View;
    private View sub2View;
    private View sub3View;

    public PremiumActivity_ViewBinding(final T activity, final View source) {
        super(activity, source);
        activity.mTvSub1 = Utils.findRequiredViewAsType(source, R.id.tvSub1, "field 'mTvSub1'", TextView.class);
        activity.mTvSub2 = Utils.findRequiredViewAsType(source, R.id.tvSub2, "field 'mTvSub2'", TextView.class);
        activity.mTvSub3 = Utils.findRequiredViewAsType(source, R.id.tvSub3, "field 'mTvSub3'", TextView.class);
        activity.mTvSub1Month = Utils.findRequiredViewAsType(source, R.id.tvSub1Month, "field 'mTvSub1Month'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.sub1, "method 'onClickSub1'");
        sub1View = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap starts one purchase, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickSub1();
            }
        });
        // The same view variable is reused for each clickable view; its field keeps the reference
        // after the variable moves on.
        view = Utils.findRequiredView(source, R.id.sub2, "method 'onClickSub2'");
        sub2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickSub2();
            }
        });
        view = Utils.findRequiredView(source, R.id.sub3, "method 'onClickSub3'");
        sub3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickSub3();
            }
        });
    }
}
