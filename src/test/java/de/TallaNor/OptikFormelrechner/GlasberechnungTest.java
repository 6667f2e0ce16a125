/*
 * Checks the lens calculator screen by typing sphere, cylinder, index and optional thickness or
 * angle fields, tapping the button and reading back text views, visibilities and chart data. Each
 * test opens a fresh screen, so field defaults and filled-in values come from that screen alone.
 * The cases cover a thinned plus lens, viewing-angle tables and charts, tool-index rounding, a
 * minus lens, the required-field dialogs and the link between the two checkboxes.
 */
package de.TallaNor.OptikFormelrechner;

import static de.TallaNor.OptikFormelrechner.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlasberechnungTest {

    /**
     * Only sphere, cylinder and index are typed here; every other field keeps what the screen
     * starts with, which the first test reads back as 60 and 1.2 after a calculation.
     */
    private static Glasberechnung lens(String sph, String cyl, String n) {
        Glasberechnung screen = open(Glasberechnung.class);
        type(screen, R.id.et_glasrechner_sph_in, sph);
        type(screen, R.id.et_glasrechner_cyl_in, cyl);
        type(screen, R.id.et_glasrechner_n_in, n);
        return screen;
    }

    /**
     * Parses the shown text so it can be compared with a tolerance; an empty or non-numeric view
     * throws NumberFormatException and fails the test.
     */
    private static double number(Glasberechnung screen, int id) {
        return Double.parseDouble(text(screen, id));
    }

    @Test
    public void plusLensIsThinnedToTheGivenEdge() {
        Glasberechnung screen = lens("2", "", "1.5");
        type(screen, R.id.et_glasrechner_dr_in, "0.7");
        // '+.' counts as empty, so the calculation fills F1 itself, and the test expects 3.0
        // there.
        type(screen, R.id.et_glasrechner_f1_in, "+.");
        tap(screen, R.id.bT);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.grid_glasrechner_result).getVisibility());
        assertEquals("3.0", text(screen, R.id.et_glasrechner_f1_in));
        assertEquals("60", text(screen, R.id.et_glasrechner_durchmesser_in));
        assertEquals("1.2", text(screen, R.id.et_glasrechner_rho_in));
        // Worked check: the real front power 2.8571 with n = 1.5 gives r1 = (1.5 - 1) / 2.8571 m =
        // 175 mm, the value expected next.
        assertEquals("2.8571", text(screen, R.id.txt_glasrechner_f1_real_out));
        assertEquals("175.0", text(screen, R.id.txt_glasrechner_r1_out));
        assertEquals(574.15, number(screen, R.id.txt_glasrechner_r2_out), 0.01);
        assertEquals(2.5063, number(screen, R.id.et_glasrechner_d_in), 0.0001);
        // A plus lens is thinned until its edge reaches the typed minimum dr, so the edge equals
        // 0.7 here and the centre thickness d is the derived value.
        assertEquals(0.7, number(screen, R.id.txt_glasrechner_dr2_out), 0.0001);
        assertEquals("2.0", text(screen, R.id.txt_glasrechner_hs1_out));
        assertEquals("4.54", text(screen, R.id.txt_glasrechner_volumen_out));
        // The weight is the volume times rho: 4.54 × 1.2 ≈ 5.45.
        assertEquals("5.45", text(screen, R.id.txt_glasrechner_gewicht_out));
        assertEquals("3.29", text(screen, R.id.txt_glasrechner_bauhoehe_out));
        // With no cylinder there is only one principal meridian, so the HS2 output stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_glasrechner_hs2_out).getVisibility());
    }

    @Test
    public void viewingAnglesFillTheTablesAndCharts() {
        // A cylinder of 1 gives two meridians, HS1 = 2 and HS2 = sph + cyl = 3.0, as checked
        // below.
        Glasberechnung screen = lens("2", "1", "1.5");
        type(screen, R.id.et_glasrechner_dr_in, "0.7");
        type(screen, R.id.et_glasrechner_blickwinkel_in, "30");
        type(screen, R.id.et_glasrechner_abstufung_in, "10");
        tap(screen, R.id.bT);
        // Angles from 0 to 30 in steps of 10 give four rows (0, 10, 20 and 30 degrees), so each
        // table and each chart series has four entries.
        assertEquals("0 ° \n10 ° \n20 ° \n30 °", text(screen, R.id.txt_glasrechner_grad_refra_out).trim());
        assertEquals(4, text(screen, R.id.txt_glasrechner_asti_hs2_out).trim().split("\n").length);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_glasrechner_hs2_out).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_glasrechner_vz_hs2_out).getVisibility());
        assertEquals("3.0", text(screen, R.id.txt_glasrechner_hs2_out));
        for (int id : new int[]{R.id.lc_glasrechner_refra_out, R.id.lc_glasrechner_asti_out,
                R.id.lc_glasrechner_vz_out}) {
            // Each of the three charts holds HS2 as its first data set and HS1 as its second, and
            // the last HS1 point sits at x = 30.
            java.util.List<ILineDataSet> sets = ((LineChart) screen.findViewById(id)).getData().getDataSets();
            assertEquals(2, sets.size());
            assertEquals("HS2", sets.get(0).getLabel());
            assertEquals("HS1", sets.get(1).getLabel());
            assertEquals(4, sets.get(1).getEntryCount());
            assertEquals(30f, sets.get(1).getEntryForIndex(3).getX(), 0f);
        }

        // Recalculating with cylinder 0 must drop the HS2 series from the astigmatism chart and
        // hide its output, so no second-meridian data from the run before remains.
        type(screen, R.id.et_glasrechner_cyl_in, "0");
        tap(screen, R.id.bT);
        assertEquals(1, ((LineChart) screen.findViewById(R.id.lc_glasrechner_asti_out)).getData()
                .getDataSets().size());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_glasrechner_hs2_out).getVisibility());
    }

    @Test
    public void toolIndexRoundsTheBackSurfaceToSixteenthsAndShowsItsRow() {
        // Rounded surfaces can only be ticked once the tool index is ticked, as
        // roundedSurfacesNeedTheToolIndex shows, so the order of the two setChecked calls matters.
        Glasberechnung screen = lens("2", "0", "1.5");
        type(screen, R.id.et_glasrechner_dr_in, "0.7");
        ((CheckBox) screen.findViewById(R.id.cb_glasrechner_werkzeugindex)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.cb_glasrechner_flaechen_gerundet)).setChecked(true);
        tap(screen, R.id.bT);
        // The back surface is rounded to sixteenths, so -0.9375 is -15/16; the real value -0.8929
        // and HS1 = 1.9779 instead of 2.0 follow from that rounding.
        assertEquals("-0.9375", text(screen, R.id.txt_glasrechner_f2_wkn_out));
        assertEquals("-0.8929", text(screen, R.id.txt_glasrechner_f2_real_out));
        assertEquals("1.9779", text(screen, R.id.txt_glasrechner_hs1_out));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_glasrechner_f2_wkn_out).getVisibility());
        // Only the back-surface tool row is shown; the F3 row stays hidden for a lens without
        // cylinder.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_glasrechner_f3_wkn_out).getVisibility());
    }

    @Test
    public void minusLensKeepsItsCentreThickness() {
        // For a minus lens the typed centre thickness is kept and the edge comes out thicker, the
        // reverse of the plus case.
        Glasberechnung screen = lens("-4", "0", "1.6");
        type(screen, R.id.et_glasrechner_d_in, "1.2");
        tap(screen, R.id.bT);
        assertEquals("1.2", text(screen, R.id.et_glasrechner_d_in));
        // F1 is filled with 4.0 here, against 3.0 for the plus lens above.
        assertEquals("4.0", text(screen, R.id.et_glasrechner_f1_in));
        assertTrue(number(screen, R.id.txt_glasrechner_dr2_out) > 1.2);
        assertEquals("-4.0", text(screen, R.id.txt_glasrechner_hs1_out));
    }

    @Test
    public void missingInputsAreAskedFor() {
        // n is checked and named before the thickness rules below, and the result grid stays
        // hidden on each failed input.
        Glasberechnung screen = lens("2", "", "");
        tap(screen, R.id.bT);
        assertEquals("Leeres Feld!: n ist leer", dialog());
        assertEquals(View.GONE, screen.findViewById(R.id.grid_glasrechner_result).getVisibility());

        // Both meridians are negative, -2 and -2 + -1 = -3, so a centre thickness d is required.
        screen = lens("-2", "-1", "1.5");
        tap(screen, R.id.bT);
        assertEquals("Leeres Feld!: Wenn beide HS negativ sind muss die Mittenddicke d angegeben werden",
                dialog());

        // HS2 = -2 + 3 = +1 is positive, so the minimum edge thickness dr is required even though
        // d is given.
        screen = lens("-2", "3", "1.5");
        type(screen, R.id.et_glasrechner_d_in, "1.2");
        tap(screen, R.id.bT);
        assertEquals("Leeres Feld!: Wenn min. ein HS positiv ist muss die min. Randdicke dr angegeben werden",
                dialog());
        assertEquals(View.GONE, screen.findViewById(R.id.grid_glasrechner_result).getVisibility());
    }

    @Test
    public void roundedSurfacesNeedTheToolIndex() {
        Glasberechnung screen = open(Glasberechnung.class);
        CheckBox toolIndex = screen.findViewById(R.id.cb_glasrechner_werkzeugindex);
        CheckBox rounded = screen.findViewById(R.id.cb_glasrechner_flaechen_gerundet);
        // The rounded box starts disabled and follows the tool-index box; unticking the tool index
        // also clears rounded, so rounded is never left ticked without it.
        assertFalse(rounded.isEnabled());
        toolIndex.setChecked(true);
        assertTrue(rounded.isEnabled());
        rounded.setChecked(true);
        toolIndex.setChecked(false);
        assertFalse(rounded.isEnabled());
        assertFalse(rounded.isChecked());
    }
}
