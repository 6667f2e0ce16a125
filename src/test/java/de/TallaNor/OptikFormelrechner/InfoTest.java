/*
 * Checks that the info screen shows its banner in portrait and hides it in landscape. It also
 * checks that each privacy section starts with its expected heading and carries a style span at
 * its start.
 */
package de.TallaNor.OptikFormelrechner;

import static de.TallaNor.OptikFormelrechner.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void showsItsEightFormattedSections() {
        Info screen = open(Info.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner_hs).getVisibility());
        // The eighth section, the privacy text itself, is only checked for how it starts.
        assertTrue(text(screen, R.id.datenschutz_text).startsWith("Datenschutzerklärung"));
        String[] headings = {"Absturz- und Diagnoseinformationen", "Berechtigungen und Netzwerkzugriff",
                "Erhebung und Verarbeitung von Daten durch die App", "Links und externe Dienste",
                "Hinweis zur KI-Unterstützung:", "Externe Software",
                "Änderungen dieser Datenschutzerklärung"};
        int[] ids = {R.id.absturz_text, R.id.berechtigungen_text, R.id.datenverwendung_text,
                R.id.webseiten_text, R.id.lizenz_text, R.id.source_text, R.id.aenderungen_text};
        // Each of the seven sections must begin with its heading and carry exactly one StyleSpan
        // overlapping its first character.
        for (int i = 0; i < ids.length; i++) {
            TextView section = screen.findViewById(ids[i]);
            assertTrue(section.getText().toString().startsWith(headings[i]));
            Spanned formatted = (Spanned) section.getText();
            assertEquals(1, formatted.getSpans(0, 1, StyleSpan.class).length);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerIsHiddenInLandscape() {
        // The land qualifier runs this test in landscape, where the banner must be GONE.
        assertEquals(View.GONE, open(Info.class).findViewById(R.id.banner_hs).getVisibility());
    }
}
