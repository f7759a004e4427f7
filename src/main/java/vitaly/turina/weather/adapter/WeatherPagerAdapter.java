package vitaly.turina.weather.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.fragment.CurrentLocationFragment;
import vitaly.turina.weather.fragment.WeatherFragment;
import vitaly.turina.weatherapi.model.PlaceInfo;

//This adapter is just a wrapper class around fragments.
//Extended for - making sure we only create new fragment if
//it is not already in the cache

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {

    // Table to keep track of registered fragments in memory
    protected Hashtable<Integer, WeakReference<WeatherFragment>> fragments = new Hashtable<Integer, WeakReference<WeatherFragment>>();

    public WeatherPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getItemPosition(Object object) {
        // Always reports POSITION_NONE, so no existing page counts as unchanged after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {

        // Reuses a cached fragment while it is still reachable. Weak references let fragments be
        // collected, after which a new one is built for that position.
        WeatherFragment fragment = getCachedFragment(position);
        if (fragment == null) {
            // Positions index PlaceManager's list directly, so the cache must be cleared whenever
            // that list changes, as reset() does.
            PlaceInfo placeInfo = PlaceManager.getInstance().getPlaces().get(position);
            if (placeInfo.isUnknownPlace()) {
                //Current location
                fragment = CurrentLocationFragment.newInstance(position, placeInfo);
                fragments.put(position, new WeakReference<WeatherFragment>(fragment));
            } else {
                fragment = WeatherFragment.newInstance(position, placeInfo);
                fragments.put(position, new WeakReference<WeatherFragment>(fragment));
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PlaceManager.getInstance().getPlaces().size();
    }

    public WeatherFragment getCachedFragment(int position) {

        if (fragments.containsKey(position)) {

            WeakReference<WeatherFragment> wr = fragments.get(position);
            if (wr != null) {
                return wr.get();
            }
        }
        return null;
    }

    //Reset this adapter and clear all the fragments attached.
    public void reset() {
        // The cache is cleared before the reload so no position still maps to a fragment built for
        // an old place.
        fragments.clear();
        PlaceManager.getInstance().loadPlaces();
        notifyDataSetChanged();
    }
}
