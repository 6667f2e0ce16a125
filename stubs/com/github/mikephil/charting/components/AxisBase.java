// Stand-in for the chart library, which no registry here serves: only what Glasberechnung calls.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** An axis: its value labels and the limit lines drawn across the chart at given values. */
public abstract class AxisBase extends ComponentBase {
    boolean drawLabels = true;
    boolean drawLimitLinesBehindData;
    final List<LimitLine> limitLines = new ArrayList<>();

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        drawLimitLinesBehindData = behind;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }
}
