package vitaly.turina.weather.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import butterknife.BindView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.DataSourceAdapter;
import vitaly.turina.weatherapi.WeatherProvider;

public class DataSourceActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.data_source_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.data_source;
    }

    @Override
    protected void setupViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new DataSourceAdapter(this, new ArrayList<WeatherProvider>(Arrays.asList(WeatherProvider.values()))));
    }
}
