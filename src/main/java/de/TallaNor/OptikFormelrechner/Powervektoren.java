package de.TallaNor.OptikFormelrechner;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Adds two sphero-cylindrical glasses through power vectors (M, J0, J45). The result can be
 * carried over as glass 1 so further glasses can be added one after another.
 */
public class Powervektoren extends InsetAwareActivity {
    int Glaszaehler = 3;

    // Eingabe Parameter
    EditText sph1;
    EditText sph2;
    EditText cyl1;
    EditText cyl2;
    EditText achse1;
    EditText achse2;

    // Ausgabe Parameter (gerundet)
    TextView sph3;
    TextView cyl3;
    TextView achse3;

    // Beschriftung der Gläser
    TextView Glas1;
    TextView Glas2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.powervektoren);
        sph1 = (EditText) findViewById(R.id.in_sph_1);
        sph2 = (EditText) findViewById(R.id.in_sph_2);
        cyl1 = (EditText) findViewById(R.id.in_cyl_1);
        cyl2 = (EditText) findViewById(R.id.in_cyl_2);
        achse1 = (EditText) findViewById(R.id.in_achse_1);
        // Only edits whose resulting text parses to 0..179 are accepted. Deleting is always
        // possible.
        achse1.setFilters(new InputFilter[]{new InputFilterMinMax(0, 179)});
        achse2 = (EditText) findViewById(R.id.in_achse_2);
        achse2.setFilters(new InputFilter[]{new InputFilterMinMax(0, 179)});
        sph3 = (TextView) findViewById(R.id.out_sph_3);
        cyl3 = (TextView) findViewById(R.id.out_cyl_3);
        achse3 = (TextView) findViewById(R.id.out_achse_3);
        Glas1 = (TextView) findViewById(R.id.Glas_1);
        Glas2 = (TextView) findViewById(R.id.Glas_2);
        Button Berechnen = (Button) findViewById(R.id.button);
        Button bt_clear = (Button) findViewById(R.id.bt_clear);
        final Button plus_glas = (Button) findViewById(R.id.bt_plus);


        Berechnen.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s_sph2 = sph2.getText().toString();
                String s_cyl2 = cyl2.getText().toString();
                // Calculates only if glass 2 has a sphere or cylinder. Empty, "." or sign-only
                // fields, with or without a point, are written back as "0" so parseDouble accepts
                // them and the user sees the assumed value.
                if (s_sph2.equals("") && s_cyl2.equals("")) {   //wenn beide Boxen leer sind, wird nichts berechnet
                    return;
                }
                String s_sph1 = sph1.getText().toString();          //Abfrage, ob eine Box leer ist oder nur einen
                if (s_sph1.equals("") || s_sph1.equals(".") || s_sph1.equals("-") || s_sph1.equals("+") || s_sph1.equals("-.") || s_sph1.equals("+.") ) {   //Punkt oder ein Vorzeichen enthält
                    sph1.setText("0");
                }
                double dsph1 = Double.parseDouble(sph1.getText().toString());

                    s_sph2 = sph2.getText().toString();
                    if (s_sph2.equals("") || s_sph2.equals(".") || s_sph2.equals("-") || s_sph2.equals("+") || s_sph2.equals("-.") || s_sph2.equals("+.") ) {   //Abfrage, ob eine Box leer ist oder nur einen Punkt oder ein Vorzeichen enthält
                        sph2.setText("0");
                    }
                double dsph2 = Double.parseDouble(sph2.getText().toString());

                    String s_cyl1 = cyl1.getText().toString();          //Abfrage, ob eine Box leer ist oder nur einen
                    if (s_cyl1.equals("") || s_cyl1.equals(".") || s_cyl1.equals("-") || s_cyl1.equals("+") || s_cyl1.equals("-.") || s_cyl1.equals("+.") ) {   //Punkt oder ein Vorzeichen enthält
                        cyl1.setText("0");
                    }
                double dcyl1 = Double.parseDouble(cyl1.getText().toString());

                    s_cyl2 = cyl2.getText().toString();
                    if (s_cyl2.equals("") || s_cyl2.equals(".") || s_cyl2.equals("-") || s_cyl2.equals("+") || s_cyl2.equals("-.") || s_cyl2.equals("+.")) {  //Abfrage, ob eine Box leer ist oder nur einen
                        cyl2.setText("0");                                                                             //Punkt oder ein Vorzeichen enthält
                    }
                double dcyl2 = Double.parseDouble(cyl2.getText().toString());

                    String s_achse1 = achse1.getText().toString();
                    if (s_achse1.equals("") || s_achse1.equals(".") || s_achse1.equals("-") || s_achse1.equals("+")) {  //Abfrage, ob eine Box leer ist oder nur einen
                        achse1.setText("0");                                                                             //Punkt oder ein Vorzeichen enthält
                    }
                double dachse1 = Double.parseDouble(achse1.getText().toString());

                    String s_achse2 = achse2.getText().toString();
                    if (s_achse2.equals("") || s_achse2.equals(".") || s_achse2.equals("-") || s_achse2.equals("+"))  { //Abfrage, ob eine Box leer ist oder nur einen
                        achse2.setText("0");                                                                            //Punkt oder ein Vorzeichen enthält
                    }
                double dachse2 = Double.parseDouble(achse2.getText().toString());

                //Negativen Zylinder in Possitiven umwandeln (inkl. sph_x und achse_x dementsprechend anpassen)
                if (dcyl1 < 0) {
                    dsph1 = dsph1 + dcyl1;
                    dcyl1 = -1 * dcyl1;
                    dachse1 = dachse1 + 90;
                    // Input axis is at most 179 and +90 gives at most 269, so one subtraction of
                    // 180 keeps it in 0..179.
                    if (dachse1 > 179)
                        dachse1 = dachse1 - 180;
                }
                if (dcyl2 < 0) {
                    dsph2 = dsph2 + dcyl2;
                    dcyl2 = -1 * dcyl2;
                    dachse2 = dachse2 + 90;
                    if (dachse2 > 179)
                        dachse2 = dachse2 - 180;
                }

                //Berechnung des Powervektors
                double dM = (dsph1 + (dcyl1 / 2)) + (dsph2 + (dcyl2 / 2));
                double dJ0 = ((-dcyl1 / 2) * Math.cos(Math.toRadians(2 * dachse1))) + ((-dcyl2 / 2) * Math.cos(Math.toRadians(2 * dachse2)));
                double dJ45 = ((-dcyl1 / 2) * Math.sin(Math.toRadians(2 * dachse1))) + ((-dcyl2 / 2) * Math.sin(Math.toRadians(2 * dachse2)));

                //Berechnung des Zylinders (implizit über Formel für Betrag)
                double dcyl3 = (2 * Math.sqrt(Math.pow(dJ0, 2) + Math.pow(dJ45, 2)));

                //Runden auf 4 nachkommastellen
                dcyl3 = Math.round(dcyl3 * 10000);
                dcyl3 = dcyl3 / 10000;

                //Berechnung Kugel über M - Wert
                double dsph3 = dM - (dcyl3 / 2);

                //Runden auf 4 nachkommastellen
                dsph3 = Math.round(dsph3 * 10000);
                dsph3 = dsph3 / 10000;

                //Berechnung der Achse
                double dachse3 = Math.atan((dJ45 / dJ0));
                dachse3 = dachse3 / 2;

                //in Abhängigkeit ob Zylinder ungleich 0 entscheiden, ob Zylinderachse berechnet wird, oder nicht.
                if (dcyl3 == 0) {
                    achse3.setText("0");
                } else {
                    dachse3 = Math.toDegrees(dachse3);
                    dachse3 = Math.round(dachse3 * 10000);
                    dachse3 = dachse3 / 10000;
                }

                if (dJ0 > 0)
                    dachse3 = dachse3 + 90;
                if (dachse3 < 0)
                    dachse3 = dachse3 + 180;

                //Versenden auf TextView Kugel
                sph3.setText(Double.toString(dsph3));
                // Long Double.toString output switches to %9.4e. The comma is replaced because the
                // default locale may use a comma, and "+ Glas" copies this text into sph1 where
                // Double.parseDouble needs a point.
                if (sph3.getText().toString().length() > 9)
                    sph3.setText(String.format("%9.4e", dsph3).replace(",", "."));
                //Versenden auf TextView Zylinder
                cyl3.setText(Double.toString(dcyl3));
                if (cyl3.getText().toString().length() > 9)
                    cyl3.setText(String.format("%9.4e", dcyl3).replace(",", "."));
                //Versenden auf TextView Achse
                if (dcyl3 != 0)
                    achse3.setText(Double.toString(dachse3));
            }
        });

        //Knopf um alle Felder zu löschen. Auch die Vorherigen Felder wieder bearbeitbar zu machen
        bt_clear.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sph1.setEnabled(true);  //Kugel Glas 1 freischalten
                sph1.setText("");
                sph2.setText("");
                sph3.setText("");
                cyl1.setEnabled(true); //Zylinder Glas 1 freischalten
                cyl1.setText("");
                cyl2.setText("");
                cyl3.setText("");
                achse1.setEnabled(true); //Achse Glas 1 freischalten
                achse1.setText("");
                achse1.setFilters(new InputFilter[]{new InputFilterMinMax(0, 179)});
                achse2.setText("");
                achse2.setFilters(new InputFilter[]{new InputFilterMinMax(0, 179)});
                achse3.setText("");
                plus_glas.setText("+ 3. Glas");
                // Back to the start state: glasses 1 and 2 are typed in, the next one added is
                // glass 3.
                Glaszaehler = 3;
                Glas1.setText("Glas 1");
                Glas2.setText("Glas 2");
            }
        });


        plus_glas.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s_sph3 = sph3.getText().toString();
                // Nothing computed yet, so there is nothing to carry over.
                if (s_sph3.isEmpty()) {
                    return;
                }
                sph1.setEnabled(true);
                sph1.setText(sph3.getText());                   //Ausgabe von Glas 3 kommt in das Feld von Glas 1 und wird nicht bearbeitbar
                // Carried-over fields stay locked. Only the clear button unlocks them.
                sph1.setEnabled(false);
                cyl1.setEnabled(true);
                cyl1.setText(cyl3.getText());                   //wie Kugel von Glas 3 (siehe vorherige Zeile)
                cyl1.setEnabled(false);
                achse1.setEnabled(true);
                // setText passes through the input filters. They are removed so the computed axis
                // text (e.g. "180.0") is copied unchanged, then restored for later typing.
                achse1.setFilters(new InputFilter[0]);
                achse1.setText(achse3.getText());               //wie Kugel von Glas 3 (siehe vorherige Zeile)
                achse1.setFilters(new InputFilter[]{new InputFilterMinMax(0, 179)});
                achse1.setEnabled(false);
                sph2.setText("");
                sph3.setText("");
                cyl2.setText("");   //Löschung der Eingabefelder Glas 2
                cyl3.setText("");
                achse2.setText("");
                achse2.setFilters(new InputFilter[]{new InputFilterMinMax(0, 179)});
                achse3.setText("");
                Glas1.setText("Berechnetes Glas");  //Änderung der Beschriftung
                // The first press labels glass 2 as "Glas 3", and the button then shows "+ 4.
                // Glas".
                Glas2.setText("Glas " + Glaszaehler);
                Glaszaehler++;
                plus_glas.setText("+ " + Glaszaehler + ". Glas");
            }
        });
    }

    /**
     * Returning null accepts the edit. Returning "" drops the typed text when the resulting text
     * is not a number or lies outside min..max.
     */
    public class InputFilterMinMax implements InputFilter {
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Text, wie er nach der Eingabe aussehen würde
                String newVal = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
                double input = Double.parseDouble(newVal);
                if (isInRange(min, max, input)) return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(double a, double b, double c) {
            // Bounds are inclusive and may be given in either order.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

}
