/*
 * Builds an input form at runtime for tracing one meridional ray exactly through a chain of
 * spherical refracting surfaces, and runs the trace when the button is pressed. The surface count
 * comes from the launching intent. Each surface gets a block of six EditTexts whose view IDs step
 * by six, and the click handler finds the inputs again by recomputing those IDs. The trace visits
 * the surfaces in order, carrying the ray's distance, angle, refractive index and a running
 * magnification product in activity fields from one surface to the next. Per-surface intermediate
 * values go to one text view, and the final s', u' and three magnifications go to another.
 */
package de.TallaNor.OptikFormelrechner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class Exaktes_Raytracing_Berechnung extends InsetAwareActivity {

	/**
	 * These fields are filled by findViewById inside onClick and are separate from the same-named
	 * locals created in onCreate. In onClick they map to the per-surface IDs as B1=i, B1_1=i+1,
	 * B2=i+2, B3=i+3, B4=i+4, B5=i+5, so the field B2 holds n1, not u1.
	 */
	EditText B1, B1_1, B2, B3, B4, B5, VN1, VNM1, Z1, Z2, Z3, Z4;
	/**
	 * Of these, U1_1 (current ray angle in degrees), A (next surface's s, and after the last
	 * surface the final s'), B (index of the medium the ray is in) and Vgr (running magnification
	 * product) carry state between loop iterations.
	 */
	double U1_1,A,B,S_1,f_1,SinE1,Y,SinE1_1,f,S_2,S,D,E,S1,S2,R1,C,D1,D2,Z_A,Z_B,N1,N2,N5,D_Ges,sH_1,sH,knoten_1,knoten,Z_R1,Z_N1,Z_N2,Z_D,Vgr,Vgr_N1,Vgr_Nm1,Vgr_T,Vgr_W,Z_S_1;
	String formation;
	TextView Ausgabe,Ausgabe_zwischenergebnisse;
	/**
	 * Used as the owner of every AlertDialog built in the click handler.
	 */
	final Context context = this;
	/**
	 * Holds the view ID of the intermediate-results TextView, so onClick can look it up again.
	 */
	int zwischenspeicher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exaktes_raytracing_berechnung);
		Intent kommend = getIntent();
		// The surface count must arrive as a decimal string under "datenpaket3"; Integer.parseInt
		// throws NumberFormatException on null or non-numeric text.
		Bundle location = kommend.getExtras();
		//noinspection ConstantConditions
		int Flaechen = Integer.parseInt(location.getString("datenpaket3"));
		ScrollView layout2 = new ScrollView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// A single LayoutParams instance is shared by every input field, giving each one the same
		// 200 px left margin.
		LinearLayout.LayoutParams Zeug = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Zeug.setMargins(200, 0, 0, 0);
		layout2.addView(layout);
		// i is the first view ID of the current surface's block and advances by six. For 3
		// surfaces the blocks are IDs 1–6, 7–12 and 13–18, but only 1–6, 10–12 and 16–17 are
		// attached, because later surfaces show only n, r and, when not last, d.
		for (int e=0,i=1; e<Flaechen; e++) {
			TextView Flaechennummer = new TextView(this);
			Flaechennummer.setPadding(20, 0, 0, 0);
			Flaechennummer.setLines(3);
			Flaechennummer.setGravity(Gravity.CENTER_VERTICAL);
			Flaechennummer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			TextView s1 = new TextView(this);
			s1.setPadding(100, 0, 0, 5);
			TextView u1 = new TextView(this);
			u1.setPadding(100, 0, 0, 5);
			TextView N1 = new TextView(this);
			N1.setPadding(100, 0, 0, 5);
			TextView N2 = new TextView(this);
			N2.setPadding(100, 0, 0, 5);
			TextView R1 = new TextView(this);
			R1.setPadding(100, 0, 0, 5);
			TextView D1 = new TextView(this);
			D1.setPadding(100, 0, 0, 5);
			TextView Flaechenabstand = new TextView(this);
			Flaechenabstand.setLines(3);
			Flaechenabstand.setPadding(20, 0, 0, 0);
			Flaechenabstand.setGravity(Gravity.CENTER_VERTICAL);
			Flaechenabstand.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			// All six fields are created on every pass so the ID stride stays fixed. For e>0,
			// fields B1–B3 are never added to the layout, so findViewById cannot return them.
			final EditText B1 = new EditText(this);
			//noinspection ResourceType
			B1.setLayoutParams(Zeug);
			B1.setPadding(20, 0, 20, 20);
			B1.setEms(4);
			B1.setGravity(Gravity.CENTER);
			// s, u and r (B1, B2, B5) accept a sign, while n and d (B3, B4, B6) are unsigned. The
			// matching checks in onClick test fewer cases for n and d.
			B1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			B1.setId(i);
			final EditText B2 = new EditText(this);
			//noinspection ResourceType
			B2.setLayoutParams(Zeug);
			B2.setPadding(20, 0, 20, 20);
			B2.setEms(4);
			B2.setGravity(Gravity.CENTER);
			B2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			B2.setId(i + 1);
			final EditText B3 = new EditText(this);
			//noinspection ResourceType
			B3.setLayoutParams(Zeug);
			B3.setPadding(20, 0, 20, 20);
			B3.setEms(4);
			B3.setGravity(Gravity.CENTER);
			B3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			B3.setId(i + 2);
			final EditText B4 = new EditText(this);
			//noinspection ResourceType
			B4.setLayoutParams(Zeug);
			B4.setPadding(20, 0, 20, 20);
			B4.setEms(4);
			B4.setGravity(Gravity.CENTER);
			B4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			B4.setId(i + 3);
			final EditText B5 = new EditText(this);
			//noinspection ResourceType
			B5.setLayoutParams(Zeug);
			B5.setPadding(20, 0, 20, 20);
			B5.setEms(4);
			B5.setGravity(Gravity.CENTER);
			B5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			B5.setId(i + 4);
			final EditText B6 = new EditText(this);
			//noinspection ResourceType
			B6.setLayoutParams(Zeug);
			B6.setPadding(20, 0, 20, 20);
			B6.setEms(4);
			B6.setGravity(Gravity.CENTER);
			B6.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			B6.setId(i + 5);
			Flaechennummer.setText("Fläche: " + (e + 1));
			// s1, u1 and n1 are entered only once, for the first surface, so their labels are
			// filled only when e is 0.
			if (e == 0) {
				//noinspection deprecation
				s1.setText(Html.fromHtml("s<sub><small>" + (e + 1) + "</small></sub> [mm]"));
			}
			if (e == 0) {
				//noinspection deprecation
				u1.setText(Html.fromHtml("u<sub><small>" + (e + 1) + "</small></sub> [°]"));
			}
			if (e == 0) {
				//noinspection deprecation
				N1.setText(Html.fromHtml("n<sub><small>" + (e + 1) + "</small></sub>"));
			}
			//noinspection deprecation
			N2.setText(Html.fromHtml("n<sub><small>" + (e + 2) + "</small></sub>"));
			//noinspection deprecation
			R1.setText(Html.fromHtml("r<sub><small>" + (e + 1) + "</small></sub> [mm]"));
			//noinspection deprecation
			D1.setText(Html.fromHtml("d<sub><small>" + (e + 1) + "</small></sub> [mm]"));
			Flaechenabstand.setText("Abstand zwischen Fläche " + (e + 1) + " & " + (e + 2));
			layout.addView(Flaechennummer);
			if (e == 0) {
				layout.addView(s1);
				layout.addView(B1);
				layout.addView(u1);
				layout.addView(B2);
				layout.addView(N1);
				layout.addView(B3);
			}
			layout.addView(N2);
			layout.addView(B4);
			layout.addView(R1);
			layout.addView(B5);
			// The last surface has no following gap, so no distance field is shown for it.
			if (e < Flaechen - 1) {
				layout.addView(Flaechenabstand);
				layout.addView(D1);
				layout.addView(B6);
			}
			i = i + 6;
		}
		Button Hinzufuegen = new Button(this);
		Hinzufuegen.setText("Berechnen");
		Hinzufuegen.setAllCaps(false);
		layout.addView(Hinzufuegen);
		final TextView Ausgabe = new TextView(this);
		Ausgabe.setText("");
		Ausgabe.setId(0);
		Ausgabe.setVisibility(View.GONE);
		Ausgabe.setWidth(200);
		Ausgabe.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		Ausgabe.setPadding(100, 50, 0, 50);
		layout.addView(Ausgabe);
		final TextView Ausgabe_zwischenergebnis = new TextView(this);
		// For 3 surfaces this is 19, one past the last surface block's IDs (13–18), so it cannot
		// collide with an input.
		zwischenspeicher = Flaechen * 6 + 1; // Die Zahl gibts an, auf welche ID das Element gespeichert werden soll. Ist immer Flaechenzahl mal 6 plus eins
		Ausgabe_zwischenergebnis.setId(zwischenspeicher);
		// One header line plus three lines (s', u', next s) per surface except the last: 3
		// surfaces give 1+6 = 7 lines.
		Ausgabe_zwischenergebnis.setMaxLines(Flaechen * 3 - 2);
		Ausgabe_zwischenergebnis.setPadding(15, 0, 0, 15);
		Ausgabe_zwischenergebnis.setVisibility(View.GONE);
		Ausgabe_zwischenergebnis.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		layout.addView(Ausgabe_zwischenergebnis);
		// Replaces the XML layout set above with the scroll view built here.
		setContentView(layout2);
		Hinzufuegen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Ausgabe.setVisibility(View.VISIBLE); // Die Ausgabe soll sichtbar gemacht werden
				f_1 = 1;
				if (Flaechen>1){
					//noinspection deprecation,ResourceType
					Ausgabe_zwischenergebnis.setVisibility(View.VISIBLE);
					// The header is singular for exactly one intermediate block (two surfaces) and
					// plural otherwise.
					if (Flaechen==2)
						formation = "Zwischenergebnis: <br>";
					else
						formation = "Zwischenergebnisse: <br>";
				}
				// Mirrors the ID stride used in onCreate, so i again points at the first ID of
				// surface e's block.
				for (int e = 0, i = 1; e < Flaechen; e++) {
					if (e == 0) {
						B1 = (EditText) findViewById(i);
						String testB1 = B1.getText().toString();
						// Rejects only an empty field, a lone sign or point, or a sign and a point. The
						// alert names the field, the calculation stops, and both outputs are hidden
						// again.
						if (testB1.equals("") || testB1.equals(".") || testB1.equals("-") || testB1.equals("+") || testB1.equals("-.") || testB1.equals("+.")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
							alertDialog.setTitle("Leeres Feld!");
							//noinspection deprecation
							alertDialog.setMessage(Html.fromHtml("s<sub><small>" + (e + 1) + "</small></sub> ist leer<br>"));
							alertDialog.setNeutralButton("OK", null);
							alertDialog.create().show();
							Ausgabe.setVisibility(View.GONE);
							//noinspection deprecation,ResourceType
							Ausgabe_zwischenergebnis.setVisibility(View.GONE); // Zwischenergebnis soll nicht mehr sichtbar sein
							return;
						}
						// Parsing happens only after the text check passed, but input such as "1e"
						// would still throw NumberFormatException.
						final double s1new = Double.parseDouble(B1.getText().toString());
						B1_1 = (EditText) findViewById(i + 1);
						String testB1_1 = B1_1.getText().toString();
						if (testB1_1.equals("") || testB1_1.equals(".") || testB1_1.equals("-") || testB1_1.equals("+") || testB1_1.equals("-.") || testB1_1.equals("+.")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
							alertDialog.setTitle("Leeres Feld!");
							//noinspection deprecation
							alertDialog.setMessage(Html.fromHtml("u<sub><small>" + (e + 1) + "</small></sub> ist leer<br>"));
							alertDialog.setNeutralButton("OK", null);
							alertDialog.create().show();
							Ausgabe.setVisibility(View.GONE);
							//noinspection deprecation,ResourceType
							Ausgabe_zwischenergebnis.setVisibility(View.GONE); // Zwischenergebnis soll nicht mehr sichtbar sein
							return;
						}
						final double u1new = Double.parseDouble(B1_1.getText().toString());
						// The n fields reject "", ".", "-" and "+" but not "-." or "+.", unlike
						// the s, u and r checks.
						B2 = (EditText) findViewById(i + 2);
						String testB2 = B2.getText().toString();
						if (testB2.equals("") || testB2.equals(".") || testB2.equals("-") || testB2.equals("+")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
							alertDialog.setTitle("Leeres Feld!");
							//noinspection deprecation
							alertDialog.setMessage(Html.fromHtml("n<sub><small>" + (e + 1) + "</small></sub> ist leer<br>"));
							alertDialog.setNeutralButton("OK", null);
							alertDialog.create().show();
							Ausgabe.setVisibility(View.GONE);
							//noinspection deprecation,ResourceType
							Ausgabe_zwischenergebnis.setVisibility(View.GONE); // Zwischenergebnis soll nicht mehr sichtbar sein
							return;
						}
						final double n1new = Double.parseDouble(B2.getText().toString());
						B3 = (EditText) findViewById(i + 3);
						String testB3 = B3.getText().toString();
						if (testB3.equals("") || testB3.equals(".") || testB3.equals("-") || testB3.equals("+")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
							alertDialog.setTitle("Leeres Feld!");
							//noinspection deprecation
							alertDialog.setMessage(Html.fromHtml("n<sub><small>" + (e + 2) + "</small></sub> ist leer<br>"));
							alertDialog.setNeutralButton("OK", null);
							alertDialog.create().show();
							Ausgabe.setVisibility(View.GONE);
							//noinspection deprecation,ResourceType
							Ausgabe_zwischenergebnis.setVisibility(View.GONE); // Zwischenergebnis soll nicht mehr sichtbar sein
							return;
						}
						final double n2new = Double.parseDouble(B3.getText().toString());
						B4 = (EditText) findViewById(i + 4);
						String testB4 = B4.getText().toString();
						if (testB4.equals("") || testB4.equals(".") || testB4.equals("-") || testB4.equals("+") || testB4.equals("-.") || testB4.equals("+.")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
							alertDialog.setTitle("Leeres Feld!");
							//noinspection deprecation
							alertDialog.setMessage(Html.fromHtml("r<sub><small>" + (e + 1) + "</small></sub> ist leer<br>"));
							alertDialog.setNeutralButton("OK", null);
							alertDialog.create().show();
							Ausgabe.setVisibility(View.GONE);
							//noinspection deprecation,ResourceType
							Ausgabe_zwischenergebnis.setVisibility(View.GONE); // Zwischenergebnis soll nicht mehr sichtbar sein
							return;
						}
						final double r1new = Double.parseDouble(B4.getText().toString());
						// Only non-last surfaces have a distance field at i+5. Its text is read
						// again after the surface is traced.
						if (e < Flaechen - 1) {
							B5 = (EditText) findViewById(i + 5);
							String testB5 = B5.getText().toString();
							if (testB5.equals("") || testB5.equals(".") || testB5.equals("-") || testB5.equals("+")) {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
								alertDialog.setTitle("Leeres Feld!");
								//noinspection deprecation
								alertDialog.setMessage(Html.fromHtml("d<sub><small>" + (e + 1) + "</small></sub> ist leer<br>"));
								alertDialog.setNeutralButton("OK", null);
								alertDialog.create().show();
								Ausgabe.setVisibility(View.GONE);
								//noinspection deprecation,ResourceType
								Ausgabe_zwischenergebnis.setVisibility(View.GONE); // Zwischenergebnis soll nicht mehr sichtbar sein
								return;
							}
							Double.parseDouble(B5.getText().toString());
							i = i + 6;
						} else {
							i = i + 5;
						}
						// Exact refraction at surface 1: sin e = (s/r − 1)·sin u, then sin e' =
						// sin e·n/n', u' = u + e − e', and s' = (1 + sin e'/sin u')·r. With
						// s=−200, r=50, u=−2°, n=1, n'=1.5: sin e≈0.1745, sin e'≈0.1163, u'≈1.368°
						// and s'≈293.6 mm.
						SinE1 = ((s1new / r1new) - 1) * Math.sin(Math.toRadians(u1new));
						SinE1_1 = SinE1 * (n1new / n2new);
						// Math.asin returns NaN when its argument exceeds 1 in magnitude, and that
						// NaN then flows into every later value.
						U1_1 = u1new + Math.toDegrees(Math.asin(SinE1)) - Math.toDegrees(Math.asin(SinE1_1));
						S_1 = (1 + (SinE1_1 / Math.sin(Math.toRadians(U1_1)))) * r1new;
						// The refracted medium's index becomes the incoming index for the next
						// surface.
						B = n2new;
						// Starts the magnification product with s'/s for surface 1, about
						// 293.6/−200 ≈ −1.468 in the example above.
						Vgr = S_1/s1new;
					}
					else { // Wird ausgeführt, sofern der Laufindex nicht bei 0 steht
						// Later surfaces read only n', r and d. Their s comes from A, their u from
						// U1_1 and their n from B, all left by the previous iteration.
						B3 = (EditText) findViewById(i+3);
						String testB2 = B3.getText().toString();
						if (testB2.equals("") || testB2.equals(".") || testB2.equals("-") || testB2.equals("+")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
							alertDialog.setTitle("Leeres Feld!");
							//noinspection deprecation
							alertDialog.setMessage(Html.fromHtml("n<sub><small>" + (e+2) + "</small></sub> ist leer<br>"));
							alertDialog.setNeutralButton("OK", null);
							alertDialog.create().show();
							Ausgabe.setVisibility(View.GONE);
							//noinspection deprecation,ResourceType
							Ausgabe_zwischenergebnis.setVisibility(View.GONE); // Zwischenergebnis soll nicht mehr sichtbar sein
							return;
						}
						final double n2new = Double.parseDouble(B3.getText().toString());
						B4 = (EditText) findViewById(i + 4);
						String testB3 = B4.getText().toString();
						if (testB3.equals("") || testB3.equals(".") || testB3.equals("-") || testB3.equals("+") || testB3.equals("-.") || testB3.equals("+.")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
							alertDialog.setTitle("Leeres Feld!");
							//noinspection deprecation
							alertDialog.setMessage(Html.fromHtml("r<sub><small>" + (e+1) + "</small></sub> ist leer<br>"));
							alertDialog.setNeutralButton("OK", null);
							alertDialog.create().show();
							Ausgabe.setVisibility(View.GONE);
							//noinspection deprecation,ResourceType
							Ausgabe_zwischenergebnis.setVisibility(View.GONE); // Zwischenergebnis soll nicht mehr sichtbar sein
							return;
						}
						final double r1new = Double.parseDouble(B4.getText().toString());
						if (e < Flaechen - 1) {
							B5 = (EditText) findViewById(i+5);
							String testB5 = B5.getText().toString();
							if (testB5.equals("") || testB5.equals(".") || testB5.equals("-") || testB5.equals("+")) {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
								alertDialog.setTitle("Leeres Feld!");
								//noinspection deprecation
								alertDialog.setMessage(Html.fromHtml("d<sub><small>" + (e+1) + "</small></sub> ist leer<br>"));
								alertDialog.setNeutralButton("OK", null);
								alertDialog.create().show();
								Ausgabe.setVisibility(View.GONE);
								//noinspection deprecation,ResourceType
								Ausgabe_zwischenergebnis.setVisibility(View.GONE); // Zwischenergebnis soll nicht mehr sichtbar sein
								return;
							}
							Double.parseDouble(B5.getText().toString());
							i = i+6;
						}
						else {
							i = i + 5;
						}
						// Same refraction steps as for the first surface, with the carried-over s,
						// u and n in place of user input.
						SinE1 = ((A / r1new) - 1) * Math.sin(Math.toRadians(U1_1));
						SinE1_1 = SinE1 * (B / n2new);
						U1_1 = U1_1 + Math.toDegrees(Math.asin(SinE1)) - Math.toDegrees(Math.asin(SinE1_1));
						S_1 = (1 + (SinE1_1 / Math.sin(Math.toRadians(U1_1)))) * r1new;
						B = n2new;
						// Multiplies in this surface's s'/s, so after k surfaces Vgr =
						// (s'1·…·s'k)/(s1·…·sk).
						Vgr = Vgr*(S_1/A);
					}
					// Y keeps the last computed angle for the final output.
					Y = U1_1;
					A = S_1;
					// Appends s', u' and the next surface's s = s' − d to the intermediate text,
					// and refreshes the view after each surface.
					if (e < Flaechen - 1) {
						formation = formation + "s'<sub><small>" + (e + 1) + "</small></sub> = " + Double.toString(Math.round(A * 10000.0) / 10000.0) + " mm<br>";
						formation = formation + "u'<sub><small>" + (e + 1) + "</small></sub> = " + Double.toString(Math.round(Y * 10000.0) / 10000.0) + " °<br>";
						// Re-reads the distance field validated earlier in this iteration, so its
						// text has already passed the empty-field check.
						D2 = Double.parseDouble(B5.getText().toString());
						C = S_1-D2;
						formation = formation+"s<sub><small>"+(e+2)+"</small></sub> = "+Double.toString(Math.round(C*10000.0)/10000.0)+" mm<br>";
						Ausgabe_zwischenergebnisse = (TextView) findViewById(zwischenspeicher);
						Ausgabe_zwischenergebnisse.setText(Html.fromHtml(formation));
					}
					// After the last surface this block is skipped, so A keeps that surface's s'
					// for the final output.
					if (e<Flaechen-1) { // A muss die zweite Fläche haben (nur zum s_Strich ausfuehren)
						double d2 = Double.parseDouble(B5.getText().toString());
						A = S_1 - d2;
					}
				}
				// ID 3 is the first surface's n1 field and holds the object-side index.
				VN1 = (EditText) findViewById(3);
				Vgr_N1 = Double.parseDouble(VN1.getText().toString());

				// For the last surface the block starts at (F−1)·6+1, so +3 more gives its n'
				// field, the image-side index: ID 16 for 3 surfaces. Both index fields were
				// already checked inside the loop.
				VNM1 = (EditText) findViewById((Flaechen-1)*6+4);
				Vgr_Nm1 = Double.parseDouble(VNM1.getText().toString());
				// Completes the lateral magnification as the product of s'/s times n1/n'last.
				Vgr = Vgr*(Vgr_N1/Vgr_Nm1);

				// Computed as ß² times n'last/n1.
				Vgr_T = Vgr*Vgr*(Vgr_Nm1/Vgr_N1);
				// Computed as (1/ß) times n1/n'last.
				Vgr_W = (1/Vgr)*(Vgr_N1/Vgr_Nm1);

				Exaktes_Raytracing_Berechnung.this.Ausgabe = (TextView) findViewById(0); // Ausgabe wird wieder mit dem Feld verbunden
				// Values are shown to four decimals by scaling, rounding and dividing: 1.23456 →
				// 12345.6 → 12346 → 1.2346.
				if (Flaechen==1) { // Textminierung, falls nur eine Fläche
					//noinspection deprecation
					Exaktes_Raytracing_Berechnung.this.Ausgabe.setText(Html.fromHtml("s'<sub><small>" + Flaechen + "</small></sub> = " + Double.toString(Math.round(A * 10000.0) / 10000.0) + " mm<br>u'<sub><small>" + Flaechen + "</small></sub> = " + Double.toString(Math.round(Y * 10000.0) / 10000.0) + " °<br><br>ß"+" = " + Double.toString(Math.round(Vgr * 10000.0) / 10000.0) + "<br>ß<sub><small>t</small></sub> = " + Double.toString(Math.round(Vgr_T * 10000.0) / 10000.0) + "<br>ß<sub><small>w</small></sub> = " + Double.toString(Math.round(Vgr_W * 10000.0) / 10000.0)));
					return;
				}
				else { // Textminierung, falls nicht nur eine Fläche
					//noinspection deprecation
					Exaktes_Raytracing_Berechnung.this.Ausgabe.setText(Html.fromHtml("Flächen: " + Flaechen + "<br>s'<sub><small>" + Flaechen + "</small></sub> = " + Double.toString(Math.round(A * 10000.0) / 10000.0) + " mm<br>u'<sub><small>" + Flaechen + "</small></sub> = " + Double.toString(Math.round(Y * 10000.0) / 10000.0) + " °<br><br>ß"+" = " + Double.toString(Math.round(Vgr * 10000.0) / 10000.0) + "<br>ß<sub><small>t</small></sub> = " + Double.toString(Math.round(Vgr_T * 10000.0) / 10000.0) + "<br>ß<sub><small>w</small></sub> = " + Double.toString(Math.round(Vgr_W * 10000.0) / 10000.0)));
					Ausgabe_zwischenergebnisse = (TextView) findViewById(zwischenspeicher);
				}
			}
		});
	}
}
