/*
 * Builds an input form for a chain of refracting surfaces and, when the button is pressed, traces
 * a paraxial ray through them surface by surface. Two intent extras set the number of surfaces and
 * the mode: mode 0 starts from an object distance s1 and reports the image distance and three
 * magnifications, while mode 1 has no s1 field, starts with zero incoming vergence, and adds a
 * reversed trace for the focal and principal-plane data. onCreate gives every input field a
 * numeric id from a fixed five-per-surface scheme, and the click handler finds those fields again
 * by id arithmetic. Fields of the activity carry the running distance, index, magnification and
 * focal product from one surface to the next.
 */
package de.TallaNor.OptikFormelrechner;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class Raytracing_Berechnung extends InsetAwareActivity {

    final Context context = this;
    /**
     * Id of the intermediate-results view: 5 * count + 1, one past the highest field id, so it
     * never collides with an input field.
     */
    int zwischenspeicher;
    String formation;
    /**
     * A holds the running distance (image distance of the current surface, then the object
     * distance of the next), B the refractive index carried into the next surface, S_1 the
     * reciprocal image distance before inversion, and f_1 the running product that becomes the
     * image-side focal length f'.
     */
    double A, B, C, D, E, f, f_1, S, S_1, S_2, S1, S2, D_Ges;
    double R1, D1, N1;
    double D2, N2;
    /**
     * Z_ values mirror the forward-trace variables for the reversed trace of mode 1: Z_A is the
     * running distance, Z_B the carried index and Z_S_1 the image distance of the reversed
     * surface.
     */
    double Z_S_1, Z_R1, Z_D, Z_N1;
    double Z_N2, Z_A, Z_B;
    /**
     * Vgr accumulates the lateral magnification, Vgr_T and Vgr_W hold the longitudinal and angular
     * magnifications, and Vgr_N1 and Vgr_Nm1 hold the first and last refractive index.
     */
    double Vgr, Vgr_W, Vgr_N1, Vgr_Nm1, Vgr_T;
    double N5;
    /**
     * Principal-plane distances (sH, sH_1) and node sums (knoten, knoten_1) for the object side
     * and image side, filled only in mode 1 with more than one surface.
     */
    double sH, knoten, sH_1, knoten_1;
    EditText B1, B2, B3, B4, B5;
    EditText VN1, VNM1;
    EditText Z1, Z2, Z3, Z4;
    TextView Ausgabe, Ausgabe_zwischenergebnisse;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raytracing_berechnung);

        // Both extras arrive as strings and are parsed to int; a missing extra or a non-numeric
        // string makes this throw before any view is built.
        final int count = Integer.parseInt(this.getIntent().getExtras().getString("datenpaket1"));
        final int laenge = count;  // Laenge kann nicht vom Button benutzt werden, wenn Laenge nicht final ist !!!
        final int wahl = Integer.parseInt(this.getIntent().getExtras().getString("datenpaket2"));

        LinearLayout zeile;
        ScrollView umgebung;

        umgebung = new ScrollView(this);
        zeile = new LinearLayout(this);
        zeile.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 200 px left margin is shared by every EditText through the same params object.
        params.setMargins(200, 0, 0, 0);


        umgebung.addView(zeile);

        TextView Flaeche, d, S1, N1, N2, R1;
        EditText S1_Eingabe, N1_Eingabe, N2_Eingabe, R1_Eingabe, d_Eingabe;
        TextView d_Beschreibung;

        int i = 0;
        // Each surface gets five consecutive ids starting at 5 * i + 1: s at base, n1 at base+1,
        // n2 at base+2, r at base+3 and d at base+4. The click handler depends on exactly these
        // offsets.
        int id = 1; // Diese Variable wird als ID der EditText-Felder gespeichert

        while (i<count) {
            Flaeche = new TextView(this);
            Flaeche.setPadding(20, 0, 0, 0);
            Flaeche.setLines(3);
            Flaeche.setGravity(Gravity.CENTER_VERTICAL);
            Flaeche.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            S1 = new TextView(this);
            S1.setPadding(100, 0, 0, 5);
            N1 = new TextView(this);
            N1.setPadding(100, 0, 0, 5);
            N2 = new TextView(this);
            N2.setPadding(100, 0, 0, 5);
            R1 = new TextView(this);
            R1.setPadding(100, 0, 0, 5);
            d = new TextView(this);
            d.setPadding(100, 0, 0, 5);
            d_Beschreibung = new TextView(this);
            d_Beschreibung.setLines(3);
            d_Beschreibung.setPadding(20, 0, 0, 0);
            d_Beschreibung.setGravity(Gravity.CENTER_VERTICAL);
            d_Beschreibung.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

            /////////////

            S1_Eingabe = new EditText(this);
            S1_Eingabe.setLayoutParams(params);
            S1_Eingabe.setPadding(20, 0, 20, 20);
            S1_Eingabe.setEms(4);
            S1_Eingabe.setGravity(Gravity.CENTER);
            // s and r take the signed flag because distances and radii can be negative; the n and
            // d fields below are created without it.
            S1_Eingabe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            S1_Eingabe.setId(id);
            N1_Eingabe = new EditText(this);
            N1_Eingabe.setLayoutParams(params);
            N1_Eingabe.setPadding(20, 0, 20, 20);
            N1_Eingabe.setEms(4);
            N1_Eingabe.setGravity(Gravity.CENTER);
            N1_Eingabe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            N1_Eingabe.setId(id + 1);

            N2_Eingabe = new EditText(this);
            N2_Eingabe.setLayoutParams(params);
            N2_Eingabe.setPadding(20, 0, 20, 20);
            N2_Eingabe.setEms(4);
            N2_Eingabe.setGravity(Gravity.CENTER);
            N2_Eingabe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            N2_Eingabe.setId(id + 2);
            R1_Eingabe = new EditText(this);
            R1_Eingabe.setLayoutParams(params);
            R1_Eingabe.setPadding(20, 0, 20, 20);
            R1_Eingabe.setEms(4);
            R1_Eingabe.setGravity(Gravity.CENTER);
            R1_Eingabe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            R1_Eingabe.setId(id + 3);
            d_Eingabe = new EditText(this);
            d_Eingabe.setLayoutParams(params);
            d_Eingabe.setPadding(20, 0, 20, 20);
            d_Eingabe.setEms(4);
            d_Eingabe.setGravity(Gravity.CENTER);
            d_Eingabe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            d_Eingabe.setId(id + 4);
            /////////////////////

            Flaeche.setText("Fläche: " + (i + 1));
            // Only the first surface shows s1 and n1; each later surface takes its incoming index
            // from the previous surface's n2. Later surfaces still create s and n1 fields with
            // ids, but those views are never added, so findViewById cannot find them, and the
            // click handler never asks for them.
            if (i == 0) {
                S1.setText(Html.fromHtml("s<sub><small>" + (i + 1) + "</small></sub> [mm]"));
                N1.setText(Html.fromHtml("n<sub><small>" + (i + 1) + "</small></sub>"));
            }
            N2.setText(Html.fromHtml("n<sub><small>" + (i + 2) + "</small></sub>"));
            R1.setText(Html.fromHtml("r<sub><small>" + (i + 1) + "</small></sub> [mm]"));
            d.setText(Html.fromHtml("d<sub><small>" + (i + 1) + "</small></sub> [mm]"));
            d_Beschreibung.setText("Abstand zwischen Fläche " + (i + 1) + " & " + (i + 2));

            zeile.addView(Flaeche);
            if (i == 0) {
                // In mode 1 the s1 field is left out of the layout, so id 1 is not in the view
                // tree and the handler skips it.
                switch (wahl) {
                    case 0:
                        zeile.addView(S1);
                        zeile.addView(S1_Eingabe);
                        break;
                    case 1:
                        break;
                }
                zeile.addView(N1);
                zeile.addView(N1_Eingabe);
            }
            zeile.addView(N2);
            zeile.addView(N2_Eingabe);
            zeile.addView(R1);
            zeile.addView(R1_Eingabe);
            // The last surface has no thickness after it, so its d field (id 5 * count) is never
            // added.
            if (i < count - 1) {
                zeile.addView(d_Beschreibung);
                zeile.addView(d);
                zeile.addView(d_Eingabe);

            }

            i++;
            // Five increments keep id equal to 5 * i + 1 for the next surface; with count = 3 the
            // fields use ids 1 to 15.
            id++;
            id++;
            id++;
            id++;
            id++;
        }

        Button Berechnung;
        Berechnung = new Button(this);
        Berechnung.setText("Berechnen");
        Berechnung.setAllCaps(false);
        zeile.addView(Berechnung);

        final TextView blank = new TextView(this);

        blank.setText("");
        // Id 0 is how the click handler finds this view again to write the final result.
        blank.setId(0);
        blank.setVisibility(View.GONE);

        blank.setWidth(200);
        blank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        blank.setPadding(100, 50, 0, 50);


        zeile.addView(blank);

        // For count = 3 this is 16, directly after the last possible field id 15.
        zwischenspeicher = (count * 5) + 1;

        final TextView zwischenergebnisse = new TextView(this);
        zwischenergebnisse.setId(zwischenspeicher);
        // The header plus two lines (s' and the next s) for each surface except the last gives 2 *
        // count - 1 lines, for example 5 lines for three surfaces.
        zwischenergebnisse.setMaxLines(2 * count - 1);
        zwischenergebnisse.setPadding(15, 0, 0, 15);
        zwischenergebnisse.setVisibility(View.GONE);



        zwischenergebnisse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

        zeile.addView(zwischenergebnisse);

        // Replaces the layout inflated at the start, so only the scroll view built here is shown.
        setContentView(umgebung);

        /////////////
        //Funktionen vom Button:
        /////////////

        Berechnung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                blank.setVisibility(View.VISIBLE);

                // f_1 is a field that survives between clicks, so the running focal product must
                // restart at 1 on every press.
                f_1 = 1;

                // Modus_ID always points at the base id of the current surface; it advances by 5
                // after a surface with a thickness field and by 4 after the last one.
                int Modus_ID = 1;

                // Intermediate results exist only between surfaces, so with one surface the view
                // stays hidden; the header is singular for exactly one gap.
                if (laenge > 1) {
                    zwischenergebnisse.setVisibility(View.VISIBLE);
                    if (laenge == 2) {
                        formation = "Zwischenergebnis: " + "<br>";
                    } else {

                        formation = "Zwischenergebnisse: " + "<br>";
                    }
                }


                /////////////
                // Implementierung der Überprüfung auf "Leere Felder"
                /////////////

                int j;
                for (j = 0; j < laenge; j++) {

                    // These locals shadow the fields and the label views of the same names; each
                    // holds one parsed input for the current surface only.
                    double S1, N1, N2, R1;

                    // Only the first surface reads n1 (and s1 in mode 0); later surfaces get their
                    // incoming index from B.
                    if (j == 0) {
                        switch (wahl) {
                            case 0:
                                B1 = (EditText) findViewById(Modus_ID);

                                String s1_Eingabe = B1.getText().toString();
                                // Double.parseDouble throws on these strings, so they count
                                // as an empty field. Every early return hides the result views
                                // again, so no stale output stays visible.
                                boolean s1Edittext_ist_leer = (s1_Eingabe.equals("") || s1_Eingabe.equals(".") || s1_Eingabe.equals("-") || s1_Eingabe.equals("+") || s1_Eingabe.equals("-.") || s1_Eingabe.equals("+."));

                                if (s1Edittext_ist_leer) {

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    alertDialogBuilder.setTitle("Leeres Feld!");
                                    alertDialogBuilder.setMessage(Html.fromHtml("s<sub><small>1</small></sub> ist leer<br>"));


                                    alertDialogBuilder.setNeutralButton("OK", null);

                                    AlertDialog alertDialog1 = alertDialogBuilder.create();

                                    alertDialog1.show();
                                    blank.setVisibility(View.GONE);
                                    zwischenergebnisse.setVisibility(View.GONE);
                                    return;

                                } else {

                                    S1 = Double.parseDouble(B1.getText().toString());

                                }

                                B2 = (EditText) findViewById(Modus_ID + 1);

                                String N1_Eingabe = B2.getText().toString();
                                // The n and d checks list only the four unsigned forms, without
                                // "-." and "+.".
                                boolean N1Edittext_ist_leer = (N1_Eingabe.equals("") || N1_Eingabe.equals(".") || N1_Eingabe.equals("-") || N1_Eingabe.equals("+"));

                                if (N1Edittext_ist_leer) {

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    alertDialogBuilder.setTitle("Leeres Feld!");
                                    alertDialogBuilder.setMessage(Html.fromHtml("n<sub><small>1</small></sub> ist leer<br>"));


                                    alertDialogBuilder.setNeutralButton("OK", null);

                                    AlertDialog alertDialog1 = alertDialogBuilder.create();

                                    alertDialog1.show();
                                    blank.setVisibility(View.GONE);
                                    zwischenergebnisse.setVisibility(View.GONE);
                                    return;

                                } else {

                                    N1 = Double.parseDouble(B2.getText().toString());

                                }

                                B3 = (EditText) findViewById(Modus_ID + 2);

                                String N2_Eingabe = B3.getText().toString();
                                boolean N2Edittext_ist_leer = (N2_Eingabe.equals("") || N2_Eingabe.equals(".") || N2_Eingabe.equals("-") || N2_Eingabe.equals("+"));

                                if (N2Edittext_ist_leer) {

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    alertDialogBuilder.setTitle("Leeres Feld!");
                                    alertDialogBuilder.setMessage(Html.fromHtml("n<sub><small>2</small></sub> ist leer<br>"));


                                    alertDialogBuilder.setNeutralButton("OK", null);

                                    AlertDialog alertDialog1 = alertDialogBuilder.create();

                                    alertDialog1.show();
                                    blank.setVisibility(View.GONE);
                                    zwischenergebnisse.setVisibility(View.GONE);
                                    return;

                                } else {

                                    N2 = Double.parseDouble(B3.getText().toString());

                                }

                                B4 = (EditText) findViewById(Modus_ID + 3);

                                String R1_Eingabe = B4.getText().toString();
                                boolean R1Edittext_ist_leer = (R1_Eingabe.equals("") || R1_Eingabe.equals(".") || R1_Eingabe.equals("-") || R1_Eingabe.equals("+") || R1_Eingabe.equals("-.") || R1_Eingabe.equals("+."));

                                if (R1Edittext_ist_leer) {

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    alertDialogBuilder.setTitle("Leeres Feld!");
                                    alertDialogBuilder.setMessage(Html.fromHtml("r<sub><small>1</small></sub> ist leer<br>"));


                                    alertDialogBuilder.setNeutralButton("OK", null);

                                    AlertDialog alertDialog1 = alertDialogBuilder.create();

                                    alertDialog1.show();
                                    blank.setVisibility(View.GONE);
                                    zwischenergebnisse.setVisibility(View.GONE);
                                    return;

                                } else {

                                    R1 = Double.parseDouble(B4.getText().toString());

                                }

                                // B5 is only assigned under this condition, and the later reads of
                                // the thickness below use the same guard.
                                if (j < count - 1) {

                                    // The thickness after surface j sits at base+4 of that
                                    // surface.
                                    B5 = (EditText) findViewById(Modus_ID + 4);

                                    String d_Eingabe = B5.getText().toString();
                                    boolean dEdittext_ist_leer = (d_Eingabe.equals("") || d_Eingabe.equals(".") || d_Eingabe.equals("-") || d_Eingabe.equals("+"));

                                    if (dEdittext_ist_leer) {

                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                        alertDialogBuilder.setTitle("Leeres Feld!");
                                        alertDialogBuilder.setMessage(Html.fromHtml("d<sub><small>1</small></sub> ist leer<br>"));


                                        alertDialogBuilder.setNeutralButton("OK", null);

                                        AlertDialog alertDialog1 = alertDialogBuilder.create();

                                        alertDialog1.show();
                                        blank.setVisibility(View.GONE);
                                        zwischenergebnisse.setVisibility(View.GONE);
                                        return;

                                    } else {

                                        Double.parseDouble(B5.getText().toString());

                                    }
                                    // Moving by 5 lands on the next surface's base id, which the
                                    // next iteration offsets by +2 and +3 to reach n2 and r.
                                    Modus_ID += 5;
                                } else {
                                    // After the last surface Modus_ID equals 5 * count; the mode 1
                                    // reversed trace subtracts 1 from this to reach the last
                                    // radius.
                                    Modus_ID += 4;
                                }

                                //////////////////////

                                S_1 = (((N1 / S1 + (N2 - N1) / R1)) / N2);
                                // B passes the index behind this surface to the next surface as
                                // its incoming index.
                                B = N2;
                                // S_1 is still the reciprocal here, so 1 / S_1 is s' and Vgr
                                // starts as s'/s; in the example 150 / -100 = -1.5.
                                Vgr = 1 / S_1 / S1;


                                break;

                            case 1:

                                // In mode 1 the s1 id (Modus_ID) is skipped; reading starts at n1.
                                B2 = (EditText) findViewById(Modus_ID + 1);

                                String N1_Eingabe1 = B2.getText().toString();
                                boolean N1Edittext_ist_leer1 = (N1_Eingabe1.equals("") || N1_Eingabe1.equals(".") || N1_Eingabe1.equals("-") || N1_Eingabe1.equals("+"));

                                if (N1Edittext_ist_leer1) {

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    alertDialogBuilder.setTitle("Leeres Feld!");
                                    alertDialogBuilder.setMessage(Html.fromHtml("n<sub><small>1</small></sub> ist leer<br>"));

                                    alertDialogBuilder.setNeutralButton("OK", null);

                                    AlertDialog alertDialog1 = alertDialogBuilder.create();

                                    alertDialog1.show();
                                    blank.setVisibility(View.GONE);
                                    zwischenergebnisse.setVisibility(View.GONE);
                                    return;

                                } else {

                                    N1 = Double.parseDouble(B2.getText().toString());

                                }

                                B3 = (EditText) findViewById(Modus_ID + 2);

                                String N2_Eingabe1 = B3.getText().toString();
                                boolean N2Edittext_ist_leer1 = (N2_Eingabe1.equals("") || N2_Eingabe1.equals(".") || N2_Eingabe1.equals("-") || N2_Eingabe1.equals("+"));

                                if (N2Edittext_ist_leer1) {

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    alertDialogBuilder.setTitle("Leeres Feld!");
                                    alertDialogBuilder.setMessage(Html.fromHtml("n<sub><small>2</small></sub> ist leer<br>"));

                                    alertDialogBuilder.setNeutralButton("OK", null);

                                    AlertDialog alertDialog1 = alertDialogBuilder.create();

                                    alertDialog1.show();
                                    blank.setVisibility(View.GONE);
                                    zwischenergebnisse.setVisibility(View.GONE);
                                    return;

                                } else {

                                    N2 = Double.parseDouble(B3.getText().toString());

                                }

                                B4 = (EditText) findViewById(Modus_ID + 3);

                                String R1_Eingabe1 = B4.getText().toString();
                                boolean R1Edittext_ist_leer1 = (R1_Eingabe1.equals("") || R1_Eingabe1.equals(".") || R1_Eingabe1.equals("-") || R1_Eingabe1.equals("+") || R1_Eingabe1.equals("-.") || R1_Eingabe1.equals("+."));

                                if (R1Edittext_ist_leer1) {

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    alertDialogBuilder.setTitle("Leeres Feld!");
                                    alertDialogBuilder.setMessage(Html.fromHtml("r<sub><small>1</small></sub> ist leer<br>"));

                                    alertDialogBuilder.setNeutralButton("OK", null);

                                    AlertDialog alertDialog1 = alertDialogBuilder.create();

                                    alertDialog1.show();
                                    blank.setVisibility(View.GONE);
                                    zwischenergebnisse.setVisibility(View.GONE);
                                    return;

                                } else {

                                    R1 = Double.parseDouble(B4.getText().toString());

                                }

                                if (j < count - 1) {

                                    B5 = (EditText) findViewById(Modus_ID + 4);

                                    String d_Eingabe = B5.getText().toString();
                                    boolean dEdittext_ist_leer = (d_Eingabe.equals("") || d_Eingabe.equals(".") || d_Eingabe.equals("-") || d_Eingabe.equals("+"));

                                    if (dEdittext_ist_leer) {

                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                        alertDialogBuilder.setTitle("Leeres Feld!");
                                        alertDialogBuilder.setMessage(Html.fromHtml("d<sub><small>1</small></sub> ist leer<br>"));

                                        alertDialogBuilder.setNeutralButton("OK", null);

                                        AlertDialog alertDialog1 = alertDialogBuilder.create();

                                        alertDialog1.show();
                                        blank.setVisibility(View.GONE);
                                        zwischenergebnisse.setVisibility(View.GONE);
                                        return;

                                    } else {

                                        Double.parseDouble(B5.getText().toString());

                                    }
                                    Modus_ID += 5;
                                } else {
                                    Modus_ID += 4;
                                }

                                ////////////////////

                                S_1 = ((N2 - N1) / R1) / N2;
                                B = N2;
                                D = S_1 - D1;
                                f_1 = S_1 / D;

                                break;
                        }



                    } else {

                        // Later surfaces read only n2 (base+2), r (base+3) and, if present, d
                        // (base+4).
                        B3 = (EditText) findViewById(Modus_ID + 2);

                        String N2_Eingabe = B3.getText().toString();
                        boolean N2Edittext_ist_leer = (N2_Eingabe.equals("") || N2_Eingabe.equals(".") || N2_Eingabe.equals("-") || N2_Eingabe.equals("+"));

                        if (N2Edittext_ist_leer) {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                            alertDialogBuilder.setTitle("Leeres Feld!");
                            // Labels follow the form: the index after surface j + 1 is n with
                            // subscript j + 2, while r and d use j + 1.
                            alertDialogBuilder.setMessage(Html.fromHtml("n<sub><small>" + (j + 2) + "</small></sub> ist leer<br>"));


                            alertDialogBuilder.setNeutralButton("OK", null);

                            AlertDialog alertDialog1 = alertDialogBuilder.create();

                            alertDialog1.show();
                            blank.setVisibility(View.GONE);
                            zwischenergebnisse.setVisibility(View.GONE);
                            return;

                        } else {

                            N2 = Double.parseDouble(B3.getText().toString());

                        }

                        B4 = (EditText) findViewById(Modus_ID + 3);

                        String R1_Eingabe = B4.getText().toString();
                        boolean R1Edittext_ist_leer = (R1_Eingabe.equals("") || R1_Eingabe.equals(".") || R1_Eingabe.equals("-") || R1_Eingabe.equals("+") || R1_Eingabe.equals("-.") || R1_Eingabe.equals("+."));

                        if (R1Edittext_ist_leer) {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                            alertDialogBuilder.setTitle("Leeres Feld!");
                            alertDialogBuilder.setMessage(Html.fromHtml("r<sub><small>" + (j + 1) + "</small></sub> ist leer<br>"));


                            alertDialogBuilder.setNeutralButton("OK", null);

                            AlertDialog alertDialog1 = alertDialogBuilder.create();

                            alertDialog1.show();
                            blank.setVisibility(View.GONE);
                            zwischenergebnisse.setVisibility(View.GONE);
                            return;

                        } else {

                            R1 = Double.parseDouble(B4.getText().toString());

                        }

                        if (j < count - 1) {

                            B5 = (EditText) findViewById(Modus_ID + 4);

                            String d_Eingabe = B5.getText().toString();
                            boolean dEdittext_ist_leer = (d_Eingabe.equals("") || d_Eingabe.equals(".") || d_Eingabe.equals("-") || d_Eingabe.equals("+"));

                            if (dEdittext_ist_leer) {

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                alertDialogBuilder.setTitle("Leeres Feld!");
                                alertDialogBuilder.setMessage(Html.fromHtml("d<sub><small>" + (j + 1) + "</small></sub> ist leer<br>"));


                                alertDialogBuilder.setNeutralButton("OK", null);

                                AlertDialog alertDialog1 = alertDialogBuilder.create();

                                alertDialog1.show();
                                blank.setVisibility(View.GONE);
                                zwischenergebnisse.setVisibility(View.GONE);
                                return;

                            } else {

                                Double.parseDouble(B5.getText().toString());

                            }
                            Modus_ID += 5;
                        } else {
                            Modus_ID += 4;
                        }

                        /////////////////////

                        S_1 = ((B / A + ((N2 - B) / R1))) / N2;
                        B = N2;
                        // Multiplies in s'/s of this surface, so Vgr becomes the product of s'/s
                        // over all surfaces.
                        Vgr = Vgr * (1 / S_1 / A);
                    }

                    // In double arithmetic nothing throws here: a normalised value of 0 becomes
                    // Infinity, for example a parallel emerging beam.
                    S_1 = 1 / S_1; //Anti-Normierung
                    // For every surface except the last, A is overwritten below with the next
                    // object distance, so after the loop A is the image distance of the last
                    // surface.
                    A = S_1;

                    if (j < count - 1) {
                        // Rounds to four decimals by scaling with 10^4, rounding to a long and
                        // scaling back: 48.275862 becomes 48.2759.
                        formation += "s'<sub><small>" + (j + 1) + "</small></sub> = " + Double.toString(Math.round(A * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" + "<br>";
                        D2 = Double.parseDouble(B5.getText().toString());
                        // C serves only the printed s of the next surface; the same value is
                        // recomputed into A below.
                        C = S_1 - D2;

                        formation += "s<sub><small>" + (j + 2) + "</small></sub> = " + Double.toString(Math.round(C * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" + "<br>";

                        // Looks up by the same id that onCreate gave to the intermediate-results
                        // view.
                        Ausgabe_zwischenergebnisse = (TextView) findViewById(zwischenspeicher);
                        Ausgabe_zwischenergebnisse.setText(Html.fromHtml(formation));

                    }

                    if (j < count - 1) {

                        D2 = Double.parseDouble(B5.getText().toString());
                        // Transfer across the thickness: the next object distance is s' - d. The
                        // value printed above is read before A is overwritten here.
                        A = S_1 - D2;
                        // Multiplies in s'_j / s_(j+1); for the thick-lens example f_1 becomes 150
                        // / 140 = 1.0714.
                        f_1 = f_1 * (S_1 / A);
                    }


                }

                // Finishing with the last image distance gives f' = s'1 * (s'2/s2) * ... * s'n;
                // for the thick-lens example 1.0714 * 48.2759 = 51.7241 mm.
                f_1 = f_1 * A;
                // The image-side principal plane lies f' before the back focal point: 48.2759 -
                // 51.7241 = -3.4483 mm.
                sH_1 = A - f_1;

                if (wahl == 0) {

                    // Id 2 is n1 of the first surface; (count - 1) * 5 + 3 is n2 of the last
                    // surface, for example 8 when count = 2.
                    VN1 = (EditText) findViewById(2);

                    Vgr_N1 = Double.parseDouble(VN1.getText().toString());

                    VNM1 = (EditText) findViewById((count - 1) * 5 + 3);
                    Vgr_Nm1 = Double.parseDouble(VNM1.getText().toString());

                    // The product of s'/s is scaled by n1 / n_last to give the lateral
                    // magnification: -1.5 * (1 / 1.5) = -1 in the single-surface example.
                    Vgr = Vgr * (Vgr_N1 / Vgr_Nm1);
                    // The longitudinal magnification is β² * n'/n, which is 1.5 in the example.
                    // The angular magnification below is (1/β) * n/n', which is -0.6667.
                    Vgr_T = Vgr * Vgr * (Vgr_Nm1 / Vgr_N1);
                    Vgr_W = 1 / Vgr * (Vgr_N1 / Vgr_Nm1);

                }

                // The backward trace runs only for more than one surface. With a single surface,
                // the output below shows just s'_F'.
                if (wahl == 1) {
                    if (laenge > 1) {
                        // After the forward loop Modus_ID is 5 * count, so this gives the id of
                        // the last radius; for count = 2, 10 becomes 9.
                        Modus_ID -= 1;


                        int k = laenge;

                        // Walks the surfaces from last to first with each radius negated, so light
                        // enters from the image side and each surface's index order is swapped.
                        // Every field read here already passed the forward loop's empty checks,
                        // because that loop returns on any empty field.
                        while (k > 0) {
                            if (k == laenge) {
                                // Offsets from the radius id: -1 is the last n2, -4 the preceding
                                // thickness and -6 the preceding n2; for count = 2 these are ids
                                // 8, 5 and 3.
                                Z4 = (EditText) findViewById(Modus_ID);
                                Z_R1 = Double.parseDouble(Z4.getText().toString());
                                Z_R1 = -Z_R1;

                                Z3 = (EditText) findViewById(Modus_ID - 1);
                                Z_N1 = Double.parseDouble(Z3.getText().toString());

                                Z1 = (EditText) findViewById(Modus_ID - 4);
                                Z_D = Double.parseDouble(Z1.getText().toString());

                                Z2 = (EditText) findViewById(Modus_ID - 6);
                                Z_N2 = Double.parseDouble(Z2.getText().toString());
                                Modus_ID -= 5;

                                // The reversed trace starts with parallel light, so there is no
                                // object term: (1.5 - 1) / 50 / 1.5 = 0.006667 for the thick-lens
                                // example, that is 150 mm.
                                Z_S_1 = (Z_N2 - Z_N1) / Z_R1 / Z_N2;
                                Z_S_1 = 1 / Z_S_1; //Anti-Normierung
                                Z_B = Z_N2;
                                // Transfer across the thickness: Z_A = 150 - 10 = 140 and f starts
                                // as 150 / 140, mirroring f_1 in the forward trace.
                                Z_A = Z_S_1 - Z_D;
                                f = Z_S_1 / Z_A;


                            } else if (k > 1) {

                                Z4 = (EditText) findViewById(Modus_ID);
                                Z_R1 = Double.parseDouble(Z4.getText().toString());
                                Z_R1 = -Z_R1;

                                Z1 = (EditText) findViewById(Modus_ID - 4);
                                Z_D = Double.parseDouble(Z1.getText().toString());

                                Z2 = (EditText) findViewById(Modus_ID - 6);
                                Z_N2 = Double.parseDouble(Z2.getText().toString());
                                // Subtracting 5 moves the id to the radius of the preceding
                                // surface.
                                Modus_ID -= 5;

                                Z_S_1 = (Z_B / Z_A + ((Z_N2 - Z_B) / Z_R1)) / Z_N2;
                                Z_S_1 = 1 / Z_S_1; //Anti-Normierung
                                Z_B = Z_N2;
                                Z_A = Z_S_1 - Z_D;
                                f = f * (Z_S_1 / Z_A);

                            } else if (k == 1) {

                                // On reaching the first surface Modus_ID is 4 (r1), and
                                // subtracting 2 reaches id 2, the n1 field.
                                Z4 = (EditText) findViewById(Modus_ID);
                                Z_R1 = Double.parseDouble(Z4.getText().toString());
                                Z_R1 = -Z_R1;
                                Modus_ID -= 2;

                                Z2 = (EditText) findViewById(Modus_ID);
                                Z_N2 = Double.parseDouble(Z2.getText().toString());

                                // For the thick-lens example (1.5 / 140 + (1 - 1.5) / -50) / 1 =
                                // 0.020714, which inverts to 48.2759 mm.
                                Z_S_1 = (Z_B / Z_A + ((Z_N2 - Z_B) / Z_R1)) / Z_N2;
                                Z_S_1 = 1 / Z_S_1; //Anti-Normierung
                                // Multiplying by the last reversed image distance completes the
                                // focal product: 1.0714 * 48.2759 = 51.7241.
                                f = f * Z_S_1;
                                // Both values are negated to express them in the forward
                                // direction: s_F = -48.2759 mm and f = -51.7241 mm.
                                Z_S_1 = -Z_S_1;
                                f = -f;
                                // sH = -48.2759 - (-51.7241) = 3.4483 mm, the mirror of s'_H' in
                                // the symmetric example.
                                sH = Z_S_1 - f;
                                // Both node values are the same sum f + f'; with air on both sides
                                // of the example lens they come out as -51.7241 + 51.7241 = 0.
                                knoten = f + f_1;
                                knoten_1 = f_1 + f;

                                VNM1 = (EditText) findViewById((count - 1) * 5 + 3);
                                Vgr_Nm1 = Double.parseDouble(VNM1.getText().toString());
                                // Dividing f' in mm by 1000 gives metres, so the result is in
                                // dioptres: 1 / 0.0517241 = 19.3333 dpt.
                                D_Ges = Vgr_Nm1 / (f_1 / 1000.0); // f_1 in m

                            }
                            k--;
                        }

                    }

                }


                // Id 0 is the result view created in onCreate.
                Ausgabe = (TextView) findViewById(0);


                if (wahl == 1) {
                    // With a single surface in mode 1 the reversed trace did not run, so only the
                    // back focal distance is shown.
                    if (count == 1) {
                        Ausgabe.setText(Html.fromHtml("s'<sub><small>f'</small></sub> = " + Double.toString(Math.round(A * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm"));

                    } else {

                        Ausgabe.setText(Html.fromHtml("Flächen: " + count + "<br>" + "s'<sub><small>f'</small></sub> = " + Double.toString(Math.round(A * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" + "<br>" + "f' = " + Double.toString(Math.round(f_1 * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" + "<br>" + "D<sub><small>Ges</small></sub> = " + Double.toString(Math.round(D_Ges * Math.pow(10, 4)) / Math.pow(10, 4)) + " dpt" +
                                "<br>" + "s'<sub><small>H'</small></sub> = " + Double.toString(Math.round(sH_1 * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" + "<br>" + "k' = " + Double.toString(Math.round(knoten_1 * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" +
                                "<br><br>" + "s<sub><small>f</small></sub> = " + Double.toString(Math.round(Z_S_1 * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" + "<br>" + "f = " + Double.toString(Math.round(f * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" +
                                "<br>" + "s<sub><small>H</small></sub> = " + Double.toString(Math.round(sH * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" + "<br>" + "k = " + Double.toString(Math.round(knoten * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm"));

                        Ausgabe_zwischenergebnisse = (TextView) findViewById(zwischenspeicher);
                    }

                } else {
                    // In mode 0 the output always shows the last image distance and the three
                    // magnifications; the single-surface variant only leaves out the surface
                    // count.
                    if (count == 1) {
                        Ausgabe.setText(Html.fromHtml("s'<sub><small>" + (count) + "</small></sub> = " + Double.toString(Math.round(A * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" + "<br>" +
                                "<br>" + "ß = " + Double.toString(Math.round(Vgr * Math.pow(10, 4)) / Math.pow(10, 4)) +
                                "<br>" + "ß<sub><small>" + "t" + "</small></sub> = " + Double.toString(Math.round(Vgr_T * Math.pow(10, 4)) / Math.pow(10, 4)) +
                                "<br>" + "ß<sub><small>" + "w" + "</small></sub> = " + Double.toString(Math.round(Vgr_W * Math.pow(10, 4)) / Math.pow(10, 4))));

                    } else {

                        Ausgabe.setText(Html.fromHtml("Flächen: " + count + "<br>" + "s'<sub><small>" + (count) + "</small></sub> = " + Double.toString(Math.round(A * Math.pow(10, 4)) / Math.pow(10, 4)) + " mm" + "<br>" +
                                "<br>" + "ß = " + Double.toString(Math.round(Vgr * Math.pow(10, 4)) / Math.pow(10, 4)) +
                                "<br>" + "ß<sub><small>" + "t" + "</small></sub> = " + Double.toString(Math.round(Vgr_T * Math.pow(10, 4)) / Math.pow(10, 4)) +
                                "<br>" + "ß<sub><small>" + "w" + "</small></sub> = " + Double.toString(Math.round(Vgr_W * Math.pow(10, 4)) / Math.pow(10, 4))));

                        Ausgabe_zwischenergebnisse = (TextView) findViewById(zwischenspeicher);
                    }

                }


            }

        });


    }

}
