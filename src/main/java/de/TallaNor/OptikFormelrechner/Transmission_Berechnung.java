/*
 * Computes the total transmittance of a stack of optical surfaces from refractive indices,
 * optional residual reflections of coated surfaces, and the transmittance and thickness of each
 * medium between surfaces. onCreate reads the surface count from the launching intent and builds a
 * scroll view with one block of labels, a checkbox and number fields per surface. Each view the
 * listener needs later gets an integer id derived from its surface index. The button's click
 * listener finds those views again by id, checks each needed field for a number, and walks the
 * surfaces in order, multiplying reflection and absorption factors into a running product kept in
 * instance fields. A first click with any surface ticked as coated only reveals the Restreflex
 * fields and moves cb_check to 2, so the following click computes with them; results are written
 * as HTML into two text views that stay hidden until a calculation gets through every field.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * All calculation state sits in instance fields that the anonymous click listener built in
 * onCreate reads and overwrites, so values left by one button press are still present when the
 * next press starts; each calculating press rebuilds the product from the first surface.
 */
public class Transmission_Berechnung extends InsetAwareActivity {


    /**
     * Running values of the surface walk: Transmission is the absorption factor of the medium
     * behind the current surface, Reflexion first the reflected fraction R and then the passed
     * share 1 - R, Ergebnis the product over all surfaces so far, the *_zwischen copies the same
     * numbers in percent for display, and n_neu the index in front of the next surface.
     */
    double Transmission, Reflexion, Ergebnis, Transmission_zwischen, Reflexion_zwischen, Ergebnis_zwischen, n_neu;
    /**
     * HTML text of the intermediate results; for two or more surfaces each calculating click
     * resets it to a heading and appends one block per surface that has a medium behind it.
     */
    String formation = "";
    /**
     * The activity itself, passed as the Context to every AlertDialog.Builder the click listener
     * creates.
     */
    final Context context = this;
    /**
     * Scratch references set by findViewById inside the listener: Ausgabe receives the
     * final-result view with id 0, Ausgabe_zwischenergebnisse the intermediate-result view, and
     * B3_Text the Restreflex label being revealed.
     */
    TextView Ausgabe, Ausgabe_zwischenergebnisse, B3_Text;
    /**
     * zwischenspeicher keeps the id given to the intermediate-result view. cb_check is a
     * three-state switch: 0 while no surface was found ticked, 1 only during the click that has
     * just revealed Restreflex fields, and 2 for every later click, which then computes with those
     * fields.
     */
    int Abfrage = 1, zwischenspeicher, cb_check = 0;
    /**
     * Checkbox last looked up in the listener; the per-surface checkboxes in onCreate are loop
     * locals of the same name that go out of scope with the loop body, so inside the listener CB
     * names this field.
     */
    CheckBox CB;
    /**
     * Scratch references to the number fields of the surface being processed: B1 is n1, B2 the
     * index behind the surface, B3 the Restreflex field, B4 the medium's T0 and B5 its thickness
     * d.
     */
    EditText B1, B2, B3, B4, B5;
    /**
     * Builds the screen entirely in code from the surface count in the intent extra "datenpaket4"
     * and attaches the calculating click listener; the XML layout set first is replaced by the
     * generated scroll view near the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transmission_berechnung);
        Bundle b = getIntent().getExtras();
        String Flaeche = b.getString("datenpaket4");
        // The count arrives as a String and is parsed with Integer.parseInt, which throws
        // NumberFormatException on non-numeric text. A count of 0 builds no surface block at all.
        int Flaechen=Integer.parseInt(Flaeche);

        // Copy of the count captured by the click listener as the number of surfaces to walk.
        final int flaechenFinal = Flaechen;
        ScrollView scrollView = new ScrollView(this); //Scrollview definieren
        final LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);


        final LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Shared layout params with a 200 px left margin, used by every EditText so the input
        // fields sit indented under their labels.
        l.setMargins(200,0,0,0);

        //Erstelle Scrollview weiter im Container Layout (Da Mehrere Flächen evtl. nicht auf einen Bildschrim passen
        scrollView.addView(container);
        // IDs je Fläche: Basis 1 + 7*i (Basis = Restreflex-Text, +1 Checkbox, +2..+6 Eingabefelder)
        int idplus=1;
        // Starting values of the running product. Transmission = 1 matters for a single surface:
        // then no medium is read, and the click multiplies this 1 by the surface's reflection
        // share.
        Transmission = 1;
        Reflexion = 0;
        Ergebnis = 1;
        // One block per surface. Views that are created but never added to the container, such as
        // et_1 after the first surface or the medium fields of the last one, cannot be found later
        // by findViewById.
        for (int i = 0; i < Flaechen; i++) {
            final TextView tv_Flachen = new TextView(this);
            tv_Flachen.setPadding(20, 0, 0, 0);
            tv_Flachen.setLines(3);
            tv_Flachen.setGravity(Gravity.CENTER_VERTICAL);
            tv_Flachen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            final TextView tv_1 = new TextView(this);
            tv_1.setPadding(100, 0, 0, 5);
            final TextView tv_2 = new TextView(this);
            tv_2.setPadding(100, 0, 0, 5);
            final TextView tv_3 = new TextView(this);
            tv_3.setPadding(100, 0, 0, 35);
            // The Restreflex label takes the block's base id, so the listener can reveal it with
            // findViewById(id).
            tv_3.setId(i+idplus);
            final TextView tv_4 = new TextView(this);
            tv_4.setPadding(100, 15, 0, 25);

            final TextView tv_5 = new TextView(this);
            tv_5.setPadding(100, 0, 0, 15);

            final TextView tv_6 = new TextView(this);
            tv_6.setLines(3);
            tv_6.setPadding(20, 0, 0, 0);
            tv_6.setGravity(Gravity.CENTER_VERTICAL);
            tv_6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

            final CheckBox CB = new CheckBox(this);//Checkbox entspiegelt
            CB.setPadding(100, 50, 0, 50);
            // Checkbox id is base + 1; the listener reaches it as id + 1 in its checkbox pass and
            // as id - 6 after id has already moved on by 7.
            CB.setId(i+idplus+1);

            final EditText et_1 = new EditText(this); //Eingabefeld für n1
            et_1.setLayoutParams(l);
            et_1.setPadding(20, 0, 20, 20);
            et_1.setEms(4);
            et_1.setGravity(Gravity.CENTER);
            et_1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // et_1 gets base + 2 in every block, but only the first surface's copy is added to the
            // layout.
            et_1.setId(i+idplus+2);

            final EditText et_2 = new EditText(this); //Eingabefeld für ni
            et_2.setLayoutParams(l);
            et_2.setPadding(20, 0, 20, 20);
            et_2.setEms(4);
            et_2.setGravity(Gravity.CENTER);
            et_2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_2.setId(i+idplus+3);

            final EditText et_3 = new EditText(this); //Eingabefeld für Restreflex
            et_3.setLayoutParams(l);
            et_3.setPadding(20, 0, 20, 20);
            et_3.setEms(4);
            et_3.setGravity(Gravity.CENTER);
            et_3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_3.setId(i+idplus+4);
            // Hidden until a click finds this surface's checkbox ticked; its label tv_3 is hidden
            // the same way.
            et_3.setVisibility(View.GONE);

            final EditText et_4 = new EditText(this); //Eingabefeld für Τ0
            et_4.setLayoutParams(l);
            et_4.setPadding(20, 0, 20, 20);
            et_4.setEms(4);
            et_4.setGravity(Gravity.CENTER);
            et_4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_4.setId(i+idplus+5);

            final EditText et_5 = new EditText(this); //Eingabefeld für d;
            et_5.setLayoutParams(l);
            et_5.setPadding(20, 0, 20, 20);
            et_5.setEms(4);
            et_5.setGravity(Gravity.CENTER);
            et_5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_5.setId(i+idplus+6);

            // j is the 1-based surface number used in the labels; the medium behind surface j is
            // labelled n with subscript j + 1, so surface 1 asks for n1 and n2 and surface 2 only
            // for n3.
            int j=i+1;


            tv_Flachen.setText("Fläche: "+j);
            // Moves the offset on for the next surface, keeping the step of 7 ids per block.
            idplus=idplus+6;

            // Only the first surface asks for n1, the index in front of the whole stack; every
            // later surface reuses the previous surface's rear index as its front index.
            if (i == 0) {
                // Html.fromHtml turns the sub and small markup into subscripted labels; the same
                // is done for the other labels and for the results.
                tv_1.setText(Html.fromHtml("n<sub><small>"+j+"</small></sub>"));
            }
            tv_2.setText(Html.fromHtml("n<sub><small>"+(j+1)+"</small></sub>"));

            CB.setText("Fläche "+j+" ist entspiegelt");

            tv_3.setText(Html.fromHtml("Restreflex р<sub><small>"+j+"</small></sub> [%]"));
            tv_3.setVisibility(View.GONE);

            tv_4.setText(Html.fromHtml("Τ<sub><small>0<sub><small>"+j+"</small></sub></small></sub> [%]"));

            tv_5.setText(Html.fromHtml("d<sub><small>"+j+"</small></sub> [mm]"));

            tv_6.setText("Abstand zwischen Fläche "+j+" & "+(j+1));

            // The order of addView sets the order on screen: heading, n1 for the first surface,
            // rear index, checkbox, hidden Restreflex pair, then the medium fields.
            container.addView(tv_Flachen);
            if (i == 0) {
                container.addView(tv_1);
                container.addView(et_1);
            }
            container.addView(tv_2);
            container.addView(et_2);
            container.addView(CB);   //Entspiegelte Flächen abfragen
            container.addView(tv_3);
            container.addView(et_3);
            // T0, the distance heading and d describe the medium between this surface and the
            // next, so the last surface gets none; the listener accordingly reads base + 5 and
            // base + 6 only while i < flaechenFinal.
            if ((i < Flaechen-1)) {
                container.addView(tv_4);
                container.addView(et_4);
                container.addView(tv_6);
                container.addView(tv_5);
                container.addView(et_5);
            }
        }

        Button btn_Berechnen = new Button(this);
        btn_Berechnen.setText("Berechnen");
        btn_Berechnen.setAllCaps(false);
        container.addView(btn_Berechnen);

        final TextView Ausgabe_Ergebnis = new TextView(this); //Ausgabe für Endwerte
        Ausgabe_Ergebnis.setText("");
        // Final-result view with id 0; the listener reaches it again through findViewById(0) and
        // shows it only after a full calculation.
        Ausgabe_Ergebnis.setId(0);
        Ausgabe_Ergebnis.setVisibility(View.GONE);
        Ausgabe_Ergebnis.setWidth(200);
        Ausgabe_Ergebnis.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        Ausgabe_Ergebnis.setPadding(100,50,0,50);
        container.addView(Ausgabe_Ergebnis);

        final TextView Ausgabe_Zwischenergebnisse = new TextView(this); //Ausgabe für Zwischenergebnisse
        // 7*Flaechen + 1 is the first id after the last surface block, which ends at 7*Flaechen:
        // three surfaces use ids 1..21 and this view gets 22, so it shares no id with a field.
        zwischenspeicher=(Flaechen*7)+1;
        Ausgabe_Zwischenergebnisse.setId(zwischenspeicher);
        Ausgabe_Zwischenergebnisse.setPadding(15,0,0,15);
        Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
        Ausgabe_Zwischenergebnisse.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        container.addView(Ausgabe_Zwischenergebnisse);


        // Replaces the XML layout set at the start with the generated scroll view, so only the
        // generated views are shown.
        setContentView(scrollView);

        // Clicklistener BTN_berechnen
        btn_Berechnen.setOnClickListener(
                new View.OnClickListener() {
                    // Runs on each press and reads all inputs anew; which path it takes depends on
                    // the cb_check value left by earlier presses.
                    @Override

                    public void onClick(View view) {
                        // id holds the base id of the surface being processed; it starts at 1 and
                        // steps by 7, mirroring the ids assigned in onCreate.
                        int id=1;
                        // Checkbox pass, run only while cb_check is 0. A ticked surface gets its
                        // Restreflex label and field shown and sets cb_check to 1. If no surface
                        // is ticked, every checkbox ends up disabled, cb_check stays 0, and this
                        // and every later click compute straight away from the indices alone.
                        if (cb_check==0) {
                            for (int i = 1; i <= flaechenFinal; i++) {
                                CB = (CheckBox) findViewById(id + 1);
                                if (CB.isChecked()) {
                                    B3 = (EditText) findViewById(id + 4);
                                    B3.setVisibility(View.VISIBLE);
                                    B3_Text = (TextView) findViewById(id);
                                    B3_Text.setVisibility(View.VISIBLE);
                                    cb_check=1;
                                } else {
                                    // An unticked checkbox is disabled so it can no longer be
                                    // ticked. Its Restreflex field gets "1" so that the cb_check 2
                                    // pass gets past its empty-field check for this surface; that
                                    // pass takes the index-based value for unticked surfaces, so
                                    // this number does not enter the result.
                                    CB.setEnabled(false);
                                    B3 = (EditText) findViewById(id + 4);
                                    B3.setText("1");

                                }


                                    id = id + 7;

                            }
                        }
                        // The click that has just revealed Restreflex fields ends after the notice
                        // dialog and computes nothing. Setting cb_check to 2 makes the next click
                        // skip the checkbox pass and compute with the entered residual
                        // reflections.
                        if(cb_check==1){

                            final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                            msgbox_info.setTitle("Layout wurde erweitert!");
                            msgbox_info.setMessage(Html.fromHtml("Für die entspiegelten Flächen den Restreflex angeben"));
                            msgbox_info.setNeutralButton("OK", null);
                            msgbox_info.create().show();

                            cb_check=2;
                            return;

                        }
                        else if(cb_check==0) {

                            // Branch without coated surfaces, where every reflection comes from
                            // the indices. The intermediate view is shown only for two or more
                            // surfaces, with a singular heading for exactly two.
                            if (flaechenFinal > 1) {
                                Ausgabe_Zwischenergebnisse.setVisibility(View.VISIBLE);
                                if (flaechenFinal == 2) {
                                    formation = "Zwischenergebnis: <br>";
                                } else {
                                    formation = "Zwischenergebnisse: <br>";
                                }
                            }


                            // Walks surfaces 1..flaechenFinal; i == 1 also reads n1 and starts the
                            // product afresh, later surfaces multiply into it.
                            id = 1;
                            for (int i = 1; i <= flaechenFinal; i++) {
                                if (i == 1) {
                                    B1 = (EditText) findViewById(id + 2); //n1
                                    String B1_Wert = B1.getText().toString();
                                    // Only the empty string and a lone '.', '-' or '+' are caught
                                    // here; other text that Double.parseDouble cannot read throws
                                    // NumberFormatException instead of showing a dialog.
                                    if (B1_Wert.equals("") || B1_Wert.equals(".") || B1_Wert.equals("-") || B1_Wert.equals("+")) {

                                        final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                        msgbox_info.setTitle("Leeres Feld!");
                                        msgbox_info.setMessage(Html.fromHtml("n<sub><small>1</small></sub> ist leer<br>"));
                                        msgbox_info.setNeutralButton("OK", null);
                                        msgbox_info.create().show();

                                        // Every missing-field exit hides both outputs and returns,
                                        // so no old result stays visible; the instance fields keep
                                        // whatever values this pass had already set until the next
                                        // full pass overwrites them.
                                        Ausgabe_Ergebnis.setVisibility(View.GONE);
                                        Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        // Indices are divided by 100, but both indices of a
                                        // surface are scaled alike, so the factor cancels in (n -
                                        // n')/(n + n'): n1 = 1.0 and n2 = 1.5 give (0.01 -
                                        // 0.015)/(0.01 + 0.015) = -0.2 and R = 0.04, as without
                                        // scaling.
                                        n_neu = (Double.parseDouble(B1.getText().toString()))/100;
                                    }
                                    B2 = (EditText) findViewById(id + 3);
                                    String B2_Wert = B2.getText().toString();
                                    if (B2_Wert.equals("") || B2_Wert.equals(".") || B2_Wert.equals("-") || B2_Wert.equals("+")) {

                                        final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                        msgbox_info.setTitle("Leeres Feld!");
                                        msgbox_info.setMessage(Html.fromHtml("n<sub><small>2</small></sub> ist leer<br>"));
                                        msgbox_info.setNeutralButton("OK", null);
                                        msgbox_info.create().show();

                                        Ausgabe_Ergebnis.setVisibility(View.GONE);
                                        Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        final double ni_1 = (Double.parseDouble(B2.getText().toString()))/100;
                                        // Medium fields exist only in front of another surface, so
                                        // they are read only when i < flaechenFinal; with a single
                                        // surface Transmission keeps its 1 from onCreate.
                                        if (i < flaechenFinal) {
                                            B4 = (EditText) findViewById(id + 5);
                                            String B4_Wert = B4.getText().toString();
                                            if (B4_Wert.equals("") || B4_Wert.equals(".") || B4_Wert.equals("-") || B4_Wert.equals("+")) {
                                                final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                                msgbox_info.setTitle("Leeres Feld!");
                                                msgbox_info.setMessage(Html.fromHtml("Τ<sub><small>0<sub><small>1</small></sub></small></sub> ist leer<br>"));
                                                msgbox_info.setNeutralButton("OK", null);
                                                msgbox_info.create().show();

                                                Ausgabe_Ergebnis.setVisibility(View.GONE);
                                                Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                                return;
                                            } else {
                                                // T0 stays in percent here and is divided by 100 in
                                                // the power below.
                                                final double T_1 = (Double.parseDouble(B4.getText().toString()));
                                                B5 = (EditText) findViewById(id + 6);
                                                String B5_Wert = B5.getText().toString();
                                                if (B5_Wert.equals("") || B5_Wert.equals(".") || B5_Wert.equals("-") || B5_Wert.equals("+")) {
                                                    final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                                    msgbox_info.setTitle("Leeres Feld!");
                                                    msgbox_info.setMessage(Html.fromHtml("d<sub><small>1</small></sub> ist leer<br>"));
                                                    msgbox_info.setNeutralButton("OK", null);
                                                    msgbox_info.create().show();

                                                    Ausgabe_Ergebnis.setVisibility(View.GONE);
                                                    Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                                    return;
                                                } else {
                                                    final double Absorbtionsschicht_d1 = (Double.parseDouble(B5.getText().toString()));
                                                    // Absorption of the medium: T0 as a fraction raised
                                                    // to d/10, so T0 = 90 % and d = 5 mm give 0.9^0.5 ≈
                                                    // 0.9487, i.e. 94.87 %; d = 10 returns T0 itself and
                                                    // d = 0 gives 1.
                                                    Transmission = Math.pow(T_1/100, Absorbtionsschicht_d1/10);
                                                    Transmission_zwischen = Transmission*100;
                                                }
                                            }
                                        }
                                        // Steps to the next surface block; the rest of this pass
                                        // uses only values already read.
                                        id = id + 7;

                                        // Reflectance of the surface from the index in front
                                        // (n_neu) and behind (ni_1); Reflexion_zwischen keeps it
                                        // in percent before Reflexion becomes the passed share,
                                        // e.g. R = 0.04 turns into 0.96.
                                        Reflexion = Math.pow(((n_neu - ni_1) / (n_neu + ni_1)), 2);
                                        Reflexion_zwischen = Reflexion*100;
                                        Reflexion = 1 - Reflexion;

                                        // The rear index becomes the front index of the next
                                        // surface.
                                        n_neu = ni_1; //n_neu aktualisieren

                                        // The first surface starts the product anew, which
                                        // discards any Ergebnis from an earlier click: 0.96 *
                                        // 0.9487 ≈ 0.9107, i.e. 91.07 %.
                                        Ergebnis = Transmission * Reflexion;
                                        Ergebnis_zwischen = Ergebnis*100;

                                        // An intermediate block is written only for surfaces with
                                        // a medium behind them; values are rounded to four
                                        // decimals by Math.round(x*10000)/10000.0, so 94.868329
                                        // becomes 94.8683. The view is set from the whole
                                        // accumulated string each time.
                                        if(i<flaechenFinal) {
                                            // The subscripts are written as 1 because this branch
                                            // handles only the first surface.
                                            formation = formation+"p<sub><small>1</small></sub> = " + Double.toString(Math.round(Reflexion_zwischen*10000)/10000.0) + " %<br>Τ<sub><small>1</small></sub> = " + Double.toString(Math.round(Transmission_zwischen*10000)/10000.0) + " %<br>Τ<sub><small>1<sub><small>Ges</small></sub></small></sub> = " + Double.toString(Math.round(Ergebnis_zwischen*10000)/10000.0) + " %<br><br>";
                                            Ausgabe_zwischenergebnisse = (TextView) findViewById(zwischenspeicher);
                                            Ausgabe_zwischenergebnisse.setText(Html.fromHtml(formation));
                                        }
                                    }
                                } else {
                                    // Later surfaces: same steps as the first, but n_neu already
                                    // holds the previous rear index and the product is extended
                                    // instead of restarted.
                                    B2 = (EditText) findViewById(id + 3);
                                    String B2_Wert = B2.getText().toString();
                                    if (B2_Wert.equals("") || B2_Wert.equals(".") || B2_Wert.equals("-") || B2_Wert.equals("+")) {

                                        final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                        msgbox_info.setTitle("Leeres Feld!");
                                        // The message names i + 1 because B2 is the index behind
                                        // surface i.
                                        msgbox_info.setMessage(Html.fromHtml("n<sub><small>"+(i+1)+"</small></sub> ist leer<br>"));
                                        msgbox_info.setNeutralButton("OK", null);
                                        msgbox_info.create().show();

                                        Ausgabe_Ergebnis.setVisibility(View.GONE);
                                        Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        final double ni_1 = (Double.parseDouble(B2.getText().toString()))/100;
                                        if (i < flaechenFinal) {
                                            B4 = (EditText) findViewById(id + 5);
                                            String B4_Wert = B4.getText().toString();
                                            if (B4_Wert.equals("") || B4_Wert.equals(".") || B4_Wert.equals("-") || B4_Wert.equals("+")) {
                                                final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                                msgbox_info.setTitle("Leeres Feld!");

                                                msgbox_info.setMessage(Html.fromHtml("Τ<sub><small>0<sub><small>"+i+"</small></sub></small></sub> ist leer<br>"));
                                                msgbox_info.setNeutralButton("OK", null);
                                                msgbox_info.create().show();

                                                Ausgabe_Ergebnis.setVisibility(View.GONE);
                                                Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                                return;
                                            } else {
                                                final double T_1 = (Double.parseDouble(B4.getText().toString()));
                                                B5 = (EditText) findViewById(id + 6);
                                                String B5_Wert = B5.getText().toString();
                                                if (B5_Wert.equals("") || B5_Wert.equals(".") || B5_Wert.equals("-") || B5_Wert.equals("+")) {
                                                    final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                                    msgbox_info.setTitle("Leeres Feld!");
                                                    msgbox_info.setMessage(Html.fromHtml("d<sub><small>"+i+"</small> ist leer<br>"));
                                                    msgbox_info.setNeutralButton("OK", null);
                                                    msgbox_info.create().show();

                                                    Ausgabe_Ergebnis.setVisibility(View.GONE);
                                                    Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                                    return;
                                                } else {
                                                    final double Absorbtionsschicht_d1 = (Double.parseDouble(B5.getText().toString()));
                                                    Transmission = Math.pow(T_1/100, Absorbtionsschicht_d1/10);
                                                    Transmission_zwischen = Transmission*100;
                                                }
                                            }
                                        }
                                        id = id + 7;

                                        Reflexion = Math.pow(((n_neu - ni_1) / (n_neu + ni_1)), 2);
                                        Reflexion_zwischen = Reflexion*100;
                                        Reflexion = 1 - Reflexion;

                                        n_neu = ni_1; //n_neu aktualisieren

                                        // A surface with a medium behind it adds both factors; the
                                        // last surface adds only its reflection share. Air, glass,
                                        // air with n = 1 and 1.5, T0 = 90 % and d = 5: 0.96 *
                                        // 0.9487 * 0.96 ≈ 0.8743, shown as 87.4307 %.
                                        if (i<flaechenFinal) {
                                            Ergebnis = Ergebnis * Transmission * Reflexion;
                                        }
                                        else{
                                            Ergebnis= Ergebnis * Reflexion;
                                        }
                                        Ergebnis_zwischen = Ergebnis*100;

                                        // Labels here use i, the surface just processed, so
                                        // surface 2 of three writes p2, T2 and T2 Ges.
                                        if(i<flaechenFinal) {

                                            formation = formation+"p<sub><small>"+(i)+"</small></sub> = " + Double.toString(Math.round(Reflexion_zwischen*10000)/10000.0) + " %<br>Τ<sub><small>"+(i)+"</small></sub> = " + Double.toString(Math.round(Transmission_zwischen*10000)/10000.0) + " %<br>Τ<sub><small>"+(i)+"<sub><small>Ges</small></sub></small></sub> = " + Double.toString(Math.round(Ergebnis_zwischen*10000)/10000.0) + " %<br><br>";
                                            Ausgabe_zwischenergebnisse = (TextView) findViewById(zwischenspeicher);
                                            Ausgabe_zwischenergebnisse.setText(Html.fromHtml(formation));
                                        }
                                    }
                                }
                            }
                        }
                        else if(cb_check==2){
                            // Branch after Restreflex fields were revealed: same walk as the
                            // uncoated branch, but each surface's Restreflex field must hold a
                            // number, and a ticked surface's loss comes from that percentage
                            // instead of the indices.
                            if (flaechenFinal > 1) {
                                Ausgabe_Zwischenergebnisse.setVisibility(View.VISIBLE);
                                if (flaechenFinal == 2) {
                                    formation = "Zwischenergebnis: <br>";
                                } else {
                                    formation = "Zwischenergebnisse: <br>";
                                }
                            }


                            id = 1;
                            for (int i = 1; i <= flaechenFinal; i++) {
                                if (i == 1) {
                                    B1 = (EditText) findViewById(id + 2); //n1
                                    String B1_Wert = B1.getText().toString();
                                    if (B1_Wert.equals("") || B1_Wert.equals(".") || B1_Wert.equals("-") || B1_Wert.equals("+")) {

                                        final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                        msgbox_info.setTitle("Leeres Feld!");
                                        msgbox_info.setMessage(Html.fromHtml("n<sub><small>1</small></sub> ist leer<br>"));
                                        msgbox_info.setNeutralButton("OK", null);
                                        msgbox_info.create().show();

                                        Ausgabe_Ergebnis.setVisibility(View.GONE);
                                        Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        n_neu = (Double.parseDouble(B1.getText().toString()))/100;
                                    }
                                    B2 = (EditText) findViewById(id + 3);
                                    String B2_Wert = B2.getText().toString();
                                    if (B2_Wert.equals("") || B2_Wert.equals(".") || B2_Wert.equals("-") || B2_Wert.equals("+")) {

                                        final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                        msgbox_info.setTitle("Leeres Feld!");
                                        msgbox_info.setMessage(Html.fromHtml("n<sub><small>2</small></sub> ist leer<br>"));
                                        msgbox_info.setNeutralButton("OK", null);
                                        msgbox_info.create().show();

                                        Ausgabe_Ergebnis.setVisibility(View.GONE);
                                        Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        final double ni_1 = (Double.parseDouble(B2.getText().toString()))/100;

                                        // Read for every surface; unticked ones pass because the
                                        // checkbox pass wrote "1" into their field.
                                        B3 = (EditText) findViewById(id+4);
                                        String B3_Wert = B3.getText().toString();
                                        if (B3_Wert.equals("") || B3_Wert.equals(".") || B3_Wert.equals("-") || B3_Wert.equals("+")) {

                                            final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                            msgbox_info.setTitle("Leeres Feld!");
                                            msgbox_info.setMessage(Html.fromHtml("p<sub><small>"+i+"</small></sub> ist leer<br>"));
                                            msgbox_info.setNeutralButton("OK", null);
                                            msgbox_info.create().show();

                                            Ausgabe_Ergebnis.setVisibility(View.GONE);
                                            Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                            return;
                                        }
                                        // Stays in percent; it is used only if this surface's
                                        // checkbox is ticked.
                                        final double Reflexion_entspiegelt = (Double.parseDouble(B3.getText().toString()));

                                        if (i < flaechenFinal) {
                                            B4 = (EditText) findViewById(id + 5);
                                            String B4_Wert = B4.getText().toString();
                                            if (B4_Wert.equals("") || B4_Wert.equals(".") || B4_Wert.equals("-") || B4_Wert.equals("+")) {
                                                final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                                msgbox_info.setTitle("Leeres Feld!");

                                                msgbox_info.setMessage(Html.fromHtml("Τ<sub><small>0<sub><small>1</small></sub></small></sub> ist leer<br>"));
                                                msgbox_info.setNeutralButton("OK", null);
                                                msgbox_info.create().show();

                                                Ausgabe_Ergebnis.setVisibility(View.GONE);
                                                Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                                return;
                                            } else {
                                                final double T_1 = (Double.parseDouble(B4.getText().toString()));
                                                B5 = (EditText) findViewById(id + 6);
                                                String B5_Wert = B5.getText().toString();
                                                if (B5_Wert.equals("") || B5_Wert.equals(".") || B5_Wert.equals("-") || B5_Wert.equals("+")) {
                                                    final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                                    msgbox_info.setTitle("Leeres Feld!");
                                                    msgbox_info.setMessage(Html.fromHtml("d<sub><small>1</small></sub> ist leer<br>"));
                                                    msgbox_info.setNeutralButton("OK", null);
                                                    msgbox_info.create().show();

                                                    Ausgabe_Ergebnis.setVisibility(View.GONE);
                                                    Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                                    return;
                                                } else {
                                                    final double Absorbtionsschicht_d1 = (Double.parseDouble(B5.getText().toString()));
                                                    Transmission = Math.pow(T_1/100, Absorbtionsschicht_d1/10);
                                                    Transmission_zwischen = Transmission*100;
                                                }
                                            }
                                        }


                                        // After id has moved on by 7, id - 6 is this surface's
                                        // base + 1, its checkbox.
                                        id = id+7;
                                        CB = (CheckBox) findViewById(id-6);
                                        // A ticked surface takes the entered residual reflection
                                        // directly: 0.5 % gives a passed share of 1 - 0.005 =
                                        // 0.995, and 0.5 is what p shows.
                                        if(CB.isChecked()){
                                            Reflexion = 1- (Reflexion_entspiegelt/100);
                                            Reflexion_zwischen=Reflexion_entspiegelt;

                                        }
                                        else {
                                            Reflexion = Math.pow(((n_neu - ni_1) / (n_neu + ni_1)), 2);
                                            Reflexion_zwischen = Reflexion*100;
                                            Reflexion = 1 - Reflexion;
                                        }

                                        // n_neu moves on for coated surfaces too, because a later
                                        // uncoated surface still needs the index in front of it.
                                        n_neu = ni_1; //n_neu aktualisieren

                                        // As in the uncoated branch, the first surface restarts
                                        // the product.
                                        Ergebnis = Transmission * Reflexion;
                                        Ergebnis_zwischen = Ergebnis*100;

                                        if(i<flaechenFinal) {
                                            formation = formation+"p<sub><small>1</small></sub> = " + Double.toString(Math.round(Reflexion_zwischen*10000)/10000.0) + " %<br>Τ<sub><small>1</small></sub> = " + Double.toString(Math.round(Transmission_zwischen*10000)/10000.0) + " %<br>Τ<sub><small>1<sub><small>Ges</small></sub></small></sub> = " + Double.toString(Math.round(Ergebnis_zwischen*10000)/10000.0) + " %<br><br>";
                                            Ausgabe_zwischenergebnisse = (TextView) findViewById(zwischenspeicher);
                                            Ausgabe_zwischenergebnisse.setText(Html.fromHtml(formation));
                                        }
                                    }
                                } else {
                                    B2 = (EditText) findViewById(id + 3);
                                    String B2_Wert = B2.getText().toString();
                                    if (B2_Wert.equals("") || B2_Wert.equals(".") || B2_Wert.equals("-") || B2_Wert.equals("+")) {

                                        final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                        msgbox_info.setTitle("Leeres Feld!");
                                        msgbox_info.setMessage(Html.fromHtml("n<sub><small>"+(i+1)+"</small></sub> ist leer<br>"));
                                        msgbox_info.setNeutralButton("OK", null);
                                        msgbox_info.create().show();

                                        Ausgabe_Ergebnis.setVisibility(View.GONE);
                                        Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        final double ni_1 = (Double.parseDouble(B2.getText().toString()))/100;

                                        // Read for every later surface too, with the same reliance
                                        // on the "1" written into unticked fields.
                                        B3 = (EditText) findViewById(id+4);
                                        String B3_Wert = B3.getText().toString();
                                        if (B3_Wert.equals("") || B3_Wert.equals(".") || B3_Wert.equals("-") || B3_Wert.equals("+")) {

                                            final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                            msgbox_info.setTitle("Leeres Feld!");
                                            msgbox_info.setMessage(Html.fromHtml("p<sub><small>"+i+"</small></sub> ist leer<br>"));
                                            msgbox_info.setNeutralButton("OK", null);
                                            msgbox_info.create().show();

                                            Ausgabe_Ergebnis.setVisibility(View.GONE);
                                            Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                            return;
                                        }
                                        final double Reflexion_entspiegelt = (Double.parseDouble(B3.getText().toString()));


                                        if (i < flaechenFinal) {
                                            B4 = (EditText) findViewById(id + 5);
                                            String B4_Wert = B4.getText().toString();
                                            if (B4_Wert.equals("") || B4_Wert.equals(".") || B4_Wert.equals("-") || B4_Wert.equals("+")) {
                                                final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                                msgbox_info.setTitle("Leeres Feld!");

                                                msgbox_info.setMessage(Html.fromHtml("Τ<sub><small>0<sub><small>"+i+"</small></sub></small></sub> ist leer<br>"));
                                                msgbox_info.setNeutralButton("OK", null);
                                                msgbox_info.create().show();

                                                Ausgabe_Ergebnis.setVisibility(View.GONE);
                                                Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                                return;
                                            } else {
                                                final double T_1 = (Double.parseDouble(B4.getText().toString()));
                                                B5 = (EditText) findViewById(id + 6);
                                                String B5_Wert = B5.getText().toString();
                                                if (B5_Wert.equals("") || B5_Wert.equals(".") || B5_Wert.equals("-") || B5_Wert.equals("+")) {
                                                    final AlertDialog.Builder msgbox_info = new AlertDialog.Builder(context);
                                                    msgbox_info.setTitle("Leeres Feld!");
                                                    msgbox_info.setMessage(Html.fromHtml("d<sub><small>"+i+"</small> ist leer<br>"));
                                                    msgbox_info.setNeutralButton("OK", null);
                                                    msgbox_info.create().show();

                                                    Ausgabe_Ergebnis.setVisibility(View.GONE);
                                                    Ausgabe_Zwischenergebnisse.setVisibility(View.GONE);
                                                    return;
                                                } else {
                                                    final double Absorbtionsschicht_d1 = (Double.parseDouble(B5.getText().toString()));
                                                    Transmission = Math.pow(T_1/100, Absorbtionsschicht_d1/10);
                                                    Transmission_zwischen = Transmission*100;
                                                }
                                            }
                                        }

                                        id = id + 7;

                                        // Same checkbox lookup as for the first surface: base + 1
                                        // reached as id - 6.
                                        CB = (CheckBox) findViewById(id-6);
                                        if(CB.isChecked()){
                                            Reflexion = 1- (Reflexion_entspiegelt/100);
                                            Reflexion_zwischen=Reflexion_entspiegelt;

                                        }
                                        else {
                                            Reflexion = Math.pow(((n_neu - ni_1) / (n_neu + ni_1)), 2);
                                            Reflexion_zwischen = Reflexion*100;
                                            Reflexion = 1 - Reflexion;
                                        }

                                        n_neu = ni_1; //n_neu aktualisieren

                                        // Medium factor only while another surface follows; the
                                        // last surface contributes only its reflection share.
                                        if (i<flaechenFinal) {
                                            Ergebnis = Ergebnis * Transmission * Reflexion;
                                        }
                                        else{
                                            Ergebnis= Ergebnis * Reflexion;
                                        }
                                        Ergebnis_zwischen = Ergebnis*100;

                                        if(i<flaechenFinal) {

                                            formation = formation+"p<sub><small>"+(i)+"</small></sub> = " + Double.toString(Math.round(Reflexion_zwischen*10000)/10000.0) + " %<br>Τ<sub><small>"+(i)+"</small></sub> = " + Double.toString(Math.round(Transmission_zwischen*10000)/10000.0) + " %<br>Τ<sub><small>"+(i)+"<sub><small>Ges</small></sub></small></sub> = " + Double.toString(Math.round(Ergebnis_zwischen*10000)/10000.0) + " %<br><br>";
                                            Ausgabe_zwischenergebnisse = (TextView) findViewById(zwischenspeicher);
                                            Ausgabe_zwischenergebnisse.setText(Html.fromHtml(formation));
                                        }
                                    }
                                }
                            }
                        }

                        // Reached only after a pass that found every needed field; each missing
                        // field and the Restreflex notice return earlier.
                        Ausgabe_Ergebnis.setVisibility(View.VISIBLE);
                        // Id 0 is the final-result view built in onCreate.
                        Ausgabe = (TextView) findViewById(0);

                        // The text shows the running product as T Ges and the reflection of the
                        // last surface only, both in percent rounded to four decimals. One surface
                        // with n1 = 1 and n2 = 1.5 gives T1 Ges = 96.0 % and p1 = 4.0 %, since
                        // Transmission is still 1; larger stacks also get a count line.
                        if (flaechenFinal == 1) {
                            Ausgabe.setText(Html.fromHtml("Τ<sub><small>" + flaechenFinal + "<sub><small>Ges</small></sub></small></sub> = " + Double.toString(Math.round(Ergebnis_zwischen*10000)/10000.0) + " %<br><br>p<sub><small>" + flaechenFinal + "</small></sub> = " + Double.toString(Math.round(Reflexion_zwischen*10000)/10000.0) + " %<br>"));
                        } else {
                            Ausgabe.setText(Html.fromHtml("Flächen: " + flaechenFinal + "<br>Τ<sub><small>" + flaechenFinal + "<sub><small>Ges</small></sub></small></sub> = " + Double.toString(Math.round(Ergebnis_zwischen*10000)/10000.0) + " %<br><br>p<sub><small>" + flaechenFinal + "</small></sub> = " + Double.toString(Math.round(Reflexion_zwischen*10000)/10000.0) + " %<br>"));
                        }
                    }
                }
        );
    }
}
