/*
 * Start screen that lists the app's calculators and opens the matching activity when a row is
 * tapped. The order of the labels in values fixes the mapping, because onItemClick compares the
 * row position against 0 to 8 and starts one activity per index. Inserting, removing or reordering
 * a label therefore means renumbering the checks in the listener to match. The banner image is
 * hidden in landscape, as on the info screen.
 */
package de.TallaNor.OptikFormelrechner;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

public class MainActivity extends InsetAwareActivity {
    final Context context = this;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        //Versteckt/zeigt das Keyvisual der HS Aalen je nach Ausrichtung
        ImageView banner_hs = (ImageView) findViewById(R.id.keyvisual);
        // The orientation is checked only at creation time. GONE frees the banner's space for the
        // list.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            banner_hs.setVisibility(View.GONE);
        else
            banner_hs.setVisibility(View.VISIBLE);

        // Initialisieren des ListViews
        ListView lvMain = (ListView) findViewById(R.id.ListView1);

        // The array index of each label is the position that onItemClick receives. Nine labels
        // give positions 0 to 8.
        String[] values = new String[] {"Paraxiales Ray-Tracing",
                "Exaktes Ray-Tracing für Objekt auf opt. Achse",
                "Schiefgekreuzte Zylinder",
                "Berechnung von Brechungsindices nach der Schottgleichung",
                "Relative Transmission",
                "Linse bester Form / komafreie Linse",
                "Abbildungsfehler eines sph.-tor. Brillenglases",
                "HSA Umrechner",
                "Informationen zum Programm"}; //Zur einfachen Bedienung werden die Programme in einen ListView gelegt

        // simple_list_item_1 shows each string as one single-line text row.
        ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, values);

        lvMain.setAdapter(adapter); //Darstellung des ListViews

        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // These are independent ifs, but a position matches at most one of them, so a tap
                // on a row from 0 to 8 starts exactly one activity. Example: tapping the eighth
                // label gives position 7 and starts HSA_Umrechner. Any other position starts
                // nothing.
                if (position == 0) {

                    Intent RT = new Intent(view.getContext(), Raytracing_Start.class);
                    startActivity(RT);
                }

                if (position == 1) {

                    Intent ERT = new Intent(view.getContext(), Exaktes_Raytracing_Start.class);
                    startActivity(ERT);
                }

                if (position == 2) {

                    Intent pv = new Intent(view.getContext(), Powervektoren.class);
                    startActivity(pv);
                }

                if (position == 3) {

                    Intent s = new Intent(view.getContext(), Schott.class);
                    startActivity(s);
                }

                if (position == 4) {

                    Intent tr = new Intent(view.getContext(), Transmission_Start.class);
                    startActivity(tr);
                }

                if (position == 5) {

                    Intent sh = new Intent(view.getContext(), Shape.class);
                    startActivity(sh);
                }

                if(position == 6) {

                    Intent gl = new Intent(view.getContext(), Glasberechnung.class);
                    startActivity(gl);
                }

                if(position == 7) {

                    Intent gl = new Intent(view.getContext(), HSA_Umrechner.class);
                    startActivity(gl);
                }

                if (position == 8) {

                    // The last label, index 8, opens the information screen.
                    Intent info = new Intent(view.getContext(), Info.class);
                    startActivity(info);
                }

            }

        });

    }
}
