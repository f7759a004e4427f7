/*
 * Runs the base widget flow and binding unchanged in the 4x1 layout. It differs only in its
 * provider class, its text sizes and the alternate stock background selected by isFullLayout
 * returning false. sendUpdateBroadcast4x1 sends actions to this class alone.
 */
package vitaly.turina.weather.reciver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import vitaly.turina.weather.R;

public class WeatherWidgetProvider4x1 extends WeatherWidgetProvider {
    @Override
    public boolean isFullLayout() {
        return false;
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x1);
    }

    @Override
    public Class<?> getWidgetClass() {
        // Scopes widget ids and the refresh broadcast to 4x1 instances.
        return WeatherWidgetProvider4x1.class;
    }

    @Override
    public int getTempTextSize(Context context) {
        // Each size getter feeds the matching text in the inherited bindWeatherViews.
        return context.getResources().getDimensionPixelSize(R.dimen.widget_4x1_temp);
    }

    @Override
    public int getTempMaxMinTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.widget_4x1_temp_max_min);
    }

    @Override
    public int getPlaceTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.widget_4x1_place_name);
    }

    @Override
    public int getSummaryTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.widget_4x1_summary);
    }

    public static void sendUpdateBroadcast4x1(Context context, String action, String placeId) {
        Intent intent = new Intent(context, vitaly.turina.weather.reciver.WeatherWidgetProvider4x1.class);
        // An empty placeId omits the extra, so every 4x1 widget updates.
        if (!TextUtils.isEmpty(placeId)) {
            intent.putExtra("extra_placeId", placeId);
        }
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
