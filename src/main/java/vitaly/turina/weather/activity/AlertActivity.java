package vitaly.turina.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;

import butterknife.BindView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.AlertAdapter;
import vitaly.turina.weatherapi.model.Alert;

public class AlertActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView mListView;

    public static void launch(Context context, ArrayList alerts) {
        Intent intent = new Intent(context, AlertActivity.class);
        intent.putExtra("extra_alerts", alerts);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alert_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.alerts;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void loadData() {
        showAlerts(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showAlerts(intent);
    }

    @SuppressWarnings("unchecked")
    private void showAlerts(Intent intent) {
        ArrayList<Alert> alerts = (ArrayList<Alert>) intent.getSerializableExtra("extra_alerts");
        mListView.setAdapter(new AlertAdapter(this, alerts != null ? alerts : new ArrayList<Alert>()));
    }
}
