package app.don.pflegeleicht.ui;

import V.l_2;

import java.util.List;

// Composable lambda for the chart; kind selects which chart function is called.
public final class ChartLambda implements V1.e_2 {
    public final int kind;
    public final Double maxValue;
    public final Double minValue;
    public final l_2 style;
    public final Double scale;
    public final long startTime;
    public final long endTime;
    public final V1.c_2 formatter;
    public final List items;
    public final String label;
    public final int height;
    public final int width;

    /**
     * The parameter order differs from the field order, so callers must pass items, startTime,
     * formatter and endTime first and kind last.
     */
    public ChartLambda(List items, long startTime, V1.c_2 formatter, long endTime, Double minValue, Double maxValue, String label, l_2 style, Double scale, int width, int height, int kind) {
        this.kind = kind;
        this.items = items;
        this.startTime = startTime;
        this.formatter = formatter;
        this.endTime = endTime;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label;
        this.style = style;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    /**
     * Both kinds forward the same captured values; only the target differs, and any kind other
     * than 0 goes to timeChartEntry.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj2 is unboxed, so a null second argument throws NullPointerException.
                return ChartKt.timeChartAdapter(this.items, this.startTime, this.formatter, this.endTime, this.minValue, this.maxValue, this.label, this.style, this.scale, this.width, this.height, (J.n_2) obj, ((Integer) obj2).intValue());
            default:
                return ChartKt.timeChartEntry(this.items, this.startTime, this.formatter, this.endTime, this.minValue, this.maxValue, this.label, this.style, this.scale, this.width, this.height, (J.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
