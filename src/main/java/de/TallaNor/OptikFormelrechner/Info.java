/*
 * Shows a static information screen with privacy notes, notes on crash data, permissions, data use
 * and websites, the licence texts and a notice for an external charting library, each in its own
 * TextView. onCreate inflates the layout, hides the banner image in landscape and then fills each
 * text view with one HTML string parsed by Html.fromHtml. Nothing is read from or written to
 * storage. All content comes from string literals at creation time, so changing a statement means
 * editing these literals.
 */
package de.TallaNor.OptikFormelrechner;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Inherits the safe-area padding from its base class, so the text stays clear of system bars on
 * API level 35 and up without extra code here.
 */
public class Info extends InsetAwareActivity {

    //Deklaration der Variablen
    ImageView banner_hs;
    /**
     * One field per text section. Each is looked up by its layout id and assigned once in
     * onCreate. Ids and layout must agree, because for a missing id findViewById returns null and
     * the following setText throws.
     */
    TextView datenschutz, absturz, berechtigungen, datenverwendung, aenderungen, lizenz, source, webseiten
			;

	/**
	 * setContentView has to run before any findViewById, otherwise every lookup returns null.
	 * After that the sections can be filled in any order, since each call touches only its own
	 * view.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.info);

        //Versteckt/zeigt das Keyvisual der HS Aalen je nach Ausrichtung
        banner_hs = (ImageView) findViewById(R.id.banner_hs);
        // The orientation is read only when the activity is created. In landscape the banner is
        // set to GONE rather than INVISIBLE, so it also gives up its space to the text.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            banner_hs.setVisibility(View.GONE);
        else
            banner_hs.setVisibility(View.VISIBLE);

        datenschutz = (TextView) findViewById(R.id.datenschutz_text);
		// fromHtml turns <big> and <small> into relative size spans of 1.25 and 0.8. The nested
		// <small><small> used for body text therefore renders at 0.8 × 0.8 = 0.64 of the base
		// size, while the heading stays at 1.25. The version number and package name are written
		// out as literal text, so they must be edited by hand whenever the build changes them.
		datenschutz.setText(Html.fromHtml("<big><b>Datenschutzerklärung</b></big><br><br>"+
                "<small><small>Stand: 29.08.2026<br>"+
                "Versionsnummer: 1.13<br><br>"+
                "Paketname: de.TallaNor.don<br><br>"+
                "<b>Verantwortliche Stelle</b><br>"+
                "Der Aalener Optik-Formelrechner ist ein Angebot der <b>Hochschule Aalen – Technik, Wirtschaft und Gesundheit</b>.<br>"+
                "Für dieses Angebot ist die Hochschule Aalen verantwortlich.<br><br>"+
                "Hochschule Aalen – Technik, Wirtschaft und Gesundheit<br>"+
                "Beispielstraße 1<br>"+
                "00000 Beispielstadt<br>"+
                "vertreten durch den Rektor<br><br>"+
                "<b>Fachlicher Ansprechpartner</b><br>"+
                "Prof. Dr. Hans Beispiel<br>"+
                "E-Mail: kontakt@optikrechner.example<br><br>"+
                "Entwickler des Aalener Optik-Formelrechners:<br>"+
                "M. Sc. Erika Mustermann<br><br>"+
                "<b>Allgemeine Datenschutzthemen und Betroffenenrechte</b><br>"+
                "Die allgemeinen Datenschutzhinweise und Betroffenenrechte der Hochschule Aalen sind beschrieben unter:<br>"+
                "https://www.hochschule.example/datenschutz/<br><br>"+
                "<b>Kontaktaufnahme per E-Mail</b><br>"+
                "Die freiwillige Kontaktaufnahme über kontakt@optikrechner.example erfolgt außerhalb des Aalener Optik-Formelrechners über die jeweiligen E-Mail-Dienste. "+
                "Dabei übermittelte Informationen dienen ausschließlich der Bearbeitung der jeweiligen Anfrage.<br><br>" +
                "Webversion: https://optikrechner.pages.example/formelrechner/</small></small>"));

        absturz = (TextView) findViewById(R.id.absturz_text);
		// Line breaks in the rendered text come only from the <br> tags. The source lines are
		// joined with + into one string that contains no newline characters.
		absturz.setText(Html.fromHtml("<b>Absturz- und Diagnoseinformationen</b><br>"+
                "<small><small>Der <b>Aalener Optik-Formelrechner</b> besitzt keinen eigenen Dienst zur Übertragung von Absturz-, Analyse- oder Diagnosedaten.<br><br>"+
                "Wenn Nutzer oder Android/Google Play externe Funktionen zur Übermittlung von Absturz-, Diagnose- oder Feedbackinformationen verwenden, "+
                "kann Google im Rahmen dieser eigenständigen Dienste Daten verarbeiten. Diese Verarbeitung erfolgt nicht durch einen eigenen Analysedienst der App.<br><br>"+
                "Es gelten die Datenschutzbestimmungen des jeweiligen Plattformbetreibers.</small></small>"));

        berechtigungen = (TextView) findViewById(R.id.berechtigungen_text);
		// Headings here use <b> without <big>, so they render bold at normal size, smaller than
		// the heading of the first section.
		berechtigungen.setText(Html.fromHtml("<b>Berechtigungen und Netzwerkzugriff</b><br>"+
                "<small><small>Der <b>Aalener Optik-Formelrechner</b> benötigt keine Internetverbindung und besitzt keine INTERNET-Berechtigung.<br><br>"+
                "Die App greift nicht auf Standort, Kontakte, SMS/MMS, Telefonfunktionen, Kamera, Mikrofon oder vom Nutzer gespeicherte Dateien zu.<br><br>"+
                "Hoch- und Querformat werden vom Android-System bereitgestellt. Die App fordert hierfür keine Sensorberechtigung an.</small></small>"));

        datenverwendung = (TextView) findViewById(R.id.datenverwendung_text);
		// Several topics share this one view. Each bold heading and its <small><small> body are
		// followed by an explicit <br><br>, so a new topic needs the same pattern, separator
		// included, or it runs into the previous one.
		datenverwendung.setText(Html.fromHtml("<b>Erhebung und Verarbeitung von Daten durch die App</b><br>"+
                "<small><small>Der <b>Aalener Optik-Formelrechner</b> erhebt, protokolliert oder überträgt keine personenbezogenen Daten, Geräteinformationen, "+
                "Nutzungsdaten oder Standortdaten.<br><br>"+
                "Für Berechnungen eingegebene Werte werden ausschließlich lokal verwendet, nicht an Server oder externe Dienste übertragen "+
                "und nicht dauerhaft als Nutzerdaten gespeichert.<br><br>"+
                "Die App verwendet kein Benutzerkonto, kein eigenes Backend und keine Analyse-, Werbe- oder Trackingdienste.</small></small>"+"<br><br>"+
                "<b>Auswertung von Nutzungsdaten</b><br>"+
                "<small><small>Die App besitzt keine eigene Nutzungsanalyse und übermittelt keine Nutzungsdaten an den Entwickler oder die Hochschule Aalen.</small></small>"+"<br><br>"+
				"<b>Weitergabe von Daten an Dritte</b><br>"+
                "<small><small>Die App gibt keine personenbezogenen oder sensiblen Nutzerdaten an Dritte weiter.<br><br>"+
                "MPAndroidChart dient ausschließlich der lokalen Darstellung von Diagrammen und führt keine Datenübertragung an dessen Entwickler durch.</small></small>"+"<br><br>"+
                "<b>Speicherung, Aufbewahrung und Löschung</b><br>"+
                "<small><small>Die App betreibt kein Benutzerkonto, keinen eigenen Server und keine Datenbank zur Speicherung personenbezogener Nutzerdaten.<br><br>"+
                "Beim Entwickler oder bei der Hochschule Aalen werden keine personenbezogenen Nutzerdaten dauerhaft durch die App gespeichert. "+
                "Deshalb bestehen keine appseitigen personenbezogenen Datenbestände, die nach einer Aufbewahrungsfrist oder auf Antrag gelöscht werden müssten.</small></small>"+"<br><br>"+
				"<b>Sichere Datenverarbeitung</b><br>"+
                "<small><small>Die App besitzt keine eigene Netzwerkkommunikation zur Übermittlung personenbezogener oder sensibler Nutzerdaten.</small></small>"+"<br><br>"+
                "<b>Haftungshinweis</b><br>"+
                "<small><small>Trotz sorgfältiger Kontrolle aller Formeln haften weder der Entwickler noch die Hochschule Aalen für die Richtigkeit der berechneten Ergebnisse.</small></small>"));

        webseiten = (TextView) findViewById(R.id.webseiten_text);
		// The web addresses in these strings are plain text, not <a href> elements. fromHtml
		// attaches no link spans to them, so they show as ordinary, non-tappable text.
		webseiten.setText(Html.fromHtml("<b>Links und externe Dienste</b><br>"+
                "<small><small>In der Informationsübersicht werden Verweise auf die Hochschule Aalen, das GitLab-Repository des Projekts "+
                "und Lizenzinformationen als Text dargestellt. Die App öffnet diese Webseiten nicht selbst "+
                "und überträgt beim Anzeigen keine Daten an die Webseitenbetreiber.<br><br>"+
                "Bei einem manuellen Aufruf im Browser gelten die Datenschutzbestimmungen des jeweiligen Webseitenbetreibers.</small></small>"+"<br><br>"+
                "<b>Hosting der Webversion</b><br>"+
                "<small><small>Die Webversion der Datenschutzerklärung wird über GitLab Pages bereitgestellt. "+
                "Beim Aufruf verarbeitet GitLab als Webseitenbetreiber technisch notwendige Verbindungs- und Zugriffsdaten in Server-Zugriffsprotokollen, "+
                "insbesondere IP-Adresse, Zugriffszeitpunkt und aufgerufene Seiten. "+
                "Laut aktueller GitLab-Datenschutzerklärung beträgt die Aufbewahrungsdauer sieben Tage.<br><br>"+
                "Diese Verarbeitung betrifft ausschließlich den Aufruf der Webversion und ist von der Datenverarbeitung "+
                "innerhalb der App getrennt.<br><br>"+
                "Datenschutzerklärung von GitLab: https://about.gitlab.com/de-de/privacy/</small></small>"));

        // The licence notice in English and German, joined from adjacent literals. Each literal
        // that goes on in the next one ends in a space.
        lizenz = (TextView) findViewById(R.id.lizenz_text);
		// A literal '<' or '&' added to these notices has to be written as an HTML entity, because
		// fromHtml reads it as markup. The <br> placed before each licence address puts the long
		// address on a line of its own.
		lizenz.setText(Html.fromHtml("<b>Hinweis zur KI-Unterstützung:</b><br>"+
                "<small><small>Bei der Weiterentwicklung der Version 1.13 kamen KI-gestützte Werkzeuge unterstützend zum Einsatz. Sämtliche übernommenen Änderungen "+
				"wurden durch den Entwickler geprüft, bewertet und freigegeben.</small></small><br><br>"+
                "<b>Lizenz</b><br>"+
                "<small><b>Aalener Optik-Formelrechner</b></small><br>"+
                "<small><small>Copyright 2017-2026 Erika Mustermann<br>"+
                "https://code.example/optikrechner/formelrechner</small></small><br><br>"+
                "<small><small>This program is free software: you can redistribute it and/or modify "+
                "it under the terms of the GNU General Public License as published by "+
                "the Free Software Foundation, either version 3 of the License, or "+
                "(at your option) any later version.<br><br>"+
                "This program is distributed in the hope that it will be useful, "+
                "but WITHOUT ANY WARRANTY; without even the implied warranty of "+
                "MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.  See the "+
                "GNU General Public License for more details.<br><br>"+
                "You should have received a copy of the GNU General Public License "+
                "along with this program.  If not, see "+
                "<br>https://www.gnu.org/licenses ."+
                "<br><br>Dieses Programm ist Freie Software: Sie können es unter den Bedingungen "+
                "der GNU General Public License, wie von der Free Software Foundation, "+
                "Version 3 der Lizenz oder (nach Ihrer Wahl) jeder neueren "+
                "veröffentlichten Version, weiter verteilen und/oder modifizieren.<br><br>"+
                "Dieses Programm wird in der Hoffnung bereitgestellt, dass es nützlich sein wird, jedoch "+
                "OHNE JEDE GEWÄHR,; sogar ohne die implizite "+
                "Gewähr der MARKTFÄHIGKEIT oder EIGNUNG FÜR EINEN BESTIMMTEN ZWECK. "+
                "Siehe die GNU General Public License für weitere Einzelheiten.<br><br>" +
                "Sie sollten eine Kopie der GNU General Public License zusammen mit diesem "+
                "Programm erhalten haben. Wenn nicht, siehe "+
                "<br>https://www.gnu.org/licenses .</small></small>"));

        source = (TextView) findViewById(R.id.source_text);
		// The escaped quotes put literal quote characters into the text. Unlike the other
		// sections, these literals begin with a space instead of ending with one, which keeps
		// words apart from the other side of each join.
		source.setText(Html.fromHtml("<b>Externe Software</b><br>"+
                "<small><b>MPAndroidChart</b></small><br>"+
                "<small><small>Copyright 2018 Paul Muster<br>"+
				"https://github.com/PhilJay/MPAndroidChart</small></small><br><br>"+
                "<small><small>Licensed under the Apache License, Version 2.0 (the \"License\"); you may not"+
                " use this file except in compliance with the License. You may obtain a copy of"+
                " the License at<br><br>http://www.apache.org/licenses/LICENSE-2.0<br><br>"+
                "Unless required by applicable law or agreed to in writing, software"+
                " distributed under the License is distributed on an \"AS IS\" BASIS, WITHOUT"+
                " WARRANTIES OR CONDITIONS OF ANY KIND, either express or"+
                " implied. See the License for the specific language governing"+
                " permissions and limitations under the License.</small></small>"));

        aenderungen = (TextView) findViewById(R.id.aenderungen_text);
		// The string ends with a single <br>, which leaves one empty line below the last section.
		aenderungen.setText(Html.fromHtml("<b>Änderungen dieser Datenschutzerklärung</b><br>"+
                "<small><small>Bei Änderungen des Funktionsumfangs des <b>Aalener Optik-Formelrechners</b> oder aufgrund neuer technischer oder rechtlicher Anforderungen kann diese Datenschutzerklärung angepasst werden.<br><br>"+
                "Maßgeblich ist die jeweils aktuelle Webfassung.</small></small><br>"));
	}

}
