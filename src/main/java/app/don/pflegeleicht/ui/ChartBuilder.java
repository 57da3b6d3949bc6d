package app.don.pflegeleicht.ui;

import A0.F_2;

import java.util.ArrayList;
import java.util.List;

// Draw lambda that renders the time chart onto the given draw scope.
public final class ChartBuilder implements V1.c_2 {
    public final F_2 axis;
    public final double maxX;
    public final long endTime;
    public final String title;
    public final Double step;
    public final A0.H_2 range;
    public final double minX;
    public final long width;
    /**
     * Declared as List, but only ever assigned the ArrayList given to the constructor.
     */
    public final List points;
    public final long startTime;
    public final V1.c_2 formatter;

    /**
     * Captures everything the canvas call needs, so each draw uses the values from construction
     * time.
     */
    public ChartBuilder(ArrayList points, double minX, double maxX, F_2 axis, String title, A0.H_2 range, long startTime, long endTime, Double step, V1.c_2 formatter, long width) {
        this.points = points;
        this.minX = minX;
        this.maxX = maxX;
        this.axis = axis;
        this.title = title;
        this.range = range;
        this.startTime = startTime;
        this.endTime = endTime;
        this.step = step;
        this.formatter = formatter;
        this.width = width;
    }

    @Override
    public final Object invoke(Object obj) {
        e0.d_2 scope = (e0.d_2) obj;
        V1.c_2 format = this.formatter;
        // The cast to ArrayList cannot fail, because the constructor accepts only an ArrayList.
        return ChartKt.drawTimeChartCanvas((ArrayList) this.points, this.minX, this.maxX, this.axis, this.title, this.range, this.startTime, this.endTime, this.step, format, this.width, scope);
    }
}
