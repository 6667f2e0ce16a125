/*
 * Robolectric tests that drive the Shape screen through the Screens helpers and check what it
 * shows. Most cases put the power spinner at index 1, where the field is read in mm, then enter a
 * focal length, a refractive index and an object distance, tap bT and compare seven result texts.
 * The other cases check three things: converting the field between dpt and mm, keeping its unit
 * across activity recreation, and swapping the two infinity check boxes as the distance spinner
 * changes. The last case checks the dialog that names the first empty field.
 */
package de.TallaNor.OptikFormelrechner;

import static de.TallaNor.OptikFormelrechner.Screens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShapeTest {

    /**
     * Index 1 is chosen before typing so that the focal length is taken in mm, as
     * powerSpinnerConvertsTheField shows.
     */
    private static Shape openWithFocalLength(String focalLength) {
        Shape screen = open(Shape.class);
        select(screen, R.id.spinner_shape_D, 1);
        type(screen, R.id.et_DGes, focalLength);
        return screen;
    }

    private static String results(Shape screen) {
        // This order fixes the order of the seven values in every expected string; trim drops the
        // space after the last one.
        int[] ids = {R.id.txt_P_result, R.id.txt_shape_Shape_sph_result,
                R.id.txt_shape_r1_sph_result, R.id.txt_shape_r2_sph_result,
                R.id.txt_shape_Shape_koma_result, R.id.txt_shape_r1_koma_result,
                R.id.txt_shape_r2_koma_result};
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            all.append(text(screen, id)).append(' ');
        }
        return all.toString().trim();
    }

    @Test
    public void objectAtMinusInfinity() {
        Shape screen = openWithFocalLength("100");
        type(screen, R.id.et_n, "1.5");
        ((CheckBox) screen.findViewById(R.id.cb_shape_s_munendlich)).setChecked(true);
        tap(screen, R.id.bT);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.grid_result).getVisibility());
        // With s at minus infinity each radius pair fits f = 100 for n = 1.5: 0.5 · (1/58.3333 +
        // 1/350) = 0.01 and 0.5 · (1/55.5556 + 1/500) = 0.01. The shape factor (r2 + r1)/(r2 − r1)
        // gives (−350 + 58.3333)/(−408.3333) = 0.7143, and (−500 + 55.5556)/(−555.5556) = 0.8 for
        // coma.
        assertEquals("-1.0 0.7143 58.3333 -350.0 0.8 55.5556 -500.0", results(screen));
    }

    @Test
    public void finiteObjectDistanceAtTwiceTheFocalLength() {
        Shape screen = openWithFocalLength("100");
        type(screen, R.id.et_n, "1.5");
        type(screen, R.id.et_s, "-200");
        tap(screen, R.id.bT);
        // At s = −2f the expected lens is symmetric: shape 0 and r1 = −r2 = 100, since 0.5 ·
        // (1/100 + 1/100) = 1/100.
        assertEquals("0.0 0.0 100.0 -100.0 0.0 100.0 -100.0", results(screen));
    }

    @Test
    public void powerSpinnerConvertsTheField() {
        Shape screen = openWithFocalLength("100");
        select(screen, R.id.spinner_shape_D, 0);
        // 100 mm becomes 1000/100 = 10.0 dpt, and switching back gives 100.0 mm.
        assertEquals("10.0", text(screen, R.id.et_DGes));
        assertEquals(" dpt", text(screen, R.id.txt_D_dpt));
        select(screen, R.id.spinner_shape_D, 1);
        assertEquals("100.0", text(screen, R.id.et_DGes));
        assertEquals(" mm", text(screen, R.id.txt_D_dpt));

        type(screen, R.id.et_DGes, "-.");
        select(screen, R.id.spinner_shape_D, 0);
        // An entry that is not a number is left as typed rather than converted.
        assertEquals("-.", text(screen, R.id.et_DGes));
    }

    @Test
    public void recreatedScreenKeepsTheFieldInItsUnit() {
        ActivityController<Shape> controller = Robolectric.buildActivity(Shape.class).setup();
        select(controller.get(), R.id.spinner_shape_D, 1);
        type(controller.get(), R.id.et_DGes, "250");
        Shape screen = controller.recreate().get();
        idle();
        // After recreation the field still holds 250 in mm, not a converted value. Only the later
        // switch to dpt converts it, to 1000/250 = 4.0.
        assertEquals("250", text(screen, R.id.et_DGes));
        assertEquals(" mm", text(screen, R.id.txt_D_dpt));
        select(screen, R.id.spinner_shape_D, 0);
        assertEquals("4.0", text(screen, R.id.et_DGes));
    }

    @Test
    public void infinityBoxesFollowTheDistanceSpinner() {
        Shape screen = open(Shape.class);
        CheckBox minusInfinity = screen.findViewById(R.id.cb_shape_s_munendlich);
        minusInfinity.setChecked(true);
        assertEquals(View.GONE, screen.findViewById(R.id.et_s).getVisibility());
        select(screen, R.id.shape_s, 1);
        // Index 1 of the distance spinner hides and unchecks the minus-infinity box, offers the
        // plus-infinity box instead and shows et_s again.
        assertEquals(View.GONE, minusInfinity.getVisibility());
        assertEquals(false, minusInfinity.isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cb_shape_s_unendlich).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_s).getVisibility());
    }

    @Test
    public void emptyFieldsAreNamed() {
        Shape screen = open(Shape.class);
        tap(screen, R.id.bT);
        // Each tap names only the first empty field: DGesLuft; then, with the distance spinner at
        // index 1, the distance shown as s'; then n.
        assertEquals("Leeres Feld!: DGesLuft ist leer", dialog());

        screen = openWithFocalLength("100");
        select(screen, R.id.shape_s, 1);
        tap(screen, R.id.bT);
        assertEquals("Leeres Feld!: s' ist leer", dialog());

        type(screen, R.id.et_s, "200");
        tap(screen, R.id.bT);
        assertEquals("Leeres Feld!: n ist leer", dialog());
        // A failed check leaves the result grid hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.grid_result).getVisibility());
    }
}
