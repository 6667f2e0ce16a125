package de.TallaNor.OptikFormelrechner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Reads the number of surfaces and starts Raytracing_Berechnung.
 */
public class Raytracing_Start extends InsetAwareActivity {
    private EditText et;
    /**
     * Kept so the dialog builder inside the listener gets the activity rather than the listener.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raytracing_start);

        Button button = (Button) findViewById(R.id.bT);
        et = (EditText) findViewById(R.id.eT);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = et.getText().toString();        //Eingabe (Anzahl der Flächen) als String auslesen
                // Empty or zeros become 1, so at least one surface is passed on.
                if (value.matches("0*")) {    //bei leerer Eingabe oder 0 wird die Zahl auf 1 gestellt
                    value = "1";
                }


                // Above 1000 only a dialog is shown and no activity is started.
                if (Double.parseDouble(value) > 1000){   // Wenn der Wert größer 1000
                    AlertDialog.Builder builder = new AlertDialog.Builder(context); //..., Hinweis im Pop-Up Fenster anzeigen

                        builder.setTitle("Obere Grenze"); //Titel des Pop-Ups
                        builder.setMessage("Es k\u00f6nnen maximal 1000 Fl\u00e4chen berechnet werden");   //Nachricht die im Pop-Up ausgegeben wird

                        builder.setNeutralButton("OK", null);

                        builder.create().show();    //rendert alles und zeigt es an

                 } else {   // wenn Wert höchstens 1000, dann weiter mit Weg unten

                    Bundle data = new Bundle();                             //Legt einen Container mit Namen "data" an
                    // The count is passed as a String, so the receiver has to parse it.
                    data.putString("datenpaket1", value);   //"datenpaket1" enthält den String "value", also bsp. value == "6", dann datenpaket1 ="6"

                    Intent intent = new Intent(Raytracing_Start.this, Raytracing_Berechnung.class); //Wechsel zur Activity "Raytracing_Berechnung"
                    intent.putExtras(data);                 //.putExtras: hängt die Daten an den Intent an

                    CheckBox cb = (CheckBox) findViewById(R.id.check_s1);

                    Bundle data2= new Bundle();
                        // Checkbox state is sent as "1" or "0". putExtras merges both bundles, so
                        // both keys arrive in the same extras.
                        if (cb.isChecked()) {
                            data2.putString("datenpaket2","1");
                        } else {
                            data2.putString("datenpaket2","0");
                        }
                        intent.putExtras(data2);

                    startActivity(intent);
                }
            }
        });
    }
}
