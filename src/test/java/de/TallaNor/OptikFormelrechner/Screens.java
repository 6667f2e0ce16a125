package de.TallaNor.OptikFormelrechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the real screens as a user would: typing, tapping, reading views and dialogs. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the given screen asked to start, with the intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types the values into the fields with consecutive IDs from firstId on. */
    static void typeFrom(Activity screen, int firstId, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(screen, firstId + i, values[i]);
        }
    }

    /** A start screen refuses a count of more than 1000 surfaces with a dialog and starts nothing. */
    static void assertRefusesMoreThanAThousand(Class<? extends Activity> startScreen, String count) {
        Activity start = open(startScreen);
        type(start, R.id.eT, count);
        tap(start, R.id.bT);
        assertEquals("Obere Grenze: Es können maximal 1000 Flächen berechnet werden", dialog());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Picks a spinner entry as a tap in its list does. setSelection(int) is not used: Robolectric's
     * shadow of it calls the listener itself, and the layout then calls it a second time.
     */
    static void select(Activity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position, false);
        idle();
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button with this word in the screen's view tree. */
    static Button button(Activity screen, String word) {
        Button found = find(screen.getWindow().getDecorView(), word);
        if (found == null) {
            throw new AssertionError("no button " + word);
        }
        return found;
    }

    private static Button find(View view, String word) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Title and message of the dialog shown last, as "title: message", or null if none is up. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView title = dialog.findViewById(R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        return title.getText() + ": " + message.getText().toString().trim();
    }
}
