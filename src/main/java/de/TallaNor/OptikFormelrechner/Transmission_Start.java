/*
 * Reads a number of surfaces, refuses values above 1000 with a dialog, and otherwise starts
 * Transmission_Berechnung with the entered text in a Bundle under the key "datenpaket4".
 */
package de.TallaNor.OptikFormelrechner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Transmission_Start extends InsetAwareActivity {
	private EditText et;
	
	/**
	 * This reference is used by the dialog builder inside the click listener.
	 */
	final Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.transmission_start);
		
		et=(EditText) findViewById(R.id.eT);
		
		Button bt = (Button) findViewById(R.id.bT);
		bt.setOnClickListener(new View.OnClickListener() {	
			 
			@Override
			public void onClick(View v) {
				
				String it = et.getText().toString();
				
				// Empty input and zeros fall back to one surface.
				if (it.matches("0*"))
					it="1";
				
				double it_nmbr = Double.parseDouble(it);
				
				// Only the upper bound is checked here. 1000 passes, and 1001 shows the dialog and
				// stays on this screen.
				if (it_nmbr > 1000){
					
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				
					alertDialog.setTitle("Obere Grenze");
					alertDialog.setMessage("Es können maximal 1000 Flächen berechnet werden");
					alertDialog.setNeutralButton("OK", null);
				
					alertDialog.create().show();
					
				}
				
				else{
					Bundle datenpaket4 = new Bundle();
					// The text is passed on, not the parsed number, so the receiving activity has
					// to parse it again.
					datenpaket4.putString("datenpaket4", it);
				
					Intent i4 = new Intent(Transmission_Start.this,Transmission_Berechnung.class);
				
					i4.putExtras(datenpaket4);
				
					startActivity(i4);	
				}
			}
		});
		
	}
}
