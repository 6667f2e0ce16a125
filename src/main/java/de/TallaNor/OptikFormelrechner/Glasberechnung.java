/*
 * An Android screen for lens calculation. From values typed into its fields it works out surface
 * powers, radii, centre and edge thickness, volume, weight and height. It then traces rays over a
 * range of viewing angles and shows the refraction error, astigmatism and distortion as HTML
 * columns and as three line charts. onCreate binds only the first input and the two checkboxes.
 * All other work happens in the button's click handler, in a fixed order: read or default the
 * inputs (an alert stops the run); compute the surfaces; trace one row per angle step; fill the
 * charts and the thickness, volume and weight values; set the visibility of the HS2 and WKN views.
 * The view fields are shared between onCreate and the handler. Some computed values, such as the
 * new centre thickness, are written back into their input fields.
 */
package de.TallaNor.OptikFormelrechner;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

/**
 * One activity holds all the logic. Every press of button bT recomputes the whole result from the
 * current field contents, so the results keep no state from one press to the next.
 */
public class Glasberechnung extends InsetAwareActivity {
	/**
	 * cb_glasrechner_flaechen_gerundet can only be used while cb_glasrechner_werkzeugindex is
	 * checked; the listener set up in onCreate enforces this.
	 */
	private CheckBox cb_glasrechner_werkzeugindex, cb_glasrechner_flaechen_gerundet;
	private GridLayout grid_glasrechner_result;
	/**
	 * Except et_glasrechner_sph_in, these are looked up inside the click handler. Several of them
	 * get default values written back into them, so after a run the screen shows the numbers that
	 * were actually used.
	 */
	private EditText et_glasrechner_sph_in, et_glasrechner_cyl_in, et_glasrechner_f1_in, et_glasrechner_d_in, et_glasrechner_dr_in, et_glasrechner_n_in, et_glasrechner_durchmesser_in, et_glasrechner_rho_in, et_glasrechner_b_1_in, et_glasrechner_s_1_in, et_glasrechner_blickwinkel_in, et_glasrechner_abstufung_in;
	private LineChart lc_glasrechner_refra_out, lc_glasrechner_asti_out, lc_glasrechner_vz_out;
	/**
	 * These result views are looked up again on every click. The HS2 and WKN views among them are
	 * first set to GONE and only made visible again at the end of a run when cyl is not 0 or the
	 * tool-index box is checked.
	 */
	private TextView txt_DR3, txt_glasrechner_dr, txt_glasrechner_d, txt_F2_wkn, txt_F3_real, txt_F3_wkn, txt_R3, txt_glasrechner_r3_out, txt_glasrechner_dr3_out, txt_glasrechner_d_einheit, txt_glasrechner_dr_einheit, txt_glasrechner_f2_wkn_out, txt_glasrechner_f3_wkn_out, txt_glasrechner_f3_real_out, txt_glasrechner_hs2_out_einheit, txt_glasrechner_r3_out_einheit, txt_glasrechner_dr3_out_einheit, txt_F1_real, txt_glasrechner_f2_wkn_out_einheit, txt_glasrechner_f3_wkn_out_einheit, txt_glasrechner_hs2_refra, txt_glasrechner_hs2_asti, txt_glasrechner_hs2_vz, txt_glasrechner_hs2_out, txt_glasrechner_hs1_out, txt_glasrechner_f1_real_out, txt_F2_real, txt_glasrechner_f2_real_out, txt_glasrechner_r1_out, txt_glasrechner_r2_out, txt_glasrechner_dr2_out, txt_glasrechner_bauhoehe_out, txt_glasrechner_f3_real_out_einheit, txt_glasrechner_volumen_out, txt_glasrechner_gewicht_out, txt_glasrechner_refra_hs1_out, txt_HS2_wunsch, txt_glasrechner_refra_hs2_out, txt_glasrechner_asti_hs2_out, txt_glasrechner_vz_hs2_out, txt_glasrechner_asti_hs1_out, txt_glasrechner_vz_hs1_out, txt_glasrechner_grad_refra_out, txt_glasrechner_grad_asti_out, txt_glasrechner_grad_vz_out;
	/**
	 * The AlertDialog builders inside the anonymous click listener need the activity as Context;
	 * there, "this" would be the listener, so this field keeps the activity reference.
	 */
	final Context context = this;

	/**
	 * Binds the first input and both checkboxes and registers the listeners. All calculation is
	 * deferred to the click handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call, or those calls would find no views.
		setContentView(R.layout.glasberechnung);
		
		et_glasrechner_sph_in = (EditText) findViewById(R.id.et_glasrechner_sph_in);
		et_glasrechner_sph_in.requestFocus();
		cb_glasrechner_werkzeugindex = (CheckBox) findViewById(R.id.cb_glasrechner_werkzeugindex);
		cb_glasrechner_flaechen_gerundet = (CheckBox) findViewById(R.id.cb_glasrechner_flaechen_gerundet);
		// Starts disabled to match the unchecked state of cb_glasrechner_werkzeugindex.
		cb_glasrechner_flaechen_gerundet.setEnabled(false);
		
		// Couples the two checkboxes. Checking the tool-index box only enables the rounding box.
		// Unchecking it clears and disables the rounding box, so the rounded-surface branch can
		// never be reached without the tool-index branch.
		cb_glasrechner_werkzeugindex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (cb_glasrechner_werkzeugindex.isChecked()) {
                    cb_glasrechner_flaechen_gerundet.setEnabled(true);
                } else {
                	// The box is unchecked before it is disabled; otherwise a checked but
                	// greyed-out rounding box could still choose the rounded branch on the next
                	// run.
                	cb_glasrechner_flaechen_gerundet.setChecked(false);
                    cb_glasrechner_flaechen_gerundet.setEnabled(false);
                }
            }
        });
		
		// The single entry point for the calculation. Inputs are validated in order, and the first
		// alert returns early, leaving earlier results and the result grid as they were.
		Button bT = (Button) findViewById(R.id.bT);
		bT.setOnClickListener( new View.OnClickListener(){ 
			@Override
			public void onClick(View v){				
				// The HS2 and WKN views are hidden first so that results left over from an earlier
				// run with cyl not 0 or with tool index disappear when this run no longer produces
				// them.
				txt_HS2_wunsch = (TextView) findViewById(R.id.txt_HS2_wunsch);
				txt_HS2_wunsch.setVisibility(View.GONE);
				txt_glasrechner_hs2_out_einheit = (TextView) findViewById(R.id.txt_glasrechner_hs2_out_einheit);
				txt_glasrechner_hs2_out_einheit.setVisibility(View.GONE);
				txt_F1_real = (TextView) findViewById(R.id.txt_F1_real);
				txt_F2_real = (TextView) findViewById(R.id.txt_F2_real);
				txt_F2_wkn = (TextView) findViewById(R.id.txt_F2_wkn);
				txt_F2_wkn.setVisibility(View.GONE);
				txt_glasrechner_f2_wkn_out_einheit = (TextView) findViewById(R.id.txt_glasrechner_f2_wkn_out_einheit);
				txt_glasrechner_f2_wkn_out_einheit.setVisibility(View.GONE);
				txt_F3_wkn = (TextView) findViewById(R.id.txt_F3_wkn);
				txt_F3_wkn.setVisibility(View.GONE);
				txt_glasrechner_f3_wkn_out_einheit = (TextView) findViewById(R.id.txt_glasrechner_f3_wkn_out_einheit);
				txt_glasrechner_f3_wkn_out_einheit.setVisibility(View.GONE);
				txt_F3_real = (TextView) findViewById(R.id.txt_F3_real);
				txt_F3_real.setVisibility(View.GONE);
				txt_glasrechner_f3_real_out_einheit = (TextView) findViewById(R.id.txt_glasrechner_f3_real_out_einheit);
				txt_glasrechner_f3_real_out_einheit.setVisibility(View.GONE);
				txt_R3 = (TextView) findViewById(R.id.txt_R3);
				txt_R3.setVisibility(View.GONE);
				txt_glasrechner_r3_out_einheit = (TextView) findViewById(R.id.txt_glasrechner_r3_out_einheit);
				txt_glasrechner_r3_out_einheit.setVisibility(View.GONE);
				txt_DR3 = (TextView) findViewById(R.id.txt_DR3);
				txt_DR3.setVisibility(View.GONE);
				txt_glasrechner_dr3_out_einheit = (TextView) findViewById(R.id.txt_glasrechner_dr3_out_einheit);
				txt_glasrechner_dr3_out_einheit.setVisibility(View.GONE);
				txt_glasrechner_hs2_refra = (TextView) findViewById(R.id.txt_glasrechner_hs2_refra);
				txt_glasrechner_hs2_refra.setVisibility(View.GONE);
				txt_glasrechner_hs2_asti = (TextView) findViewById(R.id.txt_glasrechner_hs2_asti);
				txt_glasrechner_hs2_asti.setVisibility(View.GONE);
				txt_glasrechner_hs2_vz = (TextView) findViewById(R.id.txt_glasrechner_hs2_vz);
				txt_glasrechner_hs2_vz.setVisibility(View.GONE);
				txt_glasrechner_hs2_out = (TextView) findViewById(R.id.txt_glasrechner_hs2_out);
				txt_glasrechner_hs2_out.setVisibility(View.GONE);
				txt_glasrechner_f2_wkn_out = (TextView) findViewById(R.id.txt_glasrechner_f2_wkn_out);
				txt_glasrechner_f2_wkn_out.setVisibility(View.GONE);
				txt_glasrechner_f3_wkn_out = (TextView) findViewById(R.id.txt_glasrechner_f3_wkn_out);
				txt_glasrechner_f3_wkn_out.setVisibility(View.GONE);
				txt_glasrechner_f3_real_out = (TextView) findViewById(R.id.txt_glasrechner_f3_real_out);
				txt_glasrechner_f3_real_out.setVisibility(View.GONE);
				txt_glasrechner_r3_out = (TextView) findViewById(R.id.txt_glasrechner_r3_out);
				txt_glasrechner_r3_out.setVisibility(View.GONE);
				txt_glasrechner_dr3_out = (TextView) findViewById(R.id.txt_glasrechner_dr3_out);
				txt_glasrechner_dr3_out.setVisibility(View.GONE);
				txt_glasrechner_refra_hs2_out = (TextView) findViewById(R.id.txt_glasrechner_refra_hs2_out);
				txt_glasrechner_refra_hs2_out.setVisibility(View.GONE);
				txt_glasrechner_asti_hs2_out = (TextView) findViewById(R.id.txt_glasrechner_asti_hs2_out);
				txt_glasrechner_asti_hs2_out.setVisibility(View.GONE);
				txt_glasrechner_vz_hs2_out = (TextView) findViewById(R.id.txt_glasrechner_vz_hs2_out);
				txt_glasrechner_vz_hs2_out.setVisibility(View.GONE);
				
				// These first-meridian outputs are shown on every run, so they are only looked up
				// here and then overwritten.
				txt_glasrechner_hs1_out = (TextView) findViewById(R.id.txt_glasrechner_hs1_out);
				txt_glasrechner_f1_real_out = (TextView) findViewById(R.id.txt_glasrechner_f1_real_out);
				txt_glasrechner_f2_real_out = (TextView) findViewById(R.id.txt_glasrechner_f2_real_out);
				txt_glasrechner_r1_out = (TextView) findViewById(R.id.txt_glasrechner_r1_out);
				txt_glasrechner_r2_out = (TextView) findViewById(R.id.txt_glasrechner_r2_out);
				txt_glasrechner_dr2_out = (TextView) findViewById(R.id.txt_glasrechner_dr2_out);
				txt_glasrechner_bauhoehe_out = (TextView) findViewById(R.id.txt_glasrechner_bauhoehe_out);
				txt_glasrechner_volumen_out = (TextView) findViewById(R.id.txt_glasrechner_volumen_out);
				txt_glasrechner_gewicht_out = (TextView) findViewById(R.id.txt_glasrechner_gewicht_out);
				txt_glasrechner_grad_refra_out = (TextView) findViewById(R.id.txt_glasrechner_grad_refra_out);
				txt_glasrechner_refra_hs1_out = (TextView) findViewById(R.id.txt_glasrechner_refra_hs1_out);
				txt_glasrechner_grad_asti_out = (TextView) findViewById(R.id.txt_glasrechner_grad_asti_out);
				txt_glasrechner_asti_hs1_out = (TextView) findViewById(R.id.txt_glasrechner_asti_hs1_out);
				txt_glasrechner_grad_vz_out = (TextView) findViewById(R.id.txt_glasrechner_grad_vz_out);
				txt_glasrechner_vz_hs1_out = (TextView) findViewById(R.id.txt_glasrechner_vz_hs1_out);
				
				lc_glasrechner_refra_out = (LineChart) findViewById(R.id.lc_glasrechner_refra_out);				
				lc_glasrechner_asti_out = (LineChart) findViewById(R.id.lc_glasrechner_asti_out);
				lc_glasrechner_vz_out = (LineChart) findViewById(R.id.lc_glasrechner_vz_out);
				et_glasrechner_cyl_in = (EditText) findViewById(R.id.et_glasrechner_cyl_in);
				et_glasrechner_f1_in = (EditText) findViewById(R.id.et_glasrechner_f1_in);
				et_glasrechner_d_in = (EditText) findViewById(R.id.et_glasrechner_d_in);
				et_glasrechner_dr_in = (EditText) findViewById(R.id.et_glasrechner_dr_in);
				et_glasrechner_n_in = (EditText) findViewById(R.id.et_glasrechner_n_in);
				et_glasrechner_durchmesser_in = (EditText) findViewById(R.id.et_glasrechner_durchmesser_in);
				et_glasrechner_rho_in = (EditText) findViewById(R.id.et_glasrechner_rho_in);
				et_glasrechner_b_1_in = (EditText) findViewById(R.id.et_glasrechner_b_1_in);
				et_glasrechner_s_1_in = (EditText) findViewById(R.id.et_glasrechner_s_1_in);
				et_glasrechner_blickwinkel_in = (EditText) findViewById(R.id.et_glasrechner_blickwinkel_in);
				et_glasrechner_abstufung_in = (EditText) findViewById(R.id.et_glasrechner_abstufung_in);
				// The grid only becomes visible once every input check has passed, at the
				// setVisibility call after the input block.
				grid_glasrechner_result = (GridLayout) findViewById(R.id.grid_glasrechner_result);
				
				// Only the partial entries "", ".", "-", "+", "-." and "+." are replaced. Each
				// default is written into the field and the field is parsed again, so the screen
				// shows the value that was actually used.
				String s="";
				
				s=et_glasrechner_sph_in.getText().toString();
				double sph;
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")||s.equals("-.")||s.equals("+.")){
					et_glasrechner_sph_in.setText("0");
				}
				sph = Double.parseDouble(et_glasrechner_sph_in.getText().toString());

				s=et_glasrechner_cyl_in.getText().toString();
				double cyl;
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")||s.equals("-.")||s.equals("+.")){
					et_glasrechner_cyl_in.setText("0");
				}
				cyl = Double.parseDouble(et_glasrechner_cyl_in.getText().toString());
				
				// When f_1 is left empty, its default comes from the entered values. If either
				// meridian (sph or sph+cyl) is positive, the default is the larger positive
				// meridian plus 1; otherwise it is 4. Example: sph=2, cyl=-0.5 gives 2+1=3.0;
				// sph=-1, cyl=2 gives -1+2+1=2.0; sph=-2, cyl=-1 gives 4.0.
				double f_1, s_1;
				s=et_glasrechner_f1_in.getText().toString();
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")||s.equals("-.")||s.equals("+.")){
					if((sph>0) || (sph+cyl>0)){
						if(cyl>0){
							s_1=sph+cyl+1;							
						}else{
							s_1=sph+1;							
						}					
					}else{
						s_1=4;
					}
					// Rounding s_1*100 and dividing by 100 when writing keeps the default to two
					// decimals, for example 3.456 becomes 3.46.
					s_1=Math.round((s_1)*100);
					et_glasrechner_f1_in.setText(Double.toString(s_1/100));
				}
				f_1 = Double.parseDouble(et_glasrechner_f1_in.getText().toString());
				
				s=et_glasrechner_n_in.getText().toString();
				double n;
				// n has no default. An empty or sign-only entry shows an alert and returns before
				// anything is computed.
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Leeres Feld!");
					builder.setMessage("n ist leer");
					builder.setNeutralButton("OK", null);
					AlertDialog dialog = builder.create();
					dialog.show();
					return;					
				}
				n = Double.parseDouble(et_glasrechner_n_in.getText().toString());
				
				s=et_glasrechner_d_in.getText().toString();
				double mittend;
				// The centre thickness is required, and "0" counts as missing, only when both sph
				// and sph+cyl are negative. That is exactly the case where the later branch uses
				// the entered thickness without iterating it.
				if((s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")||s.equals("0"))&&((sph+cyl<0)&&(sph<0))){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Leeres Feld!");
					builder.setMessage("Wenn beide HS negativ sind muss die Mittenddicke d angegeben werden");
					builder.setNeutralButton("OK", null);
					AlertDialog dialog = builder.create();
					dialog.show();
					return;
				}else if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")){
					et_glasrechner_d_in.setText("1.2");
				}
				mittend = Double.parseDouble(et_glasrechner_d_in.getText().toString());
				
				s=et_glasrechner_dr_in.getText().toString();
				double randd;
				// The minimum edge thickness is required as soon as either meridian is zero or
				// positive, because the iterating path derives the centre thickness from it.
				if((s.equals("")||s.equals(".")||s.equals("-")||s.equals("+"))&&((sph+cyl>=0)||(sph>=0))){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Leeres Feld!");
					builder.setMessage(Html.fromHtml("Wenn min. ein HS positiv ist muss die min. Randdicke d<sub><small>r</small></sub> angegeben werden <br>"));
					builder.setNeutralButton("OK", null);
					AlertDialog dialog = builder.create();
					dialog.show();
					return;
				}else if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")){
					// When both meridians are negative, an empty entry becomes 0.7.
					et_glasrechner_dr_in.setText("0.7");
				}
				randd = Double.parseDouble(et_glasrechner_dr_in.getText().toString());
				
				s=et_glasrechner_durchmesser_in.getText().toString();
				double d;
				// Diameter d defaults to 60, also when "0" is typed; halb=d/2 is the height used
				// for every sag later.
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")||s.equals("0")){
					et_glasrechner_durchmesser_in.setText("60");
				}
				d = Double.parseDouble(et_glasrechner_durchmesser_in.getText().toString());
				
				s=et_glasrechner_rho_in.getText().toString();
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")){
					et_glasrechner_rho_in.setText("1.2");
				}
				double rho = Double.parseDouble(et_glasrechner_rho_in.getText().toString());
				
				// b defaults to 27.5 and "0" is treated as empty. It enters the ray trace as the
				// distance in alpha_2 and v_u_0.
				s=et_glasrechner_b_1_in.getText().toString();
				double b;
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")||s.equals("0")){
					et_glasrechner_b_1_in.setText("27.5");
				}
				b = Double.parseDouble(et_glasrechner_b_1_in.getText().toString());
				
				// s_1 defaults to -1000, also for "0"; a zero value here would make
				// s_0_dpt=1000/s_0_mm divide by zero.
				s=et_glasrechner_s_1_in.getText().toString();
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")||s.equals("-.")||s.equals("+.")||s.equals("0")){
					et_glasrechner_s_1_in.setText("-1000");
				}
				double s_0 = Double.parseDouble(et_glasrechner_s_1_in.getText().toString());
				
				s=et_glasrechner_blickwinkel_in.getText().toString();
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")||s.equals("0")){
					et_glasrechner_blickwinkel_in.setText("1");
				}
				// The angle fields are parsed as int, so the trace runs in whole-degree steps.
				int sehwinkel = Integer.parseInt(et_glasrechner_blickwinkel_in.getText().toString());
				
				s=et_glasrechner_abstufung_in.getText().toString();
				if(s.equals("")||s.equals(".")||s.equals("-")||s.equals("+")||s.equals("0")){
					et_glasrechner_abstufung_in.setText("1");
				}
				int abstufung = Integer.parseInt(et_glasrechner_abstufung_in.getText().toString());
				// The step is reduced until it is no larger than sehwinkel, so the loop always has
				// at least the rows 0 and one further angle when the step equals sehwinkel.
				// Example: sehwinkel=30, abstufung=50 gives 30, so rows 0 and 30 only. The clamped
				// value is written back to the field.
				while(abstufung>sehwinkel){
					abstufung=abstufung-1;
				}
				et_glasrechner_abstufung_in.setText(Integer.toString(abstufung));
				
				grid_glasrechner_result.setVisibility(View.VISIBLE);

				
				double fl_1,fl_2,fl_3,rad_1,rad_2,rad_3;
				// The centre thickness is iterated when at least one meridian (sph or sph+cyl) is
				// zero or positive. Otherwise both are negative, and the entered thickness is used
				// as is.
				if((sph>=0)||((sph+cyl)>=0)){
					// Starting all radii at 100 keeps rad_3 assigned when cyl is 0, which Java
					// requires for the later reads; all of those reads are guarded by cyl!=0.
					rad_1=100;
					rad_2=100;
					rad_3=100;
					// Mittendicke in mehreren Durchläufen an die min. Randdicke anpassen
					for (int i=0; i<4; i++){
						// The surface calculation has three variants. Without tool index, only
						// real powers are shown. With tool index, the powers are also converted to
						// the 1.525 scale. With rounding as well, the back surfaces are snapped to
						// multiples of 0.0625 on that scale.
						if(cb_glasrechner_werkzeugindex.isChecked()){
							if(cb_glasrechner_flaechen_gerundet.isChecked()){
								// fl_faktor scales f_1 from the 1.525 scale to index n. For n=1.6:
								// 0.6/0.525 is about 1.142857, so f_1=4 gives fl_1 of about
								// 4.5714.
								double fl_faktor=(n-1)/(1.525-1);
								fl_1=fl_faktor*f_1;
								// fl_1_s carries fl_1 through the thickness mittend*0.001 inside
								// index n. With n=1.6, mittend=1.2 and fl_1=4.5714, the
								// denominator is 1-0.00075*4.5714, about 0.99657, so fl_1_s is
								// about 4.5872.
								double fl_1_s=fl_1/(1-mittend*0.001/n*fl_1);
								double wkn_faktor=(1.525-1)/(n-1);
								// Rounding on the 1.525 scale: sph=-2 gives -2-4.5872=-6.5872,
								// times wkn_faktor 0.875 is -5.7638; divided by 0.0625 that is
								// -92.22, rounded to -92, so fl_2_WKN=-5.75. Back at index n,
								// fl_2=-6.5714, and hs1 then becomes -1.9842 instead of exactly
								// -2.
								double fl_2_WKN=Math.round((sph-fl_1_s)*wkn_faktor/0.0625)*0.0625;
								fl_2=fl_faktor*fl_2_WKN;
								// Every displayed value uses Math.round(x*10000)/10000.0, which is
								// four decimal places; the unrounded doubles are what feed the
								// radii and the trace.
								txt_glasrechner_f1_real_out.setText(Double.toString(Math.round((fl_1)*10000)/10000.0));
								// The label shows F1 with n as a subscript rounded to three
								// decimals, for example "1.6" for n=1.6.
								txt_F1_real.setText(Html.fromHtml("F<sub><small>1<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
								txt_glasrechner_f2_real_out.setText(Double.toString(Math.round((fl_2)*10000)/10000.0));
								txt_F2_real.setText(Html.fromHtml("F<sub><small>2<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
								txt_glasrechner_f2_wkn_out.setText(Double.toString(fl_2_WKN));
								// Without rounding, fl_2+fl_1_s equals sph by construction. With
								// rounding, this output shows how far the snapped surface moves
								// the result away from sph.
								txt_glasrechner_hs1_out.setText(Double.toString((Math.round((fl_2+fl_1_s)*10000))/10000.0));
								// The factor 1000 turns a power in dioptres into a radius in
								// millimetres: (1.6-1)*1000/4.5714 is 131.25.
								rad_1=((n-1)*1000)/fl_1;
								// (1-n) makes rad_2 positive when fl_2 is negative and n is above
								// 1, so rad_1 and rad_2 share one sign convention in the sag and
								// trace formulas.
								rad_2=((1-n)*1000)/fl_2;
								txt_glasrechner_r1_out.setText(Double.toString((Math.round((rad_1)*10000))/10000.0));
								txt_glasrechner_r2_out.setText(Double.toString((Math.round((rad_2)*10000))/10000.0));

								// The second meridian reuses the same front surface fl_1_s and
								// puts sph+cyl on a third surface fl_3 with radius rad_3.
								if(cyl!=0){
									double fl_3_WKN=Math.round(wkn_faktor*((sph+cyl)-fl_1_s)/0.0625)*0.0625;
									fl_3=fl_faktor*fl_3_WKN;
									txt_glasrechner_f3_real_out.setText(Double.toString((Math.round((fl_3)*10000))/10000.0));
									txt_F3_real.setText(Html.fromHtml("F<sub><small>3<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
									txt_glasrechner_f3_wkn_out.setText(Double.toString(fl_3_WKN));
									txt_glasrechner_hs2_out.setText(Double.toString((Math.round((fl_3+fl_1_s)*10000))/10000.0));
									rad_3=((1-n)*1000)/fl_3;
									txt_glasrechner_r3_out.setText(Double.toString((Math.round((rad_3)*10000))/10000.0));
								}
							}else{
								// The same real powers as without tool index, but fl_2 and fl_3
								// are also converted to the 1.525 scale with wkn_faktor for
								// display only; that conversion feeds no later calculation.
								fl_1=(n-1)/(1.525-1)*f_1;
								double fl_1_s=fl_1/(1-mittend*0.001/n*fl_1);
								fl_2=sph-fl_1_s;
								double wkn_faktor=(1.525-1)/(n-1);
								txt_glasrechner_f1_real_out.setText(Double.toString((Math.round((fl_1)*10000))/10000.0));
								txt_F1_real.setText(Html.fromHtml("F<sub><small>1<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
								txt_glasrechner_f2_real_out.setText(Double.toString((Math.round((fl_2)*10000))/10000.0));
								txt_F2_real.setText(Html.fromHtml("F<sub><small>2<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
								txt_glasrechner_f2_wkn_out.setText(Double.toString((Math.round((wkn_faktor*fl_2)*10000))/10000.0));
								txt_glasrechner_hs1_out.setText(Double.toString((Math.round((fl_2+fl_1_s)*10000))/10000.0));
								rad_1=((n-1)*1000)/fl_1;
								rad_2=((1-n)*1000)/fl_2;
								txt_glasrechner_r1_out.setText(Double.toString((Math.round((rad_1)*10000))/10000.0));
								txt_glasrechner_r2_out.setText(Double.toString((Math.round((rad_2)*10000))/10000.0));
								if(cyl!=0){
									fl_3=(sph+cyl)-fl_1_s;
									txt_glasrechner_f3_real_out.setText(Double.toString((Math.round((fl_3)*10000))/10000.0));
									txt_F3_real.setText(Html.fromHtml("F<sub><small>3<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
									txt_glasrechner_f3_wkn_out.setText(Double.toString((Math.round((wkn_faktor*fl_3)*10000))/10000.0));
									txt_glasrechner_hs2_out.setText(Double.toString((Math.round((fl_3+fl_1_s)*10000))/10000.0));
									rad_3=((1-n)*1000)/fl_3;
									txt_glasrechner_r3_out.setText(Double.toString((Math.round((rad_3)*10000))/10000.0));
								}
							}
						}else{
							// Without tool index, no WKN values are written. Their views stay
							// hidden from the start of the click.
							fl_1=(n-1)/(1.525-1)*f_1;
							double fl_1_s=fl_1/(1-mittend*0.001/n*fl_1);
							fl_2=sph-fl_1_s;
							txt_glasrechner_f1_real_out.setText(Double.toString((Math.round((fl_1)*10000))/10000.0));
							txt_F1_real.setText(Html.fromHtml("F<sub><small>1<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
							txt_glasrechner_f2_real_out.setText(Double.toString((Math.round((fl_2)*10000))/10000.0));
							txt_F2_real.setText(Html.fromHtml("F<sub><small>2<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
							txt_glasrechner_hs1_out.setText(Double.toString((Math.round((fl_2+fl_1_s)*10000))/10000.0));
							rad_1=((n-1)*1000)/fl_1;
							rad_2=((1-n)*1000)/fl_2;
							txt_glasrechner_r1_out.setText(Double.toString((Math.round((rad_1)*10000))/10000.0));
							txt_glasrechner_r2_out.setText(Double.toString((Math.round((rad_2)*10000))/10000.0));
							if(cyl!=0){
								fl_3=(sph+cyl)-fl_1_s;
								txt_glasrechner_f3_real_out.setText(Double.toString((Math.round((fl_3)*10000))/10000.0));
								txt_F3_real.setText(Html.fromHtml("F<sub><small>3<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
								txt_glasrechner_hs2_out.setText(Double.toString((Math.round((fl_3+fl_1_s)*10000))/10000.0));
								rad_3=((1-n)*1000)/fl_3;
								txt_glasrechner_r3_out.setText(Double.toString((Math.round((rad_3)*10000))/10000.0));
							}
						}
						// Pfeilhöhen der Flächen am Glasrand
						double halb=(d/2);
						// Sag over the half diameter: r-sqrt(r^2-h^2), written as
						// (1-sqrt(1-h^2/r^2))*r so that the sign of r carries through. With h=30
						// and r=131.25, the result is about 3.474 mm.
						double pfeil_1=((1-Math.sqrt(1-(Math.pow(halb,2.0)/Math.pow(rad_1, 2.0))))*rad_1);
						double pfeil_2=((1-Math.sqrt(1-(Math.pow(halb,2.0)/Math.pow(rad_2, 2.0))))*rad_2);
						long dickerand;
							// With cyl not 0, the edge condition is applied to the meridian with
							// the smaller rad_2 or rad_3; when the two radii are equal, pfeil_2 is
							// used.
							if(cyl!=0){
								double pfeil_3=((1-Math.sqrt(1-(Math.pow(halb,2.0)/Math.pow(rad_3, 2.0))))*rad_3);
								if(rad_2>=rad_3){
									// The expression reduces to pfeil_1-pfeil_2+randd. Example
									// with sph=2, cyl=0, n=1.6, f_1=3, d=60, randd=0.7: rad_1=175
									// and rad_2 is about 417.4, pfeil_1 about 2.591 and pfeil_2
									// about 1.079, so the next mittend is about 2.211.
									dickerand=Math.round((mittend-(mittend-pfeil_1+pfeil_2-randd))*10000);
								}else{
									dickerand=Math.round((mittend-(mittend-pfeil_1+pfeil_3-randd))*10000);
								}
							}else{
								dickerand=Math.round((mittend-(mittend-pfeil_1+pfeil_2-randd))*10000);
							}
						// The result is rounded to four decimals and written into the input field.
						// The next pass uses it in fl_1_s, which changes fl_2, rad_2 and the sags
						// again, so the four passes let the thickness settle.
						mittend=dickerand/10000.0;
						et_glasrechner_d_in.setText(Double.toString(mittend));
					}
				}else{
					// beide Hauptschnitte negativ: Mittendicke ist vorgegeben
					if(cb_glasrechner_werkzeugindex.isChecked()){
						if(cb_glasrechner_flaechen_gerundet.isChecked()){
							double fl_faktor=(n-1)/(1.525-1);
							fl_1=f_1*fl_faktor;
							double fl_1_s=fl_1/(1-mittend*0.001/n*fl_1);
							double wkn_faktor=(1.525-1)/(n-1);
							double fl_2_WKN=Math.round((sph-fl_1_s)*wkn_faktor/0.0625)*0.0625;
							fl_2=fl_faktor*fl_2_WKN;
							txt_glasrechner_f1_real_out.setText(Double.toString(Math.round((fl_1)*10000)/10000.0));
							txt_F1_real.setText(Html.fromHtml("F<sub><small>1<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
							txt_glasrechner_f2_real_out.setText(Double.toString(Math.round((fl_2)*10000)/10000.0));
							txt_F2_real.setText(Html.fromHtml("F<sub><small>2<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
							txt_glasrechner_f2_wkn_out.setText(Double.toString(fl_2_WKN));
							txt_glasrechner_hs1_out.setText(Double.toString((Math.round((fl_2+fl_1_s)*10000))/10000.0));
							rad_1=((n-1)*1000)/fl_1;
							rad_2=((1-n)*1000)/fl_2;
							txt_glasrechner_r1_out.setText(Double.toString((Math.round((rad_1)*10000))/10000.0));
							txt_glasrechner_r2_out.setText(Double.toString((Math.round((rad_2)*10000))/10000.0));
							if(cyl!=0){
								double fl_3_WKN=Math.round(wkn_faktor*((sph+cyl)-fl_1_s)/0.0625)*0.0625;
								fl_3=fl_faktor*fl_3_WKN;
								txt_glasrechner_f3_real_out.setText(Double.toString((Math.round((fl_3)*10000))/10000.0));
								txt_F3_real.setText(Html.fromHtml("F<sub><small>3<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
								txt_glasrechner_f3_wkn_out.setText(Double.toString(fl_3_WKN));
								txt_glasrechner_hs2_out.setText(Double.toString((Math.round((fl_3+fl_1_s)*10000))/10000.0));
								rad_3=((1-n)*1000)/fl_3;
								txt_glasrechner_r3_out.setText(Double.toString((Math.round((rad_3)*10000))/10000.0));
							}else{
								// Keeps rad_3 assigned for Java's definite-assignment rule; with
								// cyl equal to 0 every later use of rad_3 is guarded.
								rad_3=100;
							}
						}else{
							fl_1=(n-1)/(1.525-1)*f_1;
							double fl_1_s=fl_1/(1-mittend*0.001/n*fl_1);
							fl_2=sph-fl_1_s;
							double wkn_faktor=(1.525-1)/(n-1);
							txt_glasrechner_f1_real_out.setText(Double.toString((Math.round((fl_1)*10000))/10000.0));
							txt_F1_real.setText(Html.fromHtml("F<sub><small>1<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
							txt_glasrechner_f2_real_out.setText(Double.toString((Math.round((fl_2)*10000))/10000.0));
							txt_F2_real.setText(Html.fromHtml("F<sub><small>2<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
							txt_glasrechner_f2_wkn_out.setText(Double.toString((Math.round((wkn_faktor*fl_2)*10000))/10000.0));
							txt_glasrechner_hs1_out.setText(Double.toString((Math.round((fl_2+fl_1_s)*10000))/10000.0));
							rad_1=((n-1)*1000)/fl_1;
							rad_2=((1-n)*1000)/fl_2;
							txt_glasrechner_r1_out.setText(Double.toString((Math.round((rad_1)*10000))/10000.0));
							txt_glasrechner_r2_out.setText(Double.toString((Math.round((rad_2)*10000))/10000.0));
							if(cyl!=0){
								fl_3=(sph+cyl)-fl_1_s;
								txt_glasrechner_f3_real_out.setText(Double.toString((Math.round((fl_3)*10000))/10000.0));
								txt_F3_real.setText(Html.fromHtml("F<sub><small>3<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
								txt_glasrechner_f3_wkn_out.setText(Double.toString((Math.round((wkn_faktor*fl_3)*10000))/10000.0));
								txt_glasrechner_hs2_out.setText(Double.toString((Math.round((fl_3+fl_1_s)*10000))/10000.0));
								rad_3=((1-n)*1000)/fl_3;
								txt_glasrechner_r3_out.setText(Double.toString((Math.round((rad_3)*10000))/10000.0));
							}else{
								rad_3=100;
							}
						}
					}else{
						fl_1=(n-1)/(1.525-1)*f_1;
						double fl_1_s=fl_1/(1-mittend*0.001/n*fl_1);
						fl_2=sph-fl_1_s;
						txt_glasrechner_f1_real_out.setText(Double.toString((Math.round((fl_1)*10000))/10000.0));
						txt_F1_real.setText(Html.fromHtml("F<sub><small>1<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
						txt_glasrechner_f2_real_out.setText(Double.toString((Math.round((fl_2)*10000))/10000.0));
						txt_F2_real.setText(Html.fromHtml("F<sub><small>2<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
						txt_glasrechner_hs1_out.setText(Double.toString((Math.round((fl_2+fl_1_s)*10000))/10000.0));
						rad_1=((n-1)*1000)/fl_1;
						rad_2=((1-n)*1000)/fl_2;
						txt_glasrechner_r1_out.setText(Double.toString((Math.round((rad_1)*10000))/10000.0));
						txt_glasrechner_r2_out.setText(Double.toString((Math.round((rad_2)*10000))/10000.0));
						if(cyl!=0){
							fl_3=(sph+cyl)-fl_1_s;
							txt_glasrechner_f3_real_out.setText(Double.toString((Math.round((fl_3)*10000))/10000.0));
							txt_F3_real.setText(Html.fromHtml("F<sub><small>3<sub><small>"+Double.toString(Math.round((n*1000))/1000.0)+"</small></sub></small></sub>:"));
							txt_glasrechner_hs2_out.setText(Double.toString((Math.round((fl_3+fl_1_s)*10000))/10000.0));
							rad_3=((1-n)*1000)/fl_3;
							txt_glasrechner_r3_out.setText(Double.toString((Math.round((rad_3)*10000))/10000.0));
						}else{
							rad_3=100;
						}
					}
				}
				
				// One list of chart points per quantity and meridian. The HS2 lists stay empty
				// when cyl is 0, and in that case they are never added to a chart.
				ArrayList<Entry> HS1refra = new ArrayList<>();
				ArrayList<Entry> HS2refra = new ArrayList<>();
				ArrayList<Entry> HS1asti = new ArrayList<>();
				ArrayList<Entry> HS2asti = new ArrayList<>();
				ArrayList<Entry> HS1vz = new ArrayList<>();
				ArrayList<Entry> HS2vz = new ArrayList<>();
				
				// The text columns are built as HTML strings, one "<br>"-terminated row per angle,
				// and rendered later with Html.fromHtml.
				String vzurHS1 = "", vzurHS2= "", astiurHS1= "", astiurHS2= "", refraurHS1 = "", refraurHS2 = "", Winkel = "";
				String wert;
				// beim Winkel 0 wird mit 0.001° gerechnet
				double winkel=Math.toRadians(0.001);
				// winkel0 and winkel0_3 are replaced in the first pass by the exit angle traced at
				// the start angle, and serve as the reference for the distortion.
				double winkel0=0.001;
				double winkel0_3=0.001;
				
				// One row for each angle 0, abstufung, 2*abstufung, and so on, up to sehwinkel.
				// Example: sehwinkel=30, step=5 gives 7 rows; step=7 gives 0, 7, 14, 21 and 28,
				// and 30 is never reached.
				for (int i=0; i<=sehwinkel; i=i+abstufung){		
					Winkel=Winkel+Integer.toString(i)+" ° <br>";
					// The ray meets the rad_2 surface first. alpha_2 is the sine of the angle of
					// incidence for a ray at angle winkel through the point at distance b. Snell's
					// law with 1/n gives the refracted sine beta_2, and the ray's new direction is
					// winkel2_rad_neu.
					double alpha_2 = ((b-rad_2)/rad_2)*Math.sin(winkel);
					double n_kehr = 1/n;
					double beta_2 = n_kehr*alpha_2;
					double alpha_2_rad = Math.asin(alpha_2);
					double beta_2_rad = Math.asin(beta_2);
					double winkel2_rad = winkel+alpha_2_rad;
					double winkel2_rad_neu = winkel2_rad-beta_2_rad;
					// This gives the sine of incidence at the rad_1 surface, reached after the
					// centre thickness mittend, and beta_1_rad refracts out of the glass with the
					// factor n. winkel1_rad_neu is the ray's angle after leaving the lens.
					double alpha_1 = (mittend+(beta_2/Math.sin(winkel2_rad_neu)+1)*rad_2-rad_1)/rad_1*Math.sin(winkel2_rad_neu);
					double alpha_1_rad = Math.asin(alpha_1);
					double beta_1 = n/1;
					double beta_1_rad = Math.asin(alpha_1*beta_1);
					double winkel1_rad = winkel2_rad_neu+alpha_1_rad;
					double winkel1_rad_neu = winkel1_rad-beta_1_rad;
					if (i==0){						
						winkel0=winkel1_rad_neu;
					}
					// s_0 is scaled by 1000 so that it matches the millimetre radii;
					// s_0_dpt=1000/s_0_mm then returns it in dioptres. The default -1000 gives
					// -0.001.
					double s_0_mm = s_0*1000;
					// The terms that follow carry two vergences along the traced ray through both
					// surfaces, each with its own cosine factors. The surfaces are separated by
					// the oblique path varo2_2. v_u_0 is the distance from the exit point,
					// measured against b, at which the two image positions are converted to
					// dioptres.
					double varo1_kr1 = ((Math.cos(alpha_1_rad)*n-Math.cos(beta_1_rad))/rad_1);
					double varo1_brech = Math.cos(beta_1_rad)*Math.cos(beta_1_rad)/s_0_mm;
					double varo2_kr1 = ((Math.cos(alpha_1_rad)*n*Math.cos(alpha_1_rad))/(varo1_kr1+varo1_brech));
					double s_0_kehr = 1/s_0_mm;
					double varo2_kr2 = (1-Math.cos(winkel1_rad))*rad_1;
					double varo2_2 = (mittend+(1-Math.cos(winkel2_rad))*rad_2-varo2_kr2)/Math.cos(winkel2_rad_neu);
					double varu2_kr1 = ((Math.cos(alpha_2_rad)-Math.cos(beta_2_rad)*n)/rad_2);
					double varu2_brech = Math.cos(beta_2_rad)*n*Math.cos(beta_2_rad)/(varo2_kr1-varo2_2);
					double varu1_kr1 = ((Math.cos(alpha_2_rad)*Math.cos(alpha_2_rad))/(varu2_kr1+varu2_brech));
					double v_u_0 = ((Math.sin(winkel2_rad)/(Math.sin(winkel))*rad_2)-b);
					double refrao1 = 1000/(varu1_kr1-v_u_0);
					double refrao2 = 1000/(1/(varu2_kr1+(n/(n/(varo1_kr1+s_0_kehr)-varo2_2)))-v_u_0);
					// refrao1 and refrao2 are the two powers found along the oblique ray; their
					// mean is the power of the row, and their difference below is the astigmatism.
					double refrao = (refrao1+refrao2)*0.5;
					
					// Astigmatismus
					double asti = refrao1-refrao2;
					// Values are shown to four decimals. If the string is longer than 10
					// characters, for example "-123456.1234", it is reformatted as "%6.4e", giving
					// "-1.2346e+05"; the replace turns a locale comma into a dot.
					wert = Double.toString(Math.round(asti*10000)/10000.0);
					if (wert.length()>10){
							wert = String.format("%6.4e", asti).replace(",", ".");
					}
					astiurHS1 = astiurHS1 + wert + " dpt<br>";
					// The chart x value is the whole-degree angle i; the double is narrowed to
					// float through its string form.
					HS1asti.add(new Entry(i, Float.parseFloat(String.valueOf(asti))));
					
					//refraktionsfehler
					double s_0_dpt = 1000/s_0_mm;
					// The error is the mean power minus the target sph and minus s_0_dpt, so at
					// the start angle it shows how far the traced lens departs from the requested
					// value.
					double refra = refrao-sph-s_0_dpt;
					wert = Double.toString(Math.round(refra*10000)/10000.0);
					if (wert.length()>10){
							wert = String.format("%6.4e", refra).replace(",", ".");
					}
					refraurHS1 = refraurHS1 + wert + " dpt<br>";	
					HS1refra.add(new Entry(i, Float.parseFloat(String.valueOf(refra))));
					
					// Verzeichnung
					double vz = Math.tan(winkel)/Math.tan(winkel1_rad_neu)/(Math.tan(Math.toRadians(0.001))/Math.tan(winkel0))*100-100;
					wert = Double.toString(Math.round(vz*100)/100.0);
					if (wert.length()>10){
							wert = String.format("%6.4e", vz).replace(",", ".");
					}
					vzurHS1 = vzurHS1 + wert + " %<br>";
					HS1vz.add(new Entry(i, Float.parseFloat(String.valueOf(vz))));			
					
					// Repeats the trace for the second meridian with rad_3 in place of rad_2,
					// sharing rad_1, mittend, b and n. Its target is sph+cyl.
					if(cyl!=0){
						//fuer hs2
						double alpha_2_3 = (((b-rad_3)/rad_3)*Math.sin(winkel));
						double beta_2_3 = n_kehr*alpha_2_3;
						double alpha_2_3_rad = Math.asin(alpha_2_3);
						double beta_2_3_rad = Math.asin(beta_2_3);
						double winkel2_3_rad = winkel+alpha_2_3_rad;
						double winkel2_3_rad_neu = winkel2_3_rad-beta_2_3_rad;
						double alpha_1_3 = (mittend+rad_3*(beta_2_3/Math.sin(winkel2_3_rad_neu)+1)-rad_1)/rad_1*Math.sin(winkel2_3_rad_neu);
						double alpha_1_3_rad = Math.asin(alpha_1_3);
						double beta_1_rad_3 = Math.asin(beta_1*alpha_1_3);
						double winkel1_rad_3 = winkel2_3_rad_neu+alpha_1_3_rad;
						double winkel1_rad_3_neu = winkel1_rad_3-beta_1_rad_3;
						if (i==0){						
							winkel0_3=winkel1_rad_3_neu;
						}						
						double varo1_kr1_3 = ((Math.cos(alpha_1_3_rad)*n-Math.cos(beta_1_rad_3))/rad_1);
						double varo1_brech_3 = Math.cos(beta_1_rad_3)*Math.cos(beta_1_rad_3)/s_0_mm;
						double varo2_kr1_3 = ((Math.cos(alpha_1_3_rad)*n*Math.cos(alpha_1_3_rad))/(varo1_kr1_3+varo1_brech_3));
						double varo2_kr2_3 = (1-Math.cos(winkel1_rad_3))*rad_1;
						double varo2_2_3 = (mittend+(1-Math.cos(winkel2_3_rad))*rad_3-varo2_kr2_3)/Math.cos(winkel2_3_rad_neu);
						double varu2_kr1_3 = ((Math.cos(alpha_2_3_rad)-Math.cos(beta_2_3_rad)*n)/rad_3);
						double varu2_brech_3 = Math.cos(beta_2_3_rad)*n*Math.cos(beta_2_3_rad)/(varo2_kr1_3-varo2_2_3);
						double varu1_kr1_3 = ((Math.cos(alpha_2_3_rad)*Math.cos(alpha_2_3_rad))/(varu2_kr1_3+varu2_brech_3));
						double v_u_0_3 = (((Math.sin(winkel2_3_rad))/(Math.sin(winkel))*rad_3)-b);
						double refra1_3 = (1000/(varu1_kr1_3-v_u_0_3));
						double refra2_3 = 1000/(1/(varu2_kr1_3+(n/(n/(varo1_kr1_3+s_0_kehr)-varo2_2_3)))-v_u_0_3);
						double refra_3 = (refra1_3+refra2_3)*0.5;
						
						// Astigmatismus
						double asti2 = refra1_3-refra2_3;
						wert = Double.toString(Math.round(asti2*10000)/10000.0);
						if (wert.length()>10){
							wert = String.format("%6.4e", asti2).replace(",", ".");
						}
						astiurHS2 = astiurHS2 + wert + " dpt<br>";
						HS2asti.add(new Entry(i, Float.parseFloat(String.valueOf(asti2))));	
						
						//refraktionsfehler
						double refra2 = refra_3-(sph+cyl)-s_0_dpt;
						wert = Double.toString(Math.round(refra2*10000)/10000.0);
						if (wert.length()>10){
								wert = String.format("%6.4e", refra2).replace(",", ".");
						}
						refraurHS2 = refraurHS2 + wert + " dpt<br>";
						HS2refra.add(new Entry(i, Float.parseFloat(String.valueOf(refra2))));
						
						// Verzeichnung
						double vz2 = Math.tan(winkel)/Math.tan(winkel1_rad_3_neu)/(Math.tan(Math.toRadians(0.001))/Math.tan(winkel0_3))*100-100;
						wert = Double.toString(Math.round(vz2*100)/100.0);
						if (wert.length()>10){
							wert = String.format("%6.4e", vz2).replace(",", ".");
						}
						vzurHS2 = vzurHS2 + wert + " %<br>";
						HS2vz.add(new Entry(i, Float.parseFloat(String.valueOf(vz2))));
					}					
					// After row 0 (0.001°), the angles are exact whole degrees. The value is set
					// for the next pass, so the last assignment is never used.
					winkel = Math.toRadians(i+abstufung);
				}
				// Each chart takes a list of data sets. The HS1 set is always present, and the HS2
				// set only when cyl is not 0.
				ArrayList<ILineDataSet> HS1refra_ges = new ArrayList<>();
				ArrayList<ILineDataSet> HS1asti_ges = new ArrayList<>();
				ArrayList<ILineDataSet> HS1vz_ges = new ArrayList<>();
				LineDataSet HS1R = new LineDataSet(HS1refra, "HS1");
				HS1R.setDrawCircles(false);
				HS1R.setDrawValues(false);
				// HS1 is drawn orange and HS2 blue in all three charts; circles, values and
				// highlighting are switched off so that only the curves show.
				HS1R.setColor(Color.rgb(255, 127, 0));
				HS1R.setHighlightEnabled(false);
				HS1R.setLineWidth(1f);

				if (cyl!=0) {
					LineDataSet HS2R = new LineDataSet(HS2refra, "HS2");
					HS2R.setDrawCircles(false);
					HS2R.setDrawValues(false);
					HS2R.setColor(Color.rgb(30,144,255));
					HS2R.setHighlightEnabled(false);
					HS2R.setLineWidth(1f);
					// HS2 is added before HS1, so HS1 is drawn on top where the curves overlap.
					HS1refra_ges.add(HS2R);
				}
				HS1refra_ges.add(HS1R);
				LineData LD1_R = new LineData(HS1refra_ges);
				lc_glasrechner_refra_out.setData(LD1_R);
				// Limits the visible x range to sehwinkel degrees, matching the traced angle
				// range.
				lc_glasrechner_refra_out.setVisibleXRangeMaximum(sehwinkel);
				lc_glasrechner_refra_out.getDescription().setText("Refraktionsfehler");
				lc_glasrechner_refra_out.getDescription().setTextColor(Color.rgb(255,255,255));
				lc_glasrechner_refra_out.getDescription().setTextSize(9);
				lc_glasrechner_refra_out.getLegend().setTextColor(Color.rgb(255,255,255));
				// A white zero line. The one LimitLine object is added to the right axis of all
				// three charts, so changing it affects every chart.
				LimitLine LL_ref = new LimitLine(0f);
				LL_ref.setLineColor(Color.rgb(255,255,255));
				LL_ref.setLineWidth(1f);
				XAxis XA_r = lc_glasrechner_refra_out.getXAxis();
				XA_r.setPosition(XAxis.XAxisPosition.BOTTOM);
				XA_r.setTextColor(Color.rgb(255,255,255));
				XA_r.setDrawLabels(true);
				YAxis YA_l_r = lc_glasrechner_refra_out.getAxisLeft();
				// Only the right axis shows labels; the left one is switched off so the scale is
				// not printed twice.
				YA_l_r.setEnabled(false);
				YAxis YA_r_r = lc_glasrechner_refra_out.getAxisRight();
				YA_r_r.setTextColor(Color.rgb(255,255,255));
				YA_r_r.setDrawLabels(true);
				YA_r_r.addLimitLine(LL_ref);
				YA_r_r.setDrawLimitLinesBehindData(true);				
				// Forces a redraw with the new data; without it the chart can keep showing the
				// previous run.
				lc_glasrechner_refra_out.invalidate();

				LineDataSet HS1A = new LineDataSet(HS1asti, "HS1");
				HS1A.setDrawCircles(false);
				HS1A.setDrawValues(false);
				HS1A.setColor(Color.rgb(255, 127, 0));
				HS1A.setHighlightEnabled(false);
				HS1A.setLineWidth(1f);
				if(cyl!=0){
					LineDataSet HS2A = new LineDataSet(HS2asti, "HS2");
					HS2A.setDrawCircles(false);
					HS2A.setDrawValues(false);
					HS2A.setColor(Color.rgb(30,144,255));
					HS2A.setHighlightEnabled(false);
					HS2A.setLineWidth(1f);
					HS1asti_ges.add(HS2A);
				}
				HS1asti_ges.add(HS1A);
				LineData LD1_A = new LineData(HS1asti_ges);
				lc_glasrechner_asti_out.setData(LD1_A);
				lc_glasrechner_asti_out.setVisibleXRangeMaximum(sehwinkel);
				lc_glasrechner_asti_out.getDescription().setText("Astigmatismus");
				lc_glasrechner_asti_out.getDescription().setTextColor(Color.rgb(255,255,255));
				lc_glasrechner_asti_out.getDescription().setTextSize(9);
				lc_glasrechner_asti_out.getLegend().setTextColor(Color.rgb(255,255,255));
				LL_ref.setLineColor(Color.rgb(255,255,255));
				LL_ref.setLineWidth(1f);
				XAxis XA_a = lc_glasrechner_asti_out.getXAxis();
				XA_a.setPosition(XAxis.XAxisPosition.BOTTOM);
				XA_a.setTextColor(Color.rgb(255,255,255));
				XA_a.setDrawLabels(true);
				YAxis YA_l_a = lc_glasrechner_asti_out.getAxisLeft();
				YA_l_a.setEnabled(false);
				YAxis YA_r_a = lc_glasrechner_asti_out.getAxisRight();
				YA_r_a.setTextColor(Color.rgb(255,255,255));
				YA_r_a.setDrawLabels(true);
				YA_r_a.addLimitLine(LL_ref);
				YA_r_a.setDrawLimitLinesBehindData(true);				
				lc_glasrechner_asti_out.invalidate();

				LineDataSet HS1V = new LineDataSet(HS1vz, "HS1");
				HS1V.setDrawCircles(false);
				HS1V.setDrawValues(false);
				HS1V.setColor(Color.rgb(255, 127, 0));
				HS1V.setHighlightEnabled(false);
				HS1V.setLineWidth(1f);
				if(cyl!=0){
					LineDataSet HS2V = new LineDataSet(HS2vz, "HS2");
					HS2V.setDrawCircles(false);
					HS2V.setDrawValues(false);
					HS2V.setColor(Color.rgb(30,144,255));
					HS2V.setHighlightEnabled(false);
					HS2V.setLineWidth(1f);
					HS1vz_ges.add(HS2V);
				}
				HS1vz_ges.add(HS1V);				
				LineData LD1_V = new LineData(HS1vz_ges);											
				lc_glasrechner_vz_out.setData(LD1_V);
				lc_glasrechner_vz_out.setVisibleXRangeMaximum(sehwinkel);
				lc_glasrechner_vz_out.getDescription().setText("Verzeichnung");
				lc_glasrechner_vz_out.getDescription().setTextColor(Color.rgb(255,255,255));
				lc_glasrechner_vz_out.getDescription().setTextSize(9);
				lc_glasrechner_vz_out.getLegend().setTextColor(Color.rgb(255,255,255));
				LL_ref.setLineColor(Color.rgb(255,255,255));
				LL_ref.setLineWidth(1f);
				XAxis XA_v = lc_glasrechner_vz_out.getXAxis();
				XA_v.setPosition(XAxis.XAxisPosition.BOTTOM);
				XA_v.setTextColor(Color.rgb(255,255,255));
				XA_v.setDrawLabels(true);
				YAxis YA_l_v = lc_glasrechner_vz_out.getAxisLeft();
				YA_l_v.setEnabled(false);
				YAxis YA_r_v = lc_glasrechner_vz_out.getAxisRight();
				YA_r_v.setTextColor(Color.rgb(255,255,255));
				YA_r_v.setDrawLabels(true);
				YA_r_v.addLimitLine(LL_ref);
				YA_r_v.setDrawLimitLinesBehindData(true);				
				lc_glasrechner_vz_out.invalidate();

				// The angle column is the same for all three tables, so one string serves all
				// three.
				txt_glasrechner_grad_refra_out.setText(Html.fromHtml(Winkel));
				txt_glasrechner_grad_asti_out.setText(Html.fromHtml(Winkel));
				txt_glasrechner_grad_vz_out.setText(Html.fromHtml(Winkel));

				txt_glasrechner_refra_hs1_out.setText(Html.fromHtml(refraurHS1));
				txt_glasrechner_asti_hs1_out.setText(Html.fromHtml(astiurHS1));
				txt_glasrechner_vz_hs1_out.setText(Html.fromHtml(vzurHS1));

				// Randdicken, Volumen, Gewicht und Bauhöhe
				double halb=(d/2);
				double pfeil_1=((1-Math.sqrt(1-(Math.pow(halb,2.0)/Math.pow(rad_1, 2.0))))*rad_1);
				double pfeil_2=((1-Math.sqrt(1-(Math.pow(halb,2.0)/Math.pow(rad_2, 2.0))))*rad_2);
				// rest is the thickness left under the front sag. randdicke_2 adds the back sag,
				// giving the edge thickness of the first meridian. Negative example: mittend=1.2,
				// pfeil_1 about 3.474, pfeil_2 about 5.082, so the edge is about 2.81.
				double rest=mittend-pfeil_1;
				double randdicke_2=rest+pfeil_2;
				double pfeil_1_anteil=rad_1-pfeil_1/3;
				// Cylinder of radius halb at the edge thickness, plus the front cap π·h²·(r−h/3),
				// minus the back cap. This is the standard spherical-cap volume using the sag as
				// h.
				double volumen=(Math.pow(halb, 2.0)*randdicke_2+Math.pow(pfeil_1, 2.0)*pfeil_1_anteil-Math.pow(pfeil_2, 2.0)*(rad_2-pfeil_2/3))*Math.PI;
				if(cyl!=0){
					double pfeil_3=rad_3*(1-Math.sqrt(1-(Math.pow(halb,2.0)/Math.pow(rad_3, 2.0))));
					double randdicke_3=rest+pfeil_3;
					txt_glasrechner_dr3_out.setText(Double.toString(Math.round((randdicke_3)*10000)/10000.0));
					// With cyl not 0, the volume is the mean of the two meridians' volumes, each
					// computed as if the whole lens had that meridian; /1000 scales the millimetre
					// result down, as in the cyl 0 case.
					double volumen_ges=(volumen+(Math.pow(halb, 2.0)*randdicke_3+Math.pow(pfeil_1, 2.0)*pfeil_1_anteil-Math.pow(pfeil_3, 2.0)*(rad_3-pfeil_3/3))*Math.PI)/2/1000;
					txt_glasrechner_volumen_out.setText(Double.toString(Math.round((volumen_ges)*100)/100.0));
					// Weight is volume times rho, rounded to two decimals.
					txt_glasrechner_gewicht_out.setText(Double.toString(Math.round((volumen_ges*rho)*100)/100.0));
					// The height is the front sag plus the thicker of the two edges, so it covers
					// the meridian that protrudes more.
					if (randdicke_2 > randdicke_3) {
						txt_glasrechner_bauhoehe_out.setText(Double.toString(Math.round((pfeil_1+randdicke_2)*100)/100.0));
					} else {
						txt_glasrechner_bauhoehe_out.setText(Double.toString(Math.round((pfeil_1+randdicke_3)*100)/100.0));
					}										
				}else{
					txt_glasrechner_bauhoehe_out.setText(Double.toString(Math.round((pfeil_1+randdicke_2)*100)/100.0));
					double volumen_cm3=volumen/1000;
					txt_glasrechner_volumen_out.setText(Double.toString(Math.round((volumen_cm3)*100)/100.0));
					txt_glasrechner_gewicht_out.setText(Double.toString(Math.round((volumen_cm3*rho)*100)/100.0));						
				}
				txt_glasrechner_dr2_out.setText(Double.toString((Math.round((randdicke_2)*10000))/10000.0));
				// The HS2 texts and their labels are only filled and shown when a second meridian
				// exists; otherwise they stay hidden from the start of the click.
				if(cyl!=0){
					txt_glasrechner_refra_hs2_out.setText(Html.fromHtml(refraurHS2));
					txt_glasrechner_asti_hs2_out.setText(Html.fromHtml(astiurHS2));
					txt_glasrechner_vz_hs2_out.setText(Html.fromHtml(vzurHS2));
					txt_HS2_wunsch.setVisibility(View.VISIBLE);
					txt_glasrechner_hs2_out_einheit.setVisibility(View.VISIBLE);
					txt_F3_real.setVisibility(View.VISIBLE);
					txt_glasrechner_f3_real_out_einheit.setVisibility(View.VISIBLE);
					txt_R3.setVisibility(View.VISIBLE);				
					txt_glasrechner_r3_out_einheit.setVisibility(View.VISIBLE);
					txt_DR3.setVisibility(View.VISIBLE);
					txt_glasrechner_dr3_out_einheit.setVisibility(View.VISIBLE);
					txt_glasrechner_hs2_refra.setVisibility(View.VISIBLE);
					txt_glasrechner_hs2_asti.setVisibility(View.VISIBLE);
					txt_glasrechner_hs2_vz.setVisibility(View.VISIBLE);
					txt_glasrechner_hs2_out.setVisibility(View.VISIBLE);
					txt_glasrechner_f3_real_out.setVisibility(View.VISIBLE);
					txt_glasrechner_r3_out.setVisibility(View.VISIBLE);
					txt_glasrechner_dr3_out.setVisibility(View.VISIBLE);
					txt_glasrechner_refra_hs2_out.setVisibility(View.VISIBLE);
					txt_glasrechner_asti_hs2_out.setVisibility(View.VISIBLE);
					txt_glasrechner_vz_hs2_out.setVisibility(View.VISIBLE);
				}
				// The WKN outputs appear only with tool index checked. The F3 WKN view also needs
				// cyl not 0, because its value is only written in that case.
				if(cb_glasrechner_werkzeugindex.isChecked()){
					txt_F2_wkn.setVisibility(View.VISIBLE);
					txt_glasrechner_f2_wkn_out.setVisibility(View.VISIBLE);
					txt_glasrechner_f2_wkn_out_einheit.setVisibility(View.VISIBLE);
					if(cyl!=0){
						txt_F3_wkn.setVisibility(View.VISIBLE);
						txt_glasrechner_f3_wkn_out.setVisibility(View.VISIBLE);
						txt_glasrechner_f3_wkn_out_einheit.setVisibility(View.VISIBLE);
					}
				}									
			}
		});
	}
}
