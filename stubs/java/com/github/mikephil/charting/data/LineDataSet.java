// Stand-in for MPAndroidChart's LineDataSet, written for this project (not the library's code).
// Keeps what the LineChart stand-in draws (entries, color, width, fill); label, mode, circles, values and
// highlight are accepted and not used.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    /** 连线方式：只画直线。 */
    public enum Mode {
        /**
         * The library's Mode also has stepped and Bezier modes.
         */
        LINEAR
    }

    private final List<Entry> entries;
    private int color = Color.BLACK;
    private float lineWidth = 1f;
    private boolean drawFilled;
    private Drawable fillDrawable;

    /**
     * The label is dropped here; the library keeps it for legends.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * These four setters do nothing in this stub, unlike MPAndroidChart, which stores each setting
     * and uses it when drawing.
     */
    public void setMode(Mode mode) {
    }

    public void setDrawCircles(boolean drawCircles) {
    }

    public void setDrawValues(boolean drawValues) {
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }
}
