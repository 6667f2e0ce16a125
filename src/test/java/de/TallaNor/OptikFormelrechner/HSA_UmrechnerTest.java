/*
 * Checks the vertex-distance converter. Sphere and cylinder are typed, then the convert button or
 * a seek bar triggers the calculation, and results are read back as 'sph / cyl'. The rounding
 * button keeps a three-step cycle that clear resets, and each distance field is kept in step with
 * its seek bar.
 */
package de.TallaNor.OptikFormelrechner;

import static de.TallaNor.OptikFormelrechner.Screens.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HSA_UmrechnerTest {

    private static HSA_Umrechner prescription(String sph, String cyl) {
        HSA_Umrechner screen = open(HSA_Umrechner.class);
        type(screen, R.id.in_sph, sph);
        type(screen, R.id.in_cyl, cyl);
        return screen;
    }

    /**
     * Joins the sphere and cylinder outputs as 'sph / cyl'; with both empty this is ' / '.
     */
    private static String result(HSA_Umrechner screen) {
        return text(screen, R.id.out_sph) + " / " + text(screen, R.id.out_cyl);
    }

    @Test
    public void convertsToTheCorneaAndRoundsInSteps() {
        HSA_Umrechner screen = prescription("-10", "-2");
        tap(screen, R.id.button);
        // The expected values match F / (1 - d·F) with d the 16 mm change in metres: -10 / 1.16 ≈
        // -8.62, and the -12 meridian gives -10.07, so the cylinder is -10.07 - (-8.62) ≈ -1.45.
        assertEquals("-8.62 / -1.45", result(screen));

        // Each tap moves the rounding through three states: eighths (-8.625 / -1.5), quarters
        // (-8.5 / -1.5), then the unrounded values; the label names the state the next tap gives.
        tap(screen, R.id.bt_runden);
        assertEquals("-8.625 / -1.5", result(screen));
        assertEquals("Runden (0.25)", text(screen, R.id.bt_runden));
        tap(screen, R.id.bt_runden);
        assertEquals("-8.5 / -1.5", result(screen));
        assertEquals("Original", text(screen, R.id.bt_runden));
        tap(screen, R.id.bt_runden);
        assertEquals("-8.62 / -1.45", result(screen));
        assertEquals("Runden (0.12)", text(screen, R.id.bt_runden));
    }

    @Test
    public void movingTheTargetBarWritesItsFieldAndRecomputes() {
        // Moving the target bar writes its value into out_hsa and recomputes without a tap: a 6 mm
        // change gives -10 / (1 + 0.06) ≈ -9.43.
        HSA_Umrechner screen = prescription("-10", "-2");
        ((SeekBar) screen.findViewById(R.id.hsa_seekbar_out)).setProgress(10);
        assertEquals("10", text(screen, R.id.out_hsa));
        assertEquals("-9.43 / -1.76", result(screen));
    }

    @Test
    public void distanceAboveFortyCannotBeTyped() {
        HSA_Umrechner screen = open(HSA_Umrechner.class);
        EditText distance = screen.findViewById(R.id.out_hsa);
        // Typing '1' after '4' would make 41, above the limit of 40, so the edit is refused and
        // the bar stays at 4.
        distance.getText().clear();
        distance.getText().append("4");
        distance.getText().append("1");
        assertEquals("4", distance.getText().toString());
        assertEquals(4, ((SeekBar) screen.findViewById(R.id.hsa_seekbar_out)).getProgress());
    }

    @Test
    public void clearRestoresTheStartAndEmptyPowersCountAsZero() {
        HSA_Umrechner screen = prescription("-10", "-2");
        tap(screen, R.id.button);
        // Clear empties inputs and outputs and resets the rounding cycle, so the next rounding tap
        // gives eighths again.
        tap(screen, R.id.bt_clear);
        assertEquals(" / ", result(screen));
        assertEquals("", text(screen, R.id.in_sph));
        tap(screen, R.id.bt_runden);
        assertEquals("Runden (0.12)", text(screen, R.id.bt_runden));
        // A lone '-.' and an empty cylinder are both written back as 0 and computed as zero power.
        type(screen, R.id.in_sph, "-.");
        tap(screen, R.id.button);
        assertEquals("0", text(screen, R.id.in_sph));
        assertEquals("0", text(screen, R.id.in_cyl));
        assertEquals("0.0 / 0.0", result(screen));

        type(screen, R.id.in_hsa, "12");
        type(screen, R.id.out_hsa, "20");
        // Clear puts the distances back to 16 and 0 and moves both bars to match.
        tap(screen, R.id.bt_clear);
        assertEquals("16", text(screen, R.id.in_hsa));
        assertEquals("0", text(screen, R.id.out_hsa));
        assertEquals(16, ((SeekBar) screen.findViewById(R.id.hsa_seekbar_in)).getProgress());
        assertEquals(0, ((SeekBar) screen.findViewById(R.id.hsa_seekbar_out)).getProgress());
    }
}
