// Stand-in for the chart library, which no registry here serves: only what Glasberechnung calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a line in its colour over the value range of all sets and limit lines,
 * with the axis labels at the ends of their ranges, the legend below on the left and the
 * description below on the right.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float visibleXRange = Float.MAX_VALUE;
    private float minX, maxX, minY, maxY, left, top, right, bottom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    /** The x range shown at most, counted from the smallest x. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas the library's chart draws its no-data
        // text.
        if (data == null) {
            return;
        }
        minX = minY = Float.POSITIVE_INFINITY;
        maxX = maxY = Float.NEGATIVE_INFINITY;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        // Points past minX + visibleXRange are simply not drawn here; the library keeps them and
        // lets the user scroll to them.
        maxX = Math.min(maxX, minX + visibleXRange);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            for (LimitLine line : axis.getLimitLines()) {
                minY = Math.min(minY, line.getLimit());
                maxY = Math.max(maxY, line.getLimit());
            }
        }
        if (maxX == minX) {
            maxX = minX + 1;
        }
        if (maxY == minY) {
            minY -= 1;
            maxY += 1;
        }
        float dp = getResources().getDisplayMetrics().density;
        float gap = 4 * dp;
        left = getPaddingLeft() + (shows(axisLeft) ? 40 * dp : gap);
        right = getWidth() - getPaddingRight() - (shows(axisRight) ? 40 * dp : gap);
        top = getPaddingTop() + gap;
        bottom = getHeight() - getPaddingBottom() - 36 * dp;

        drawLimitLines(canvas, true, dp);
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() > maxX) {
                    break;
                }
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * dp);
            canvas.drawPath(path, paint);
        }
        drawLimitLines(canvas, false, dp);

        paint.setStyle(Paint.Style.FILL);
        float textY = bottom + 12 * dp;
        // Each axis gets only its two end values as labels, where the library spaces a series of
        // labels along the axis.
        if (shows(xAxis)) {
            text(canvas, xAxis, dp, label(minX), left, textY, Paint.Align.LEFT);
            text(canvas, xAxis, dp, label(maxX), right, textY, Paint.Align.RIGHT);
        }
        if (shows(axisLeft)) {
            text(canvas, axisLeft, dp, label(maxY), left - gap, top + 8 * dp, Paint.Align.RIGHT);
            text(canvas, axisLeft, dp, label(minY), left - gap, bottom, Paint.Align.RIGHT);
        }
        if (shows(axisRight)) {
            text(canvas, axisRight, dp, label(maxY), right + gap, top + 8 * dp, Paint.Align.LEFT);
            text(canvas, axisRight, dp, label(minY), right + gap, bottom, Paint.Align.LEFT);
        }
        float lineY = textY + 16 * dp;
        if (legend.isEnabled()) {
            float x = left;
            for (ILineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, lineY - 8 * dp, x + 8 * dp, lineY, paint);
                x += 12 * dp;
                text(canvas, legend, dp, set.getLabel(), x, lineY, Paint.Align.LEFT);
                x += paint.measureText(set.getLabel()) + 12 * dp;
            }
        }
        if (description.isEnabled()) {
            text(canvas, description, dp, description.getText(), right, lineY, Paint.Align.RIGHT);
        }
    }

    private boolean shows(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void drawLimitLines(Canvas canvas, boolean behindData, float dp) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(line.getLineWidth() * dp);
                canvas.drawLine(left, py(line.getLimit()), right, py(line.getLimit()), paint);
            }
        }
    }

    private void text(Canvas canvas, ComponentBase part, float dp, String text, float x, float y,
                      Paint.Align align) {
        paint.setColor(part.getTextColor());
        paint.setTextSize(part.getTextSize() * dp);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    private static String label(float value) {
        return String.valueOf(Math.round(value * 100) / 100f);
    }

    private float px(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }
}
