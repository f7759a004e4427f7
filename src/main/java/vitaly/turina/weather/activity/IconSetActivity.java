package vitaly.turina.weather.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import butterknife.BindView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.IconSetAdapter;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weatherapi.ForecastPack;
import vitaly.turina.weatherapi.WeatherConfig;

public class IconSetActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    private IconSetAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.icon_set_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.icon_set;
    }

    @Override
    protected void setupViews() {
        adapter = new IconSetAdapter(this, new ArrayList<ForecastPack>(Arrays.asList(ForecastPack.PACK_1, ForecastPack.PACK_2)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter.getSelectedPack() != WeatherConfig.requireInstance().getPack()) {
            WeatherSettings.getInstance().setIconPack(adapter.getSelectedPack());
            WeatherConfig.requireInstance().setPack(adapter.getSelectedPack());
            WeatherSettings.NotificationState.setPending(true);
        }
    }
}
