/*
 * Binds the layout's seekArc view to SunView's mSeekArc after the base binding, and throws if that
 * view is missing or of another type.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class SunView_ViewBinding<T extends SunView> extends BaseView_ViewBinding<T> {
    public SunView_ViewBinding(T target, View source) {
        super(target, source);
        target.mSeekArc = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'mSeekArc'", SeekArc.class);
    }
}
