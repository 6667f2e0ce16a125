/*
 * Starts the app from its launcher intent and checks that this opens MainActivity. Its list must
 * have nine entries, each starting its own calculator screen when clicked, and its banner must
 * hide in landscape.
 */
package de.TallaNor.OptikFormelrechner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts from the launch intent the package manager returns, so the test follows the launcher
     * entry instead of naming MainActivity; the class is loaded from the intent's component name.
     */
    private static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(BuildConfig.APPLICATION_ID, app.getPackageName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, launch).setup().get();
    }

    @Test
    public void launcherEntryListsNineCalculatorsAndEachOpensItsOwnScreen() throws Exception {
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(View.VISIBLE, main.findViewById(R.id.keyvisual).getVisibility());

        ListView list = main.findViewById(R.id.ListView1);
        // Expected targets in list order; the array length also sets the expected adapter count.
        Class<?>[] screens = {Raytracing_Start.class, Exaktes_Raytracing_Start.class,
                Powervektoren.class, Schott.class, Transmission_Start.class, Shape.class,
                Glasberechnung.class, HSA_Umrechner.class, Info.class};
        assertEquals(screens.length, list.getAdapter().getCount());
        assertEquals("Paraxiales Ray-Tracing", list.getAdapter().getItem(0));
        for (int position = 0; position < screens.length; position++) {
            View entry = list.getAdapter().getView(position, null, list);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            list.performItemClick(entry, position, position);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[position].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerIsHiddenInLandscape() throws Exception {
        // In landscape the key visual must be GONE.
        assertEquals(View.GONE, launch().findViewById(R.id.keyvisual).getVisibility());
    }
}
