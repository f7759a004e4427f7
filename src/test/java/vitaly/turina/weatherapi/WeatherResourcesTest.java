/*
 * Checks that the constants in WeatherResources.Drawable match the resource ids of the drawables
 * with the same names. Each public field is looked up by name; fields with no such drawable are
 * skipped, and at least 85 must be found.
 */
package vitaly.turina.weatherapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherResourcesTest {

    @Test
    public void everyShippedDrawableSitsAtItsFixedId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        int found = 0;
        for (Field field : WeatherResources.Drawable.class.getFields()) {
            // getIdentifier returns 0 when no drawable has this name, so such fields are neither
            // compared nor counted.
            int id = res.getIdentifier(field.getName(), "drawable", app.getPackageName());
            if (id != 0) {
                // The field's constant must equal the id the resources assign, and the drawable
                // must load.
                assertEquals(field.getName(), field.getInt(null), id);
                assertNotNull(field.getName(), res.getDrawable(id, null));
                found++;
            }
        }
        assertTrue("drawables found: " + found, found >= 85);
    }
}
