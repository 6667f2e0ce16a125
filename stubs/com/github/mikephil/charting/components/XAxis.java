// Stand-in for the chart library, which no registry here serves: only what Glasberechnung calls.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels are drawn below the plot. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
