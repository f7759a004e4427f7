/*
 * Lets the user pick a place for a home-screen widget. onCreate reads the widget id from the
 * launching intent, and loadData fills a list through PlaceSearchAdapter. A tap stores the chosen
 * place id for that widget, returns RESULT_OK with the id to the caller, and refreshes every
 * widget.
 */
package vitaly.turina.weather.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.PlaceSearchAdapter;
import vitaly.turina.weather.core.WidgetUpdater;
import vitaly.turina.weather.reciver.WeatherWidgetProvider;
import vitaly.turina.weatherapi.model.PlaceInfo;

public class WidgetConfigureActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView mListView;

    private PlaceSearchAdapter adapter;
    /**
     * Starts at -1 and stays -1 when the intent has no extras. It becomes
     * AppWidgetManager.INVALID_APPWIDGET_ID when extras exist but lack the widget id.
     */
    private int appWidgetId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.widget_configure_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.pick_a_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Closes the screen when the extras carried no widget id, because a choice could not be
        // attached to any widget.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    @Override
    protected void setupViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_close);
    }

    @Override
    protected void loadData() {
        adapter = new PlaceSearchAdapter(context);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PlaceInfo placeInfo = (PlaceInfo) adapterView.getItemAtPosition(position);

                WeatherWidgetProvider.setWidgetPlaceId(appWidgetId, placeInfo.getPlaceId());

                Intent resultValue = new Intent();
                // The result carries the same widget id so the widget host knows which widget was
                // configured.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                setResult(RESULT_OK, resultValue);
                finish();

                // Still runs after finish(), since finish only schedules the activity to close.
                // Every widget is then updated so the new place mapping takes effect.
                WidgetUpdater.updateAllWidgets(context);
            }
        });
    }
}
