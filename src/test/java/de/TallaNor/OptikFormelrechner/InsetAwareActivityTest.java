/*
 * Checks on SDK 35 that a screen pads its content view by the system-bar insets on top of its own
 * layout padding, and that dispatching the insets again does not add them a second time.
 */
package de.TallaNor.OptikFormelrechner;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InsetAwareActivityTest {

    @Test
    public void contentIsPaddedBySystemBarsOnceOnTopOfItsLayoutPadding() {
        ActivityController<Raytracing_Start> controller =
                Robolectric.buildActivity(Raytracing_Start.class).create();
        View content = controller.get().findViewById(android.R.id.content);
        // This padding is set between create and start, so the 16 px is the layout padding already
        // in place when the activity is started.
        content.setPadding(16, 16, 16, 16);
        controller.start().postCreate(null).resume().visible();

        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48))
                .build();
        // The insets are dispatched twice, and the padding must still be layout padding plus
        // insets: 16 + 24 = 40 on top and 16 + 48 = 64 at the bottom, not the 64 and 112 that
        // repeated adding would give.
        content.dispatchApplyWindowInsets(insets);
        content.dispatchApplyWindowInsets(insets);
        assertEquals(16, content.getPaddingLeft());
        assertEquals(40, content.getPaddingTop());
        assertEquals(64, content.getPaddingBottom());
    }
}
