/*
 * Abstract base for the weather cards that keeps the constructor's context and the resources for
 * subclasses. After inflation it inserts a group header when the subclass's title is non-empty. It
 * then binds views with ButterKnife and sets the title text. Subclasses supply getGroupTitle and
 * their own bound fields.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vitaly.turina.weather.R;

public abstract class BaseView extends LinearLayout {

    /**
     * Subclasses use this context to start activities and to resolve colours and strings.
     */
    protected Context context;
    protected Resources resources;

    @BindView(R.id.noDataView)
    FrameLayout mNoDataView;
    @BindView(R.id.tvGroupTitle)
    TextView mTvGroupTitle;

    public BaseView(Context context) {
        super(context);
        this.context = context;
        resources = getResources();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = getResources();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        resources = getResources();
    }

    public abstract String getGroupTitle();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header goes in at index 0, before ButterKnife.bind(this) runs, so the title view is
        // already a child when that call runs.
        if (!TextUtils.isEmpty(getGroupTitle())) {
            // The header is inflated against this view for its layout params but not attached,
            // then added at index 0 so it sits above the card's content. getGroupTitle is called
            // again below, so it should return the same value each time.
            addView(LayoutInflater.from(getContext()).inflate(R.layout.weather_group_title, this, false), 0);
        }
        ButterKnife.bind(this);
        // This is null when the title was empty and the layout has no tvGroupTitle of its own,
        // because the base binding looks that view up as optional.
        if (mTvGroupTitle != null) {
            mTvGroupTitle.setText(getGroupTitle());
        }
    }
}
