/*
 * Exercises the paraxial ray-trace flow. trace sets the surface count and the object-at-infinity
 * box on the start screen and follows its intent to the calculation screen. Tests type surface
 * data into fields with consecutive IDs and tap Berechnen, then read the result from view 0 and
 * intermediate values from view 11. The start-screen limits and the empty-field dialog are checked
 * too.
 */
package de.TallaNor.OptikFormelrechner;

import static de.TallaNor.OptikFormelrechner.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RaytracingTest {

    /** Types the count on the start screen, ticks the infinity box if asked, and goes on. */
    private static Raytracing_Berechnung trace(String surfaces, boolean objectAtInfinity) {
        Raytracing_Start start = open(Raytracing_Start.class);
        type(start, R.id.eT, surfaces);
        ((CheckBox) start.findViewById(R.id.check_s1)).setChecked(objectAtInfinity);
        tap(start, R.id.bT);
        return follow(start, Raytracing_Berechnung.class);
    }

    private static String calculate(Raytracing_Berechnung screen) {
        tap(button(screen, "Berechnen"));
        return text(screen, 0);
    }

    @Test
    public void finiteObjectThroughOneSurface() {
        Raytracing_Berechnung screen = trace("1", false);
        typeFrom(screen, 1, "-100", "1", "1.5", "20");
        // Worked check: 1.5 / s' = 1 / -100 + 0.5 / 20 = 0.015, so s' = 100 mm, and ß = (1 · 100)
        // / (1.5 · -100) = -0.6667.
        assertEquals("s'1 = 100.0 mm\n\nß = -0.6667\nßt = 0.6667\nßw = -1.0", calculate(screen));
        assertEquals(View.VISIBLE, screen.findViewById(0).getVisibility());
    }

    @Test
    public void objectAtInfinityGivesFocalDataOfALens() {
        // Typing starts at ID 2 here, against ID 1 for a finite object, and the second surface's
        // values go in from ID 8.
        Raytracing_Berechnung screen = trace("2", true);
        typeFrom(screen, 2, "1", "1.5", "50", "10");
        typeFrom(screen, 8, "1", "-50");
        assertEquals("Flächen: 2\ns'f' = 48.2759 mm\nf' = 51.7241 mm\nDGes = 19.3333 dpt"
                + "\ns'H' = -3.4483 mm\nk' = 0.0 mm\n\nsf = -48.2759 mm\nf = -51.7241 mm"
                + "\nsH = 3.4483 mm\nk = 0.0 mm", calculate(screen));
        // The first surface focuses at 1.5 · 50 / 0.5 = 150 mm, and 150 - 10 = 140 mm is s2 at the
        // second surface.
        assertEquals("Zwischenergebnis: \ns'1 = 150.0 mm\ns2 = 140.0 mm", text(screen, 11).trim());
    }

    @Test
    public void threeSurfacesAreTracedBackThroughTheMiddleOne() {
        Raytracing_Berechnung screen = trace("3", true);
        typeFrom(screen, 2, "1", "1.5", "50", "5");
        typeFrom(screen, 8, "1.6", "-40", "3");
        typeFrom(screen, 13, "1", "-100");
        // Only the start block and the end of the text are checked, so the lines between them are
        // not pinned down by this test.
        String result = calculate(screen);
        assertTrue(result, result.contains("s'f' = 71.6233 mm\nf' = 75.1992 mm\nDGes = 13.298 dpt"
                + "\ns'H' = -3.5759 mm"));
        assertTrue(result, result.endsWith("sf = -73.4688 mm\nf = -75.1992 mm\nsH = 1.7304 mm"
                + "\nk = 0.0 mm"));
    }

    @Test
    public void startScreenFallsBackToOneSurfaceAndRefusesMoreThanAThousand() {
        for (String count : new String[]{"", "0"}) {
            Raytracing_Berechnung screen = trace(count, false);
            // An empty or zero count falls back to one surface: ID 4 exists, but 9, which a second
            // surface would need, does not.
            assertNotNull(screen.findViewById(4));
            assertNull(screen.findViewById(9));
        }
        assertRefusesMoreThanAThousand(Raytracing_Start.class, "1001");
    }

    @Test
    public void emptyFieldIsNamedAndHidesTheResult() {
        Raytracing_Berechnung screen = trace("1", false);
        typeFrom(screen, 1, "-100", "1", "1.5", "20");
        calculate(screen);
        // A lone '-' and, below, '+.' must each count as empty and make the dialog name r1.
        type(screen, 4, "-");
        calculate(screen);
        assertEquals("Leeres Feld!: r1 ist leer", dialog());
        // The result from the first run is hidden once the input fails.
        assertEquals(View.GONE, screen.findViewById(0).getVisibility());

        type(screen, 4, "+.");
        calculate(screen);
        assertEquals("Leeres Feld!: r1 ist leer", dialog());
    }
}
