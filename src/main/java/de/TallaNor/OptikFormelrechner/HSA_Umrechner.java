/*
 * Converts a spectacle prescription of sphere and cylinder from one vertex distance in millimetres
 * to another. Each vertex distance can be typed or set with its seek bar. Text watchers and seek
 * bar listeners keep each field and its bar in step, sharing the prevent_loop flag so a change
 * does not echo back, and each bar change reruns HSA_berechnen. The result fields can be cycled
 * through eighth-step rounding, quarter-step rounding and the unrounded values, with
 * Runden_counter holding the step and the raw_ fields holding the unrounded results. Any new
 * calculation resets that cycle.
 */
package de.TallaNor.OptikFormelrechner;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class HSA_Umrechner extends InsetAwareActivity {
    final Context context = this;

    EditText Sph_in;
    EditText Cyl_in;
    EditText HSA_in;
    EditText HSA_out;
    TextView Sph_out;
    TextView Cyl_out;

    SeekBar HSA_bar_in;
    SeekBar HSA_bar_out;

    Button Berechnen;
    Button Clear;
    Button Runden;
    /**
     * Rounding state: 0 shows the calculated values, 1 eighth steps, 2 quarter steps; the button
     * label names the step a click will go to.
     */
    int Runden_counter;
    /**
     * Unrounded results saved at the first rounding step, so the quarter step and the restore
     * start from them rather than from an already rounded value.
     */
    double raw_sph_out;
    double raw_cyl_out;
    double round_sph_out;
    double round_cyl_out;
    /**
     * Set to 1 while a text watcher moves its seek bar, so the bar listener skips writing the
     * number back into the field being edited.
     */
    int prevent_loop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsa_umrechner);

        Sph_in = (EditText)findViewById(R.id.in_sph);
        Cyl_in = (EditText)findViewById(R.id.in_cyl);
        HSA_in = (EditText)findViewById(R.id.in_hsa);
        //setze Filter für Input: nur Zahlen zwischen 0 und 40 (hsl) zulassen
        HSA_in.setFilters(new InputFilter[]{ new InputFilterMinMax(0, 40)});
        HSA_out = (EditText)findViewById(R.id.out_hsa);
        // The target vertex distance has the same 0 to 40 limit.
        HSA_out.setFilters(new InputFilter[]{ new InputFilterMinMax(0, 40)});
        Sph_out = (TextView)findViewById(R.id.out_sph);
        Cyl_out = (TextView)findViewById(R.id.out_cyl);
        HSA_bar_in = (SeekBar) findViewById(R.id.hsa_seekbar_in);
        HSA_bar_out = (SeekBar) findViewById(R.id.hsa_seekbar_out);

        Berechnen = (Button) findViewById(R.id.button);
        Clear = (Button) findViewById(R.id.bt_clear);
        Runden = (Button) findViewById(R.id.bt_runden);

        Runden_counter = 0;
        prevent_loop = 0;

        HSA_in.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // loop-Schutz setzen, damit die SeekBar das Feld nicht erneut setzt
                prevent_loop = 1;
                try {
                    // Text that is not a whole number, such as an empty field, makes parseInt
                    // throw; the bar then stays where it is and gets no callback.
                    HSA_bar_in.setProgress(Integer.parseInt(s.toString()));
                } catch (Exception ex) {
                    //nop
                }
                // The bar calls back only when its value changes, so the flag is cleared here too.
                prevent_loop = 0;
            }
        });

        HSA_out.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // loop-Schutz setzen, damit die SeekBar das Feld nicht erneut setzt
                prevent_loop = 1;
                try {
                    HSA_bar_out.setProgress(Integer.parseInt(s.toString()));
                } catch (Exception ex) {
                    //nop
                }
                prevent_loop = 0;

            }
        });

        HSA_bar_in.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // When the user drags the bar the flag is 0 and the field is updated; that text
                // change runs the field's watcher, which sets the bar to the value it already has
                // and so gets no further callback.
                if(prevent_loop == 0)
                {
                    HSA_in.setText(Integer.toString(progress));
                }
                // Recalculates on every bar change, whether it came from dragging or from typing
                // in the field.
                HSA_berechnen();
                prevent_loop = 0;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // nothing to do
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // nothing to do
            }
        });

        HSA_bar_out.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(prevent_loop == 0)
                {
                    HSA_out.setText(Integer.toString(progress));
                }
                HSA_berechnen();
                prevent_loop = 0;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // nothing to do
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // nothing to do
            }
        });

        Berechnen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HSA_berechnen();
            }
        });

        Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sph_in.setText("");
                Sph_out.setText("");
                Cyl_in.setText("");
                Cyl_out.setText("");
                // Resets the vertex distances to 16 mm in and 0 mm out; these setText calls go
                // through the watchers and move the bars too.
                HSA_in.setText("16");
                HSA_out.setText("0");
                Runden.setText("Runden (0.12)");
                Runden_counter = 0;
                raw_sph_out = 0;
                raw_cyl_out = 0;
                round_sph_out = 0;
                round_cyl_out = 0;
            }
        });

        Runden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Runden_counter == 0){
                    // Rounding only starts when a sphere result is shown.
                    if(!Sph_out.getText().toString().equals("") || !Sph_out.getText().toString().equals("")){
                        Runden.setText("Runden (0.25)");
                        Runden_counter = 1;
                        raw_sph_out = Double.parseDouble(Sph_out.getText().toString());
                        raw_cyl_out = Double.parseDouble(Cyl_out.getText().toString());
                        // Math.round gives a long, so dividing by 8 gives the nearest eighth: 11.9
                        // * 8 = 95.2 rounds to 95, and 95 / 8 = 11.875.
                        round_sph_out = Math.round(raw_sph_out * 8) / 8.0F;
                        round_cyl_out = Math.round(raw_cyl_out * 8) / 8.0F;
                        Sph_out.setText(Double.toString(round_sph_out));
                        Cyl_out.setText(Double.toString(round_cyl_out));
                    }
                }
                else if(Runden_counter == 1){
                    Runden.setText("Original");
                    Runden_counter = 2;
                    // Quarter steps are taken from the saved raw values: 11.9 * 4 = 47.6 rounds to
                    // 48, giving 12.0, not a rounding of 11.875.
                    round_sph_out = Math.round(raw_sph_out * 4) / 4.0F;
                    round_cyl_out = Math.round(raw_cyl_out * 4) / 4.0F;
                    Sph_out.setText(Double.toString(round_sph_out));
                    Cyl_out.setText(Double.toString(round_cyl_out));
                }
                else if(Runden_counter == 2){
                    Runden.setText("Runden (0.12)");
                    Runden_counter = 0;
                    // Shows the unrounded results again and clears the saved values, so the next
                    // cycle reads the result fields afresh.
                    Sph_out.setText(Double.toString(raw_sph_out));
                    Cyl_out.setText(Double.toString(raw_cyl_out));
                    raw_sph_out = 0;
                    raw_cyl_out = 0;
                    round_sph_out = 0;
                    round_cyl_out = 0;
                }
            }
        });
    }

    /**
     * Reads sphere, cylinder and both vertex distances, converts both principal meridians to the
     * new distance and writes results rounded to 0.01. Example: sphere -4, cylinder -2, 12 mm to 0
     * mm gives dd = -0.012, sphere -4 / 1.048 = -3.82, other meridian -6 / 1.072 = -5.597,
     * cylinder -(-3.8168 + 5.5970) = -1.78.
     */
    private void HSA_berechnen(){
        double s1;
        double z1;
        double d1;
        double d2;
        double s2;
        double z2;

        String input1 = Sph_in.getText().toString();
        // An empty field, a lone sign or point, or a sign and a point in a power is replaced by "0"
        // so parseDouble gets a number.
        if(input1.equals("") || input1.equals(".") || input1.equals("-") || input1.equals("+") || input1.equals("-.") || input1.equals("+.")) Sph_in.setText("0");
        s1 = Double.parseDouble(Sph_in.getText().toString());
        input1 = Cyl_in.getText().toString();
        if(input1.equals("") || input1.equals(".") || input1.equals("-") || input1.equals("+") || input1.equals("-.") || input1.equals("+.")) Cyl_in.setText("0");
        z1 = Double.parseDouble(Cyl_in.getText().toString());
        input1 = HSA_in.getText().toString();
        // The vertex distance fields only accept numbers from 0 to 40, so the signed point forms
        // are not checked here.
        if(input1.equals("") || input1.equals(".") || input1.equals("-") || input1.equals("+")) HSA_in.setText("0");
        d1 = Double.parseDouble(HSA_in.getText().toString());

        input1 = HSA_out.getText().toString();
        if(input1.equals("") || input1.equals(".") || input1.equals("-") || input1.equals("+")) HSA_out.setText("0");
        d2 = Double.parseDouble(HSA_out.getText().toString());

        // Power in the second principal meridian, sphere plus cylinder.
        double s3 = s1 + z1;
        // Change of vertex distance in metres, negative when the lens moves closer to the eye: 16
        // mm to 0 mm gives -0.016.
        double dd = d2/1000.0 - d1/1000.0;

        // Example: sphere 10, 16 mm to 0 mm: 10 / (1 - 0.16) = 11.905, shown as 11.9.
        s2 = s1 / (1.0 + dd * s1);
        // Zylinder aus dem ungerundeten Sphärenwert berechnen
        z2 = -(s2 - (s3/(1 + dd*s3)));
        // Multiplying by 100, rounding and dividing keeps two decimals: -1.7802 becomes -178 and
        // then -1.78.
        z2 = Math.round(z2*100) / 100.0;
        s2 = Math.round(s2 * 100) / 100.0;

        Sph_out.setText(Double.toString(s2));
        // Texts longer than nine characters, such as 1234567.89, are shown in exponent form
        // instead, 1.2346e+06; String.format uses the default locale, which can write a decimal
        // comma, so it is changed back to a point.
        if(Sph_out.getText().toString().length() > 9) {
            String zwischenspeicher = String.format("%9.4e", s2);
            zwischenspeicher = zwischenspeicher.replace(",",".");
            Sph_out.setText(zwischenspeicher);
        }
        Cyl_out.setText(Double.toString(z2));
        if(Cyl_out.getText().toString().length() > 9) {
            String zwischenspeicher = String.format("%9.4e", z2);
            zwischenspeicher = zwischenspeicher.replace(",",".");
            Cyl_out.setText(zwischenspeicher);
        }
        // A new result starts the rounding cycle again at its first step.
        Runden.setText("Runden (0.12)");
        Runden_counter = 0;
    }

    /**
     * Klasse zum Filtern des Eingabefeldes - erlaubt nur Zahlen innerhalb des vorgegebenen Bereiches
     * zwischen Min und Max
     */
    public class InputFilterMinMax implements InputFilter {
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dstr,
                                   int dstart, int dend) {
            try {
                // Checks the text the field would hold after the edit: the part before the change,
                // the new characters and the part after. With 4 in the field, typing 5 gives 45,
                // which is above 40 and is refused.
                double input = Double.parseDouble(dstr.subSequence(0, dstart).toString() + source
                        + dstr.subSequence(dend, dstr.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Returning an empty string drops the typed characters; a deletion already has an
            // empty source, so it still goes through even when the remaining text does not parse.
            return "";
        }

        private boolean isInRange(double a, double b, double c) {
            // Accepts the bounds in either order.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
