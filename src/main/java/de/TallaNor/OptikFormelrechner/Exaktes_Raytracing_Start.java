/*
 * Screen that reads a count from one text field and starts the exact ray-tracing calculation with
 * it. The click handler replaces empty or all-zero input with "1", shows a dialog for counts above
 * 1000, and otherwise passes the text on as a string extra.
 */
package de.TallaNor.OptikFormelrechner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Exaktes_Raytracing_Start extends InsetAwareActivity {

    private EditText et;
    /**
     * Kept because inside the anonymous click listener `this` is the listener, not the activity,
     * and the dialog builder needs the activity as its context.
     */
    final Context context = this;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exaktes_raytracing_start);

        et = (EditText) findViewById(R.id.eT);

        Button start = (Button) findViewById(R.id.bT);
        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String x = et.getText().toString();
                // Empty input and zeros become "1". The string, not the parsed number, is what
                // gets passed on.
                if(x.matches("0*")) {
                    x="1";
                } //Wenn Wert 0 übergeben wird, wird automatisch 1 übergeben
                double y = Double.parseDouble(x);

                // Example: "1000" passes and starts the next screen, "1001" only shows the dialog
                // and stays here. The check uses the parsed value, so "1000.5" is rejected as
                // well.
                if (y > 1000) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);

                    alert.setTitle("Obere Grenze");
                    alert.setMessage("Es können maximal 1000 Flächen berechnet werden");

                    alert.setNeutralButton("OK",null);

                    alert.create().show();

                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("datenpaket3", x);

                    Intent intent = new Intent(Exaktes_Raytracing_Start.this, Exaktes_Raytracing_Berechnung.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } //Übergabe der Anzahl der Flächen in Form eines Bundles
            }
        });
    }


}
