/*
 * Computes a refractive index from six coefficients and a wavelength on one screen with two
 * spinners and a button. Choosing one of the first four glass entries fills the six coefficient
 * fields with fixed values and locks them. Any other glass entry clears and unlocks them for
 * manual entry. Choosing a colour entry either writes a preset wavelength and locks that field, or
 * at entry 18 unlocks it empty. The spinner callbacks look up and store the field references the
 * button handler reads, so the handler relies on both callbacks having run before a click. It
 * checks each field in turn, then takes the square root of a polynomial in the wavelength and its
 * inverse powers and shows the result rounded to five decimals.
 */
package de.TallaNor.OptikFormelrechner;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Keeps widgets and parsed numbers in fields because the three anonymous listeners share them and
 * assign most of them lazily.
 */
public class Schott extends InsetAwareActivity {
    /**
     * Holds the activity as a Context because inside the anonymous listeners this refers to the
     * listener, and AlertDialog.Builder needs the activity.
     */
    final Context context = this;
    EditText et, et_a0, et_a1, et_a2, et_a3, et_a4, et_a5, et_wellenlaenge;
    Spinner Auswahlglas, Farbwahl;
    /**
     * Reused for both spinners; the second assignment only replaces this reference, since the
     * glass spinner already holds its adapter after setAdapter.
     */
    ArrayAdapter<CharSequence> adapter;
    Button bt;
    /**
     * Written only in the click handler; lambda holds the typed value at first and that value
     * divided by 1000 afterwards.
     */
    double result, lambda, a0, a1, a2, a3, a4,a5;
    /**
     * txt_result and n are looked up inside listeners rather than here in onCreate, so they stay
     * null until those listeners have run.
     */
    TextView txt_result, n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call, including the ones inside the listeners, or
        // they find nothing.
        setContentView(R.layout.schott);

        //Spinner zum wählen des Glases wird mit daten aus den Ressourcen gefüllt
        Auswahlglas = (Spinner) findViewById(R.id.Auswahlglas);
        // The order of the glasarten array decides which preset each position check below picks;
        // reordering the resource changes which coefficients an entry gets.
        adapter = ArrayAdapter.createFromResource(this,R.array.glasarten,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Auswahlglas.setAdapter(adapter);
        // Android calls onItemSelected for the initial selection once the spinner is laid out, and
        // that call is what first fills and stores the coefficient fields.
        Auswahlglas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The six fields are looked up again on every selection; these are the references
                // the click handler later reads.
                et_a0 = (EditText) findViewById(R.id.et_a0);
                et_a1 = (EditText) findViewById(R.id.et_a1);
                et_a2 = (EditText) findViewById(R.id.et_a2);
                et_a3 = (EditText) findViewById(R.id.et_a3);
                et_a4 = (EditText) findViewById(R.id.et_a4);
                et_a5 = (EditText) findViewById(R.id.et_a5);
                //Greift nur darauf zu wenn ein Eintrage in dem Spinner "glasarten" ausgewählt wird
                //position gibt an welcher der Eintrage an oberster stelle steht, somit auch die position in der Liste
                if(pos == 0) {
                    //Der String der in das entsprechende TextEingabeFeld eingefügt werden soll
                    et_a0.setText("2.4218304");
                    et_a1.setText("-0.0092167103");
                    et_a2.setText("0.013821685");
                    et_a3.setText("0.00032955714");
                    et_a4.setText("-0.000012153641");
                    et_a5.setText("0.0000010333767");
                    //Zum Deaktivieren der TextEingabeFelder das Feld auswählen und die Funktion aufrufen
                    et_a0.setEnabled(false);
                    et_a1.setEnabled(false);
                    et_a2.setEnabled(false);
                    et_a3.setEnabled(false);
                    et_a4.setEnabled(false);
                    et_a5.setEnabled(false);
                }else if(pos == 1) {
                    // Same pattern as position 0 with another coefficient set: each preset writes
                    // and disables all six fields together, so a preset can never be edited by
                    // hand.
                    et_a0.setText("2.2718929");
                    et_a1.setText("-0.010108077");
                    et_a2.setText("0.010592509");
                    et_a3.setText("0.00020816965");
                    et_a4.setText("-0.0000076472538");
                    et_a5.setText("0.00000049240991");
                    et_a0.setEnabled(false);
                    et_a1.setEnabled(false);
                    et_a2.setEnabled(false);
                    et_a3.setEnabled(false);
                    et_a4.setEnabled(false);
                    et_a5.setEnabled(false);
                }else if(pos == 2) {
                    et_a0.setText("2.2850299");
                    et_a1.setText("-0.0086010725");
                    et_a2.setText("0.011806783");
                    et_a3.setText("0.00020765657");
                    et_a4.setText("-0.0000021314913");
                    et_a5.setText("0.00000032131234");
                    et_a0.setEnabled(false);
                    et_a1.setEnabled(false);
                    et_a2.setEnabled(false);
                    et_a3.setEnabled(false);
                    et_a4.setEnabled(false);
                    et_a5.setEnabled(false);
                }else if(pos == 3) {
                    et_a0.setText("2.8784725");
                    et_a1.setText("-0.010565453");
                    et_a2.setText("0.033279420");
                    et_a3.setText("0.0020551378");
                    et_a4.setText("-0.00011396226");
                    et_a5.setText("0.000016340021");
                    et_a0.setEnabled(false);
                    et_a1.setEnabled(false);
                    et_a2.setEnabled(false);
                    et_a3.setEnabled(false);
                    et_a4.setEnabled(false);
                    et_a5.setEnabled(false);
                }else{
                    // Every position other than 0 to 3 lands here; emptying the fields keeps old
                    // preset values from being used for a manual entry.
                    et_a0.setText("");
                    et_a1.setText("");
                    et_a2.setText("");
                    et_a3.setText("");
                    et_a4.setText("");
                    et_a5.setText("");
                    // Re-enabling is needed because a preset chosen earlier left all six fields
                    // disabled.
                    et_a0.setEnabled(true);
                    et_a1.setEnabled(true);
                    et_a2.setEnabled(true);
                    et_a3.setEnabled(true);
                    et_a4.setEnabled(true);
                    et_a5.setEnabled(true);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Spinner zum wählen des farbwertes spiegelt das gleiche verhalten wieder wie zu vor
        Farbwahl = (Spinner) findViewById(R.id.Farbauswahl);
        // As with the glass spinner, the positions checked below follow the order of the farbwahl
        // array, so 18 must stay the index of the custom entry.
        adapter = ArrayAdapter.createFromResource(this,R.array.farbwahl,android.R.layout.simple_list_item_1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Farbwahl.setAdapter(adapter);
        Farbwahl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                //Eintrag 18 ist Benutzerdefiniert, dort muss der gewünschte Wert manuell eingefügt werden
                if(pos == 18){
                    // The label n is not updated on this path, so it keeps the previous wavelength
                    // until a button press rewrites it.
                    et_wellenlaenge = (EditText) findViewById(R.id.et_wellenlaenge);
                    et_wellenlaenge.setEnabled(true);
                    et_wellenlaenge.setText("");
                }else {
                    // Positions 0 to 17 each set one preset; a position above 18 matches no
                    // branch, keeps the current text, and is still disabled below.
                    et_wellenlaenge = (EditText) findViewById(R.id.et_wellenlaenge);
                    if (pos == 0) {
                        et_wellenlaenge.setText("365.0");
                    } else if (pos == 1) {
                        et_wellenlaenge.setText("404.7");
                    } else if (pos == 2) {
                        et_wellenlaenge.setText("435.8");
                    } else if (pos == 3) {
                        et_wellenlaenge.setText("480.0");
                    } else if (pos == 4) {
                        et_wellenlaenge.setText("486.1");
                    } else if (pos == 5) {
                        et_wellenlaenge.setText("546.1");
                    } else if (pos == 6) {
                        et_wellenlaenge.setText("587.6");
                    } else if (pos == 7) {
                        et_wellenlaenge.setText("589.3");
                    } else if (pos == 8) {
                        et_wellenlaenge.setText("632.8");
                    } else if (pos == 9) {
                        et_wellenlaenge.setText("643.8");
                    } else if (pos == 10) {
                        et_wellenlaenge.setText("656.3");
                    } else if (pos == 11) {
                        et_wellenlaenge.setText("706.5");
                    } else if (pos == 12) {
                        et_wellenlaenge.setText("852.1");
                    } else if (pos == 13) {
                        et_wellenlaenge.setText("1014.0");
                    } else if (pos == 14) {
                        et_wellenlaenge.setText("1060.0");
                    } else if (pos == 15) {
                        et_wellenlaenge.setText("1529.6");
                    } else if (pos == 16) {
                        et_wellenlaenge.setText("1970.1");
                    } else if (pos == 17) {
                        et_wellenlaenge.setText("2325.4");
                    }
                    // Disabled for every position except 18, so a preset wavelength cannot be
                    // edited.
                    et_wellenlaenge.setEnabled(false);
                    //Konvertiert zu Html um die Wellenlänge tiefgestellt neben n zu setzen
                    n = (TextView) findViewById(R.id.txt_n);
                    // Built from the text just set, e.g. position 6 gives n with 587.6 as
                    // subscript.
                    n.setText(Html.fromHtml("n<sub><small>" + et_wellenlaenge.getText().toString() + "</small></sub>:"));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //Button ptrüft am anfang mit einer langen liste ob alle TextViews ein Eintrag gefüllt haben
        bt = (Button) findViewById(R.id.bT);
        // Fields are checked in the order a0 to a5, then the wavelength; the first one that fails
        // shows one dialog and ends the click, so later fields are checked only after it is
        // filled.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String a0_editable = et_a0.getText().toString();
                // These strings are rejected before Double.parseDouble is called on the
                // field.
                if (a0_editable.equals("") || a0_editable.equals(".") || a0_editable.equals("-") || a0_editable.equals("+") || a0_editable.equals("-.") || a0_editable.equals("+.")) {
                    // The neutral button has no listener, so it only dismisses the dialog; nothing
                    // is computed or changed on this path.
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Leeres Feld!");
                    alert.setMessage(Html.fromHtml("A<sub><small>0</small></sub> ist leer<br>"));
                    alert.setNeutralButton("OK", null);
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                } else {
                    String a1_editable = et_a1.getText().toString();
                    if (a1_editable.equals("") || a1_editable.equals(".") || a1_editable.equals("-") || a1_editable.equals("+") || a1_editable.equals("-.") || a1_editable.equals("+.")) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("Leeres Feld!");
                        alert.setMessage(Html.fromHtml("A<sub><small>1</small></sub> ist leer<br>"));
                        alert.setNeutralButton("OK", null);
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } else {
                        String a2_editable = et_a2.getText().toString();
                        if (a2_editable.equals("") || a2_editable.equals(".") || a2_editable.equals("-") || a2_editable.equals("+") || a2_editable.equals("-.") || a2_editable.equals("+.")) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle("Leeres Feld!");
                            alert.setMessage(Html.fromHtml("A<sub><small>2</small></sub> ist leer<br>"));
                            alert.setNeutralButton("OK", null);
                            AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                        } else {
                            String a3_editable = et_a3.getText().toString();
                            if (a3_editable.equals("") || a3_editable.equals(".") || a3_editable.equals("-") || a3_editable.equals("+") || a3_editable.equals("-.") || a3_editable.equals("+.")) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setTitle("Leeres Feld!");
                                alert.setMessage(Html.fromHtml("A<sub><small>3</small></sub> ist leer<br>"));
                                alert.setNeutralButton("OK", null);
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                            } else {
                                String a4_editable = et_a4.getText().toString();
                                if (a4_editable.equals("") || a4_editable.equals(".") || a4_editable.equals("-") || a4_editable.equals("+") || a4_editable.equals("-.") || a4_editable.equals("+.")) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setTitle("Leeres Feld!");
                                    alert.setMessage(Html.fromHtml("A<sub><small>4</small></sub> ist leer<br>"));
                                    alert.setNeutralButton("OK", null);
                                    AlertDialog alertDialog = alert.create();
                                    alertDialog.show();
                                } else {
                                    String a5_editable = et_a5.getText().toString();
                                    if (a5_editable.equals("") || a5_editable.equals(".") || a5_editable.equals("-") || a5_editable.equals("+") || a5_editable.equals("-.") || a5_editable.equals("+.")) {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                        alert.setTitle("Leeres Feld!");
                                        alert.setMessage(Html.fromHtml("A<sub><small>5</small></sub> ist leer<br>"));
                                        alert.setNeutralButton("OK", null);
                                        AlertDialog alertDialog = alert.create();
                                        alertDialog.show();
                                    } else {
                                        // The wavelength check tests four strings: empty, ".", "-"
                                        // and "+".
                                        String n_editable = et_wellenlaenge.getText().toString();
                                        if (n_editable.equals("") || n_editable.equals(".") || n_editable.equals("-") || n_editable.equals("+")) {
                                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                            // n_editable is reused to hold the dialog text once
                                            // its check has failed.
                                            n_editable = "Das Feld für die Wellenlänge ist leer";
                                            alert.setTitle("Leeres Feld!");
                                            alert.setMessage(Html.fromHtml(n_editable));
                                            alert.setNeutralButton("OK", null);
                                            AlertDialog alertDialog = alert.create();
                                            alertDialog.show();
                                        } else {
                                            //Aneführung von n wird mit der angegebenen Wellenlänge ersetzt
                                            lambda = Double.parseDouble(et_wellenlaenge.getText().toString());
                                            // Math.round(lambda * 10) / 10.0 keeps one decimal for
                                            // the label, e.g. 500.25 gives round(5002.5) = 5003,
                                            // shown as 500.3; the formula uses the unrounded
                                            // lambda.
                                            n.setText(Html.fromHtml("n<sub><small>" + Double.toString(Math.round(lambda * 10.0) / 10.0) + "</small></sub>:"));
                                            // Divided after the label is built, so the label shows
                                            // the entered value while the formula gets e.g. 587.6
                                            // / 1000 = 0.5876.
                                            lambda /= 1000.0;
                                            //Die einzelnen Werte werden von den TextEingabeFeldern ausgelesen
                                            a0 = Double.parseDouble(et_a0.getText().toString());
                                            a1 = Double.parseDouble(et_a1.getText().toString());
                                            a2 = Double.parseDouble(et_a2.getText().toString());
                                            a3 = Double.parseDouble(et_a3.getText().toString());
                                            a4 = Double.parseDouble(et_a4.getText().toString());
                                            a5 = Double.parseDouble(et_a5.getText().toString());
                                            //Formel zum ermitteln des brechungsindex: a1 mit lambda hoch 2, a2 geteilt durch lambda hoch 2,
                                            //a3 durch lambda hoch 4, a4 durch lambda hoch 6 und a5 durch lambda hoch 8
                                            result = (Math.sqrt(a0 + a1 * Math.pow(lambda, 2) + a2 / Math.pow(lambda, 2) + a3 / Math.pow(lambda, 4) + a4 / Math.pow(lambda,6) + a5 / Math.pow(lambda, 8)));
                                            // Five-decimal rounding: 1.5168049 times 100000 is
                                            // 151680.49, which rounds to 151680 and divides back
                                            // to 1.5168. Math.round turns NaN into 0, so a NaN
                                            // root is shown as 0.0, and an infinite root becomes
                                            // Long.MAX_VALUE / 100000.
                                            result = Math.round(result * 100000.0) / 100000.0;
                                            // Looked up again on every click; Double.toString
                                            // drops trailing zeros, so the result can show fewer
                                            // than five decimals, e.g. 1.5168 rather than 1.51680.
                                            txt_result = (TextView) findViewById(R.id.txt_result);
                                            txt_result.setText(Double.toString(result));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
