/*
 * Checks the screen that combines two glasses, each given as sphere, cylinder and axis. Values are
 * typed, the calculate button is tapped, and the third row is read as 'sph / cyl x axis'. The plus
 * button feeds the result back in as glass 1 so a further glass can be added, and clear undoes
 * that. Empty or sign-only fields become 0, and the axis field refuses input above 179.
 */
package de.TallaNor.OptikFormelrechner;

import static de.TallaNor.OptikFormelrechner.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowervektorenTest {

    /**
     * values holds sphere, cylinder and axis in that order; passing fewer than three throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void glass(Powervektoren screen, int sph, int cyl, int axis, String... values) {
        type(screen, sph, values[0]);
        type(screen, cyl, values[1]);
        type(screen, axis, values[2]);
    }

    private static String result(Powervektoren screen) {
        return text(screen, R.id.out_sph_3) + " / " + text(screen, R.id.out_cyl_3) + " x "
                + text(screen, R.id.out_achse_3);
    }

    @Test
    public void crossedCylindersAndAThirdGlass() {
        Powervektoren screen = open(Powervektoren.class);
        glass(screen, R.id.in_sph_1, R.id.in_cyl_1, R.id.in_achse_1, "-2.00", "-0.50", "10");
        glass(screen, R.id.in_sph_2, R.id.in_cyl_2, R.id.in_achse_2, "+1.50", "-1.00", "70");
        tap(screen, R.id.button);
        // The crossed cylinders -2.00 / -0.50 x 10 and +1.50 / -1.00 x 70 combine to -1.683 /
        // 0.866 x 145.0, with the cylinder shown positive.
        assertEquals("-1.683 / 0.866 x 145.0", result(screen));

        // The plus button copies the result into glass 1, locks its fields and relabels the rows,
        // so the second row becomes glass 3 and the button offers a fourth.
        tap(screen, R.id.bt_plus);
        assertEquals("-1.683", text(screen, R.id.in_sph_1));
        assertEquals("145.0", text(screen, R.id.in_achse_1));
        assertFalse(screen.findViewById(R.id.in_sph_1).isEnabled());
        assertEquals("Berechnetes Glas", text(screen, R.id.Glas_1));
        assertEquals("Glas 3", text(screen, R.id.Glas_2));
        assertEquals("+ 4. Glas", text(screen, R.id.bt_plus));

        type(screen, R.id.in_sph_2, "+1.683");
        tap(screen, R.id.button);
        assertEquals("0.0 / 0.866 x 145.0", result(screen));

        // Clear unlocks glass 1 and restores the original labels, including '+ 3. Glas'.
        tap(screen, R.id.bt_clear);
        assertEquals("", text(screen, R.id.in_sph_1));
        assertTrue(screen.findViewById(R.id.in_sph_1).isEnabled());
        assertEquals("Glas 1", text(screen, R.id.Glas_1));
        assertEquals("Glas 2", text(screen, R.id.Glas_2));
        assertEquals("+ 3. Glas", text(screen, R.id.bt_plus));
    }

    @Test
    public void crossedEqualCylindersGiveASphere() {
        Powervektoren screen = open(Powervektoren.class);
        glass(screen, R.id.in_sph_1, R.id.in_cyl_1, R.id.in_achse_1, "1", "-1", "0");
        glass(screen, R.id.in_sph_2, R.id.in_cyl_2, R.id.in_achse_2, "1", "-1", "90");
        tap(screen, R.id.button);
        // Equal cylinders crossed at 0 and 90 cancel to a pure sphere of 1.0 with axis 0.
        assertEquals("1.0 / 0.0 x 0", result(screen));
    }

    @Test
    public void nothingIsComputedWithoutGlassTwoAndEmptyFieldsBecomeZero() {
        Powervektoren screen = open(Powervektoren.class);
        type(screen, R.id.in_sph_1, "2");
        tap(screen, R.id.button);
        assertEquals("", text(screen, R.id.out_sph_3));

        // '-' and '-.' count as empty and are written back as 0, as is the untouched axis of glass
        // 1.
        type(screen, R.id.in_cyl_2, "-");
        type(screen, R.id.in_sph_2, "-.");
        tap(screen, R.id.button);
        assertEquals("0", text(screen, R.id.in_cyl_2));
        assertEquals("0", text(screen, R.id.in_sph_2));
        assertEquals("0", text(screen, R.id.in_achse_1));
        assertEquals("2.0 / 0.0 x 0", result(screen));
    }

    @Test
    public void axisOutsideZeroTo179CannotBeTyped() {
        Powervektoren screen = open(Powervektoren.class);
        EditText axis = screen.findViewById(R.id.in_achse_1);
        // Appending '0' to 179 would make 1790, outside 0 to 179, so the edit is refused.
        axis.getText().append("17");
        axis.getText().append("9");
        axis.getText().append("0");
        assertEquals("179", axis.getText().toString());
    }
}
