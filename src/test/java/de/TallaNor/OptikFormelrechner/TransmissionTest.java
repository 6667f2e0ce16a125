/*
 * Robolectric tests for the transmission calculator. It starts on a screen that asks for a surface
 * count and then moves to a calculation screen whose views carry plain numeric ids. The tests type
 * into those ids, tap the button labelled Berechnen and compare the text of view 0, which holds
 * the totals, and of view 15, which holds the intermediate results.
 */
package de.TallaNor.OptikFormelrechner;

import static de.TallaNor.OptikFormelrechner.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransmissionTest {

    /** Two surfaces: n1 = 1, n2 = 1.5 (ID 4), T0 = 90 % (ID 6), d1 = 20 mm (ID 7), n3 = 1 (ID 11). */
    private static Transmission_Berechnung glass() {
        Transmission_Start start = open(Transmission_Start.class);
        type(start, R.id.eT, "2");
        tap(start, R.id.bT);
        Transmission_Berechnung screen = follow(start, Transmission_Berechnung.class);
        typeFrom(screen, 3, "1", "1.5");
        typeFrom(screen, 6, "90", "20");
        type(screen, 11, "1");
        return screen;
    }

    /**
     * Returns the untrimmed text of view 0 after one calculation; callers trim it when comparing.
     */
    private static String calculate(Transmission_Berechnung screen) {
        tap(button(screen, "Berechnen"));
        return text(screen, 0);
    }

    @Test
    public void twoUncoatedSurfacesWithAnAbsorbingGap() {
        Transmission_Berechnung screen = glass();
        // The numbers fit a 4 % reflection loss per uncoated surface, ((1.5 − 1)/(1.5 + 1))² =
        // 0.04. Then 81.0 % times 0.96 gives 77.76 %, and times 0.96 again gives 74.6496 %.
        assertEquals("Flächen: 2\nΤ2Ges = 74.6496 %\n\np2 = 4.0 %", calculate(screen).trim());
        assertEquals("Zwischenergebnis: \np1 = 4.0 %\nΤ1 = 81.0 %\nΤ1Ges = 77.76 %",
                text(screen, 15).trim());
    }

    @Test
    public void coatedSurfaceAsksForItsResidualReflexFirst() {
        Transmission_Berechnung screen = glass();
        ((CheckBox) screen.findViewById(2)).setChecked(true);
        // This first tap only widens the layout: residual-reflex field 5 appears, the result stays
        // hidden, and a second calculation is needed.
        tap(button(screen, "Berechnen"));
        assertEquals("Layout wurde erweitert!: Für die entspiegelten Flächen den Restreflex angeben",
                dialog());
        assertEquals(View.VISIBLE, screen.findViewById(5).getVisibility());
        assertEquals(View.GONE, screen.findViewById(0).getVisibility());

        type(screen, 5, "0.5");
        // With 0.5 % lost at the coated surface instead of 4 %: 0.995 · 0.81 · 0.96 = 77.3712 %.
        assertEquals("Flächen: 2\nΤ2Ges = 77.3712 %\n\np2 = 4.0 %", calculate(screen).trim());
    }

    @Test
    public void startScreenFallsBackToOneSurfaceAndRefusesMoreThanAThousand() {
        for (String count : new String[]{"", "0"}) {
            Transmission_Start start = open(Transmission_Start.class);
            type(start, R.id.eT, count);
            tap(start, R.id.bT);
            Transmission_Berechnung screen = follow(start, Transmission_Berechnung.class);
            // An empty or zero count still gives one surface: field 4 exists, but field 11, which
            // is n3 in the two-surface layout, does not.
            assertNotNull(screen.findViewById(4));
            assertNull(screen.findViewById(11));
        }
        // Both counts exceed 1000; the second is also beyond the int range.
        assertRefusesMoreThanAThousand(Transmission_Start.class, "1001");
        assertRefusesMoreThanAThousand(Transmission_Start.class, "99999999999");
    }

    @Test
    public void emptyFieldIsNamedAndHidesTheResult() {
        Transmission_Berechnung screen = glass();
        calculate(screen);
        // The first calculation shows the results, so this checks that clearing n2 hides them
        // again.
        type(screen, 4, "");
        calculate(screen);
        assertEquals("Leeres Feld!: n2 ist leer", dialog());
        assertEquals(View.GONE, screen.findViewById(0).getVisibility());
        assertEquals(View.GONE, screen.findViewById(15).getVisibility());
    }
}
