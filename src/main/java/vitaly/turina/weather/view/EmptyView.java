/*
 * Builds a placeholder screen from an icon, a title, a summary and one button. Every constructor
 * inflates the same layout into this frame and then binds the four fields through ButterKnife. The
 * getters and setters pass straight through to those bound views. For this reason the setters work
 * only after construction has finished binding.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vitaly.turina.weather.R;

public class EmptyView extends FrameLayout {
    /**
     * These fields are package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.ivIcon)
    ImageView mIvIcon;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvSummary)
    TextView mTvSummary;
    @BindView(R.id.btn)
    Button mBtn;

    public EmptyView(Context context) {
        super(context);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The lookup done by bind searches this view's hierarchy, so it must run after addView. The
     * Unbinder it returns is not kept.
     */
    private void initViews() {
        View viewContent = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this, false);
        addView(viewContent);
        ButterKnife.bind(this);
    }

    public Button getButton() {
        return mBtn;
    }

    public TextView getTvSummary() {
        return mTvSummary;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public void setButtonText(int textRes) {
        mBtn.setText(textRes);
    }

    public void setIcon(int iconResId) {
        mIvIcon.setImageResource(iconResId);
    }

    public void setOnClickButtonListener(OnClickListener l) {
        mBtn.setOnClickListener(l);
    }

    public void setSummary(int textRes) {
        mTvSummary.setText(textRes);
    }

    public void setSummary(String text) {
        mTvSummary.setText(text);
    }

    public void setTitle(int titleRes) {
        mTvTitle.setText(titleRes);
    }
}
