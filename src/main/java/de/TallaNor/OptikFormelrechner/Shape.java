/*
 * Lets the user enter a total power in dpt or a focal length f' in mm, a refractive index n and a
 * distance s or s'. From these it computes a position factor P, two shape factors (labelled sph
 * and koma) and the two radii for each. The first spinner sets the unit of the power field and
 * converts its text when the unit changes. The second spinner picks s or s' and shows the matching
 * infinity checkbox, which hides the distance field. The button checks the three inputs, turns the
 * power into f' in mm, and writes seven rounded results into the result grid.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class Shape extends InsetAwareActivity {
	
	//**Deklaration****************************************************
	GridLayout grid_result;
	EditText et_DGes, et_n, et_s;
	CheckBox cb_s_munendlich, cb_s_unendlich;
	Spinner shape_D, shape_s;
	TextView txt_shape_D_mm,txt_shape_s_mm;
	TextView P_result, S_sph_result, S_koma_result, r1_sph_result,r2_sph_result,r1_koma_result,r2_koma_result; 
	/**
	 * D_auswahl is either an HTML label for the dpt mode or "f'", and it decides how the power
	 * field is read. It stays null until the first spinner selection. s_auswahl is "s" or "s'".
	 */
	String D_auswahl, s_auswahl;
	ArrayAdapter<CharSequence> adapter;
	
	
	double f_1,n,s,P,S_sph,S_koma,Umrechner,r1_sph,r2_sph,r1_koma,r2_koma;
	
	Button bt;
	/**
	 * The dialogs are built inside anonymous listeners, where `this` is the listener and not the
	 * activity, so this reference is used instead.
	 */
	final Context context = this;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shape);
		
		//Views referenzieren****************************
		grid_result=(GridLayout) findViewById(R.id.grid_result);
		cb_s_munendlich=(CheckBox) findViewById(R.id.cb_shape_s_munendlich);
		cb_s_unendlich=(CheckBox) findViewById(R.id.cb_shape_s_unendlich);
		et_DGes=(EditText)findViewById(R.id.et_DGes);
		et_DGes.requestFocus();
		et_n=(EditText)findViewById(R.id.et_n);
		et_s=(EditText)findViewById(R.id.et_s);
		txt_shape_s_mm=(TextView) findViewById(R.id.txt_shape_s_mm);
		txt_shape_D_mm=(TextView) findViewById(R.id.txt_D_dpt);
		
		//Spinner für die Auswahl Brechkraft/Brennweite********************
		shape_D=(Spinner) findViewById(R.id.spinner_shape_D);
		adapter = ArrayAdapter.createFromResource(this,R.array.spinner_shape_D,
						android.R.layout.simple_list_item_1);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shape_D.setAdapter(adapter);
		
		shape_D.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			
			@Override
			public void onItemSelected(AdapterView<?> arg0,	View selectedItemView, int position, long id) {
				
				if (position==0){
					
					txt_shape_D_mm.setText(" dpt");
					// The field is converted only when the unit changes. The first call after the
					// screen starts or is recreated finds it already in the selected unit.
					boolean umrechnen = "f'".equals(D_auswahl);
					D_auswahl="D<sub><small>Ges<sub><small><small>Luft</small></small></sub></small></sub>";
					String check_string=et_DGes.getText().toString();
					if (umrechnen && check_string.matches(".*[0-9].*") && !(check_string.equals("0"))){
						Umrechner=Double.parseDouble(et_DGes.getText().toString());
						// Converts f' in mm to D in dpt, rounded to four decimals: 250 mm gives
						// 1/(250/1000) = 4 dpt. Text without a digit and "0" are skipped, so the
						// field is left as it is and there is no division by zero.
						Umrechner=1/(Umrechner/1000.0);
						et_DGes.setText(Double.toString(Math.round(Umrechner*10000.0)/10000.0));}
				}
				else{
					txt_shape_D_mm.setText(" mm");
					// A null D_auswahl means this is the first selection, so the text is already
					// in mm and is not converted.
					boolean umrechnen = D_auswahl != null && !D_auswahl.equals("f'");
					D_auswahl="f'";
					String check_string=et_DGes.getText().toString();
					if (umrechnen && check_string.matches(".*[0-9].*") && !(check_string.equals("0"))){
						Umrechner=Double.parseDouble(et_DGes.getText().toString());
						// Converts dpt to mm, rounded to four decimals: 4 dpt gives (1/4)*1000 =
						// 250 mm.
						Umrechner=(1/Umrechner)*1000.;
						et_DGes.setText(Double.toString(Math.round(Umrechner*10000.0)/10000.0));}
					
				}
				
			}
			public void onNothingSelected(AdapterView<?> parent) { 
			}

		});
		
		
		// Spinner s***********************************
		shape_s =(Spinner) findViewById(R.id.shape_s);
		adapter = ArrayAdapter.createFromResource(this, R.array.shape_s,
						android.R.layout.simple_list_item_1);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shape_s.setAdapter(adapter);
		
		
		shape_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
					
					@Override
					public void onItemSelected(AdapterView<?> arg0,	View selectedItemView, int position, long id) {
						
						if (position==0){
							// Both boxes are cleared on each switch so an infinity flag from the
							// other choice cannot stay set while hidden. Only one box is visible
							// at a time: cb_s_munendlich goes with s and cb_s_unendlich with s'.
							cb_s_munendlich.setChecked(false);
							cb_s_unendlich.setChecked(false);
							cb_s_munendlich.setVisibility(View.VISIBLE);
							cb_s_unendlich.setVisibility(View.GONE);	
							s_auswahl="s";
						}
						else{
							cb_s_munendlich.setChecked(false);
							cb_s_unendlich.setChecked(false);
							cb_s_munendlich.setVisibility(View.GONE);
							cb_s_unendlich.setVisibility(View.VISIBLE);	
							s_auswahl="s'";

						}
						
					}
					public void onNothingSelected(AdapterView<?> parent) { 
					}

				});
		
		cb_s_munendlich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A checked box empties and hides the distance field. The click handler then skips
				// s and uses a fixed P. Unchecking shows the field again, still empty.
				if(cb_s_munendlich.isChecked()) {
						et_s.setText("");
						et_s.setVisibility(View.GONE);
						txt_shape_s_mm.setVisibility(View.GONE);
					}
				else {
						et_s.setVisibility(View.VISIBLE);
						txt_shape_s_mm.setVisibility(View.VISIBLE);
					 }
			}
		});
		
		cb_s_unendlich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(cb_s_unendlich.isChecked()) {
						et_s.setText("");
						et_s.setVisibility(View.GONE);
						txt_shape_s_mm.setVisibility(View.GONE);
					}
				else {
						et_s.setVisibility(View.VISIBLE);
						txt_shape_s_mm.setVisibility(View.VISIBLE);
					 }
			}
		});
		
		
		
		// Alle Felder füllen - Berechnung von Positionsfaktor, Shapefaktoren und Radien
		bt=(Button)findViewById(R.id.bT);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			String s_txt=et_DGes.getText().toString();
			// Rejects empty text, a lone ".", "-" or "+", and a sign and a point. These would
			// make Double.parseDouble throw.
			if (s_txt.equals("")|| s_txt.equals(".")|| s_txt.equals("-")|| s_txt.equals("+")|| s_txt.equals("-.")|| s_txt.equals("+.")){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setTitle("Leeres Feld!");
				alertDialog.setMessage(Html.fromHtml(D_auswahl+" ist leer<br>"));
				alertDialog.setNeutralButton("OK", null);
				alertDialog.create().show();}
			else{
				String s_txt2 = et_s.getText().toString();
				
				// A distance is required only when neither infinity box is checked.
				if((!cb_s_munendlich.isChecked()) && (!cb_s_unendlich.isChecked()) && (s_txt2.equals("")||s_txt2.equals(".")|| s_txt2.equals("-")|| s_txt2.equals("+")|| s_txt2.equals("-.")|| s_txt2.equals("+."))){
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
					alertDialog.setTitle("Leeres Feld!");
					alertDialog.setMessage(s_auswahl+" ist leer");
					alertDialog.setNeutralButton("OK", null);
					alertDialog.create().show();}
				else {
					String s_txt3 = et_n.getText().toString();
					
					// n is rejected only when it is empty or a lone ".", "-" or "+".
					if (s_txt3.equals("")|| s_txt3.equals(".")|| s_txt3.equals("-")|| s_txt3.equals("+")){
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
						alertDialog.setTitle("Leeres Feld!");
						alertDialog.setMessage("n ist leer");
						alertDialog.setNeutralButton("OK", null);
						alertDialog.create().show();}
					
					else{
						grid_result.setVisibility(View.VISIBLE);
						// In every branch f_1 ends as a focal length in mm. In dpt mode it is
						// 1000/D, so 4 dpt gives 250 mm.
						if (cb_s_munendlich.isChecked()){
							if (D_auswahl.equals("f'")){
								f_1=Double.parseDouble(et_DGes.getText().toString());
								
							}
							else{
								f_1=Double.parseDouble(et_DGes.getText().toString());
								f_1=(1.0/f_1)*1000.0;
							}
							// These are the limits of the two finite formulas below: as s grows
							// without bound, -(2f'/s + 1) tends to -1, and 1 - 2f'/s' tends to 1.
							P=-1.;
						}
						
						else if (cb_s_unendlich.isChecked()){
							if (D_auswahl.equals("f'")){
								f_1=Double.parseDouble(et_DGes.getText().toString());
								
							}
							else{
								f_1=Double.parseDouble(et_DGes.getText().toString());
								f_1=(1.0/f_1)*1000.0;
							}
							P=1.0;
						}
						
						else{
							if (s_auswahl.equals("s")){
								if (D_auswahl.equals("f'")){
									f_1=Double.parseDouble(et_DGes.getText().toString());
									s=Double.parseDouble(et_s.getText().toString());
									// Example: f' = 100 and s = -200 give P = -(200/-200 + 1) = 0.
									P=-(((2.0*f_1)/s)+1);
								}
								else{
									f_1=Double.parseDouble(et_DGes.getText().toString());
									f_1=(1.0/f_1)*1000.0;
									s=Double.parseDouble(et_s.getText().toString());
									P=-(((2.0*f_1)/s)+1);
								}
							}
							else{
								if (D_auswahl.equals("f'")){
									f_1=Double.parseDouble(et_DGes.getText().toString());
									s=Double.parseDouble(et_s.getText().toString());
									// Example: f' = 100 and s' = 200 give P = 1 - 200/200 = 0.
									P=1-((2.0*f_1)/s);

								}
								else{
									f_1=Double.parseDouble(et_DGes.getText().toString());
									f_1=(1.0/f_1)*1000.0;
									s=Double.parseDouble(et_s.getText().toString());
									P=1-((2.0*f_1)/s);

								}									
								
							}
							
						}
					
					
					// n is parsed only after every field has passed its check. Example with n =
					// 1.5, P = 1 and f' = 100: S_sph = -(2.5/3.5) = -0.7143, r1_sph = 100/0.2857 =
					// 350 and r2_sph = 100/-1.7143 = -58.3333. S_koma = -(2/2.5) = -0.8, r1_koma =
					// 500 and r2_koma = -55.5556.
					n=Double.parseDouble(et_n.getText().toString());
					S_sph=-(((2*(Math.pow(n, 2.)-1))/(n+2))*P);
					r1_sph = (2*f_1*(n-1))/(S_sph+1);
					r2_sph = (2*f_1*(n-1))/(S_sph-1);
					S_koma=-(((2*(Math.pow(n, 2.))-n-1)/(n+1))*P);
					r1_koma = (2*f_1*(n-1))/(S_koma+1);
					r2_koma = (2*f_1*(n-1))/(S_koma-1);
					
					// The result views are looked up again on each click and stored in the fields.
					P_result = (TextView) findViewById(R.id.txt_P_result);
					S_sph_result = (TextView) findViewById(R.id.txt_shape_Shape_sph_result);
					S_koma_result = (TextView) findViewById(R.id.txt_shape_Shape_koma_result);
					r1_sph_result = (TextView) findViewById(R.id.txt_shape_r1_sph_result);
					r2_sph_result = (TextView) findViewById(R.id.txt_shape_r2_sph_result);
					r1_koma_result = (TextView) findViewById(R.id.txt_shape_r1_koma_result);
					r2_koma_result = (TextView) findViewById(R.id.txt_shape_r2_koma_result);

					
					// Each result is first rounded to four decimals. If the text is still longer
					// than 12 characters, for example "1.234567891234E8", it is shown as "%9.4e"
					// instead, giving "1.2346e+08". The comma is replaced because the default
					// locale may use it as the decimal separator.
					P_result.setText(Double.toString(Math.round(P*10000.0)/10000.0));
					if(P_result.getText().toString().length()>12){
					    P_result.setText(String.format("%9.4e",P).replace(",", "."));}
					
					S_sph_result.setText(Double.toString(Math.round(S_sph*10000.0)/10000.0));
					if(S_sph_result.getText().toString().length()>12){
					    S_sph_result.setText(String.format("%9.4e",S_sph).replace(",", "."));}
					
					S_koma_result.setText(Double.toString(Math.round(S_koma*10000.0)/10000.0));
					if(S_koma_result.getText().toString().length()>12){
					    S_koma_result.setText(String.format("%9.4e",S_koma).replace(",", "."));}
					
					r1_sph_result.setText(Double.toString(Math.round(r1_sph*10000.0)/10000.0));
					if(r1_sph_result.getText().toString().length()>12){
					    r1_sph_result.setText(String.format("%9.4e",r1_sph).replace(",", "."));}	
					
					r2_sph_result.setText(Double.toString(Math.round(r2_sph*10000.0)/10000.0));
					if(r2_sph_result.getText().toString().length()>12){
					    r2_sph_result.setText(String.format("%9.4e",r2_sph).replace(",", "."));}	
					
					r1_koma_result.setText(Double.toString(Math.round(r1_koma*10000.0)/10000.0));
					if(r1_koma_result.getText().toString().length()>12){
					    r1_koma_result.setText(String.format("%9.4e",r1_koma).replace(",", "."));}
					
					r2_koma_result.setText(Double.toString(Math.round(r2_koma*10000.0)/10000.0));
					if(r2_koma_result.getText().toString().length()>12){
					    r2_koma_result.setText(String.format("%9.4e",r2_koma).replace(",", "."));}
					
					}	
					
				}
				
			    }
			}
		
		
		});  //     Schluss bt.setOnClickListener
		
	} // Schluss oncreate
}
