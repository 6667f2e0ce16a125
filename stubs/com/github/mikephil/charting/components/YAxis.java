// Stand-in for the chart library, which no registry here serves: only what Glasberechnung calls.
package com.github.mikephil.charting.components;

/** A vertical axis, on the left or the right of the plot. */
public class YAxis extends AxisBase {
}
