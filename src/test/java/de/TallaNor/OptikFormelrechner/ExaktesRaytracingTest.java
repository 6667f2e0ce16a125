/*
 * Exercises the exact ray-trace flow end to end under Robolectric with the Screens helpers. trace
 * types a surface count on the start screen, taps its button and opens whatever calculation screen
 * the start screen asked for with its intent. The tests then fill fields whose IDs run on
 * consecutively and tap the button labelled Berechnen. They read the result text from the view
 * with ID 0 and the intermediate results from ID 13.
 */
package de.TallaNor.OptikFormelrechner;

import static de.TallaNor.OptikFormelrechner.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExaktesRaytracingTest {

    /**
     * Fails with an AssertionError from follow if the start screen did not ask for the calculation
     * screen, for example when it refused the count.
     */
    private static Exaktes_Raytracing_Berechnung trace(String surfaces) {
        Exaktes_Raytracing_Start start = open(Exaktes_Raytracing_Start.class);
        type(start, R.id.eT, surfaces);
        tap(start, R.id.bT);
        return follow(start, Exaktes_Raytracing_Berechnung.class);
    }

    private static String calculate(Exaktes_Raytracing_Berechnung screen) {
        tap(button(screen, "Berechnen"));
        return text(screen, 0);
    }

    @Test
    public void oneSurface() {
        Exaktes_Raytracing_Berechnung screen = trace("1");
        // IDs 1 and 2 are s1 and u1, as the empty-field messages below name them; the remaining
        // values of the first surface go into the IDs that follow.
        typeFrom(screen, 1, "-100", "-5", "1", "1.5", "20");
        assertEquals("s'1 = 85.3351 mm\nu'1 = 6.1262 °\n\nß = -0.5689\nßt = 0.4855\nßw = -1.1719",
                calculate(screen));
    }

    @Test
    public void twoSurfacesCarryTheRayOn() {
        Exaktes_Raytracing_Berechnung screen = trace("2");
        typeFrom(screen, 1, "-200", "-3", "1", "1.5", "50", "10");
        // The second surface's fields start at ID 10; its intermediate result checked below is
        // consistent, since s'1 = 285.471 mm less the thickness 10 gives s2 = 275.471 mm.
        typeFrom(screen, 10, "1", "-50");
        assertEquals("Flächen: 2\ns'2 = 61.0324 mm\nu'2 = 9.3741 °\n\nß = -0.3162\nßt = 0.1"
                + "\nßw = -3.1622", calculate(screen));
        assertEquals("Zwischenergebnis: \ns'1 = 285.471 mm\nu'1 = 2.1229 °\ns2 = 275.471 mm",
                text(screen, 13).trim());
    }

    @Test
    public void startScreenFallsBackToOneSurfaceAndRefusesMoreThanAThousand() {
        for (String count : new String[]{"", "0"}) {
            Exaktes_Raytracing_Berechnung screen = trace(count);
            // An empty or zero count still builds one surface: ID 5 exists, but 11, which the
            // second surface uses, does not.
            assertNotNull(screen.findViewById(5));
            assertNull(screen.findViewById(11));
        }
        assertRefusesMoreThanAThousand(Exaktes_Raytracing_Start.class, "1001");
    }

    @Test
    public void emptyFieldIsNamedAndHidesTheResult() {
        Exaktes_Raytracing_Berechnung screen = trace("2");
        typeFrom(screen, 1, "-200", "-3", "1", "1.5", "50", "10");
        typeFrom(screen, 10, "1", "-50");
        // Calculating once first leaves a result in place, so the GONE checks below show that a
        // failed input hides it again.
        calculate(screen);
        type(screen, 2, "");
        calculate(screen);
        assertEquals("Leeres Feld!: u1 ist leer", dialog());
        assertEquals(View.GONE, screen.findViewById(0).getVisibility());
        assertEquals(View.GONE, screen.findViewById(13).getVisibility());

        type(screen, 2, "-3");
        // A lone sign with a decimal point counts as empty, so once u1 is filled again the dialog
        // names s1 instead.
        type(screen, 1, "-.");
        calculate(screen);
        assertEquals("Leeres Feld!: s1 ist leer", dialog());
    }
}
