// Stand-in for the chart library, which no registry here serves: only what Glasberechnung calls.
package com.github.mikephil.charting.components;

/** The chart's caption, drawn in its lower right corner. */
public class Description extends ComponentBase {
    String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
