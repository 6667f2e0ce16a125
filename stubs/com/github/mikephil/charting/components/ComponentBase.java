// Stand-in for the chart library, which no registry here serves: only what Glasberechnung calls.
package com.github.mikephil.charting.components;

/** What every part of a chart shares: whether it is drawn, and its text colour and size. */
public abstract class ComponentBase {
    boolean enabled = true;
    int textColor = 0xFF000000;
    float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
