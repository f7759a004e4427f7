/*
 * Second welcome page. It reuses the first page's layout, replaces its title and summary with
 * page-two strings, and loads no data and reads no arguments.
 */
package vitaly.turina.weather.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import vitaly.turina.weather.R;

public class WelcomeFragmentPage2 extends BaseFragment {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.tvSummary)
    TextView mTvSummary;

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_page_1;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(View view) {
        mTvTitle.setText(R.string.welcome_page_2_title);
        mTvSummary.setText(R.string.welcome_page_2_summary);
    }

    @Override
    protected void initArguments(Bundle args) {
    }

}
