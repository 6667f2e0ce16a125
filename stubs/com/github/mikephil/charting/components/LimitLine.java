// Stand-in for the chart library, which no registry here serves: only what Glasberechnung calls.
package com.github.mikephil.charting.components;

/** A line across the chart at a fixed value of its axis. */
public class LimitLine {
    final float limit;
    int lineColor = 0xFFFF0000;
    float lineWidth = 2f;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
