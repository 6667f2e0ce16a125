/*
 * Checks the refractive-index screen. Two spinners choose a glass and a line, optional fields take
 * six coefficients or a wavelength, and the button writes out the index and its label. Spinner
 * choices go through select, so each listener fires once before the test reads the fields. The
 * empty-field dialogs name the first missing input.
 */
package de.TallaNor.OptikFormelrechner;

import static de.TallaNor.OptikFormelrechner.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchottTest {
    /**
     * Six coefficient strings, typed in order into A0 to A5 below.
     */
    private static final String[] BK7 = {"2.2718929", "-0.010108077", "0.010592509",
            "0.00020816965", "-0.0000076472538", "0.00000049240991"};
    private static final int[] COEFFICIENTS = {R.id.et_a0, R.id.et_a1, R.id.et_a2, R.id.et_a3,
            R.id.et_a4, R.id.et_a5};

    private static Schott choose(int glass, int line) {
        Schott screen = open(Schott.class);
        select(screen, R.id.Auswahlglas, glass);
        select(screen, R.id.Farbauswahl, line);
        return screen;
    }

    @Test
    public void presetGlassAtPresetLine() {
        Schott screen = choose(1, 6);
        tap(screen, R.id.bT);
        assertEquals("1.5168", text(screen, R.id.txt_result));
        assertEquals("n587.6:", text(screen, R.id.txt_n));

        screen = choose(3, 4);
        tap(screen, R.id.bT);
        assertEquals("1.74649", text(screen, R.id.txt_result));
    }

    @Test
    public void userDefinedGlassAndWavelength() {
        // Glass position 4 leaves all six coefficient fields empty and enabled, and line position
        // 18 takes its wavelength from et_wellenlaenge, shown as n550.0.
        Schott screen = choose(4, 18);
        for (int id : COEFFICIENTS) {
            assertEquals("", text(screen, id));
            assertTrue(screen.findViewById(id).isEnabled());
        }
        for (int i = 0; i < COEFFICIENTS.length; i++) {
            type(screen, COEFFICIENTS[i], BK7[i]);
        }
        type(screen, R.id.et_wellenlaenge, "550");
        tap(screen, R.id.bT);
        assertEquals("1.51852", text(screen, R.id.txt_result));
        assertEquals("n550.0:", text(screen, R.id.txt_n));
    }

    @Test
    public void emptyCoefficientOrWavelengthIsNamed() {
        Schott screen = choose(4, 6);
        // Coefficients are checked before the wavelength and A0 first, and '-.' in A5 counts as
        // empty.
        tap(screen, R.id.bT);
        assertEquals("Leeres Feld!: A0 ist leer", dialog());
        for (int i = 0; i < COEFFICIENTS.length; i++) {
            type(screen, COEFFICIENTS[i], BK7[i]);
        }
        type(screen, R.id.et_a5, "-.");
        tap(screen, R.id.bT);
        assertEquals("Leeres Feld!: A5 ist leer", dialog());

        screen = choose(1, 18);
        tap(screen, R.id.bT);
        assertEquals("Leeres Feld!: Das Feld für die Wellenlänge ist leer", dialog());
        assertEquals("", text(screen, R.id.txt_result));
    }
}
