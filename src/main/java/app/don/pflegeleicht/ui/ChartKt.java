package app.don.pflegeleicht.ui;

import A0.F_2;

import G.k2_2;
import G.q2;
import G.r2;

import J.A0_2;
import J.s_2;
import J.t0_2;

import V.l_2;

import Y1.a_2;

import android.graphics.DashPathEffect;

import app.don.pflegeleicht.Fmt;
import app.don.pflegeleicht.HistPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import s.o_2;

import t0.a0_2;

public final class ChartKt {
    /**
     * Maps a timestamp linearly onto the x axis: start lands at left and start + span lands at
     * left + width. Example: left 34, start 0, span 1000, width 200, time 500 gives 134. Because
     * this is float division, a span of 0 produces infinity or NaN rather than an exception.
     */
    private static final float drawCanvasX(float left, long start, long span, float width, long time) {
        return (float) (time - start) / span * width + left;
    }

    /**
     * Larger values sit higher because the fraction is subtracted from 1 before scaling. If high
     * equals low, the double division gives NaN or infinity.
     */
    private static final float drawCanvasY(float top, double low, double high, float height, double value) {
        return (1.0F - T1.b_2.q((float) ((value - low) / (high - low)), 0.0F, 1.0F)) * height + top;
    }

    /**
     * Draws in this order: plugged-in shading, grid, time labels, limit line, filled area, line,
     * and the final marker. Later layers paint over earlier ones. The 34 on the left and 18 at the
     * bottom leave room for value and time labels.
     */
    private static final I1.n_2 drawTimeChartCanvas(List points, double low, double high, F_2 textMeasurer,
            String unit, A0.H_2 labelStyle, long span, long start, Double limit, V1.c_2 value, long color,
            e0.d_2 drawScope) {
        float left = drawScope.v0(34);
        float bottomPad = drawScope.v0(18);
        float top = drawScope.v0(6);
        float width = b0.f_2.d(drawScope.c()) - left;
        float height = b0.f_2.b(drawScope.c()) - bottomPad - top;
        Iterator iterator = points.iterator();
        HistPoint previous = null;
        int index = 0;
        Number pluggedSince = null;
        // Shade the periods in which the device was plugged in
        while (iterator.hasNext()) {
            Object o = iterator.next();
            int next = index + 1;
            if (index < 0) {
                J1.n_2.I();
                throw null;
            }
            HistPoint point = (HistPoint) o;
            // A plugged run opens at its first plugged point and stays open until a closing
            // condition is met.
            if (point.getPlugged() && pluggedSince == null) {
                pluggedSince = point.getT();
            }
            // The run closes at the first unplugged point or at the index from J1.n_2.D(points).
            // The closing point's time becomes the right edge of the shaded band.
            if ((!point.getPlugged() || index == J1.n_2.D(points)) && pluggedSince != null) {
                e0.d_2.l0(drawScope, c0.s_2.b(0.07F, AppColors.INSTANCE.getTeal_0d7_KjU()),
                        T1.a_2.f(drawCanvasX(left, start, span, width, pluggedSince.longValue()), top),
                        T0.f_2.d(T1.b_2.m(drawCanvasX(left, start, span, width, point.getT())
                        - drawCanvasX(left, start, span, width, pluggedSince.longValue()), 2.0F), height), 120);
                pluggedSince = null;
            }
            index = next;
        }
        // Horizontal grid lines with value labels
        for (int step = 0; step < 5; step++) {
            // Five evenly spaced levels from low to high. Example: low 20, high 60 gives 20, 30,
            // 40, 50 and 60.
            double level = (high - low) * step / 4 + low;
            float y = drawCanvasY(top, low, high, height, level);
            e0.d_2.q0(drawScope, AppColors.INSTANCE.getLine_0d7_KjU(), T1.a_2.f(left, y),
                    T1.a_2.f(b0.f_2.d(drawScope.c()), y), 1.0F, 0, null, 496);
            // The int cast truncates toward zero, so 37.9 is labelled 37.
            J1.y_2.m(drawScope, textMeasurer, (int) level + unit, T1.a_2.f(0.0F, y - drawScope.j(a_2.z(7))),
                    labelStyle);
        }
        // Spans over two days get day labels, shorter ones time labels
        int divisions;
        // 172800000 ms is 48 hours. Longer spans get 7 divisions labelled by day; shorter spans
        // get 4 divisions labelled by time.
        if (span > 172800000L) {
            divisions = 7;
        } else {
            divisions = 4;
        }
        if (divisions >= 0) {
            int tick = 0;
            while (true) {
                // tick * span is computed in long, so week-long spans do not overflow. Example:
                // span 86400000 with 4 divisions puts a tick every 6 hours.
                long time = tick * span / divisions + start;
                Fmt fmt = Fmt.INSTANCE;
                String label;
                if (span > 172800000L) {
                    label = fmt.dayTime(time);
                    int space = e2.i_2.M(label, ' ', 0, false, 6);
                    // The day label is cut at the returned index when it is not -1; otherwise the
                    // label stays whole.
                    if (space != -1) {
                        label = label.substring(0, space);
                    }
                } else {
                    label = fmt.time(time);
                }
                float x = drawCanvasX(left, start, span, width, time);
                // Only interior ticks are labelled. Tick 0 and the last tick fall on the chart
                // edges.
                if (1 <= tick && tick < divisions) {
                    float labelX = x - drawScope.v0(12);
                    float axisY = b0.f_2.b(drawScope.c()) - bottomPad;
                    J1.y_2.m(drawScope, textMeasurer, label, T1.a_2.f(labelX, drawScope.v0(4) + axisY), labelStyle);
                }
                if (tick == divisions) {
                    break;
                }
                tick++;
            }
        }
        if (limit != null) {
            double limitValue = limit.doubleValue();
            // A limit outside low..high is not drawn at all rather than being pinned to an edge.
            if (low <= limitValue && limitValue <= high) {
                long limitColor = c0.s_2.b(0.6F, AppColors.INSTANCE.getRed_0d7_KjU());
                long from = T1.a_2.f(left, drawCanvasY(top, low, high, height, limitValue));
                long to = T1.a_2.f(b0.f_2.d(drawScope.c()),
                        drawCanvasY(top, low, high, height, limitValue));
                // The dash pattern is 10 on, 8 off.
                float[] intervals = {10.0F, 8.0F};
                e0.d_2.q0(drawScope, limitColor, from, to, 2.0F, 0, new c0.j_2(new DashPathEffect(intervals, 0.0F)),
                        464);
            }
        }
        c0.i_2 linePath = c0.H_2.f();
        c0.i_2 fillPath = c0.H_2.f();
        // Holds the x where the current segment began, so its fill can be closed back down to the
        // baseline.
        W1.p_2 segmentStartX = new W1.p_2();
        int started = 0;
        // A gap of more than an hour starts a new segment
        for (HistPoint point : (List<HistPoint>) points) {
            float x = drawCanvasX(left, start, span, width, point.getT());
            float y = drawCanvasY(top, low, high, height, ((Number) value.invoke(point)).doubleValue());
            // 3600000 ms is one hour. A longer gap between consecutive points closes the current
            // fill and starts a new segment with a move, so no line bridges the gap.
            if (started != 0 && (previous == null || point.getT() - previous.getT() <= 3600000L)) {
                linePath.d(x, y);
                fillPath.d(x, y);
            } else {
                if (started != 0) {
                    W1.i_2.b(previous);
                    drawCanvasLambdaCloseFill(fillPath, top, height, segmentStartX,
                            drawCanvasX(left, start, span, width, previous.getT()));
                }
                linePath.a.moveTo(x, y);
                fillPath.a.moveTo(x, y);
                segmentStartX.h = x;
                started = 1;
            }
            previous = point;
        }
        // Closes the final segment. This needs at least one point; the caller only draws with two
        // or more.
        W1.i_2.b(previous);
        drawCanvasLambdaCloseFill(fillPath, top, height, segmentStartX,
                drawCanvasX(left, start, span, width, previous.getT()));
        c0.s_2[] stops = new c0.s_2[2];
        long topColor = c0.s_2.b(0.3F, color);
        stops[0] = new c0.s_2(topColor);
        long transparent = c0.s_2.f;
        stops[1] = new c0.s_2(transparent);
        List gradientColors = J1.n_2.E(stops);
        // The gradient runs vertically from top to top + height.
        long gradientStart = T1.a_2.f(0.0F, top);
        long gradientEnd = T1.a_2.f(0.0F, top + height);
        e0.d_2.o(drawScope, fillPath, new c0.B_2(gradientColors, gradientStart, gradientEnd, 0), 0.0F, null, 60);
        e0.d_2.j0(drawScope, linePath, color, new e0.g_2(drawScope.v0((float) 2.5), 0.0F, 1, 0, 26), 52);
        e0.d_2.J(drawScope, color, drawScope.v0(4),
                T1.a_2.f(drawCanvasX(left, start, span, width, ((HistPoint) J1.m_2.T(points)).getT()),
                drawCanvasY(top, low, high, height,
                ((Number) value.invoke(J1.m_2.T(points))).doubleValue())), 120);
        return I1.n_2.a;
    }

    private static final I1.n_2 timeChartLambda9(List points, long span, V1.c_2 value, long color, Double min,
            Double max, String unit, l_2 modifier, Double limit, int changed, int defaults, J.n_2 composer,
            int force) {
        TimeChart_gF0flNs(points, span, value, color, min, max, unit, modifier, limit, composer,
                J.d_2.V(changed | 1), defaults);
        return I1.n_2.a;
    }

    private static final I1.n_2 timeChartLambda2(List points, long span, V1.c_2 value, long color, Double min,
            Double max, String unit, l_2 modifier, Double limit, int changed, int defaults, J.n_2 composer,
            int force) {
        TimeChart_gF0flNs(points, span, value, color, min, max, unit, modifier, limit, composer,
                J.d_2.V(changed | 1), defaults);
        return I1.n_2.a;
    }

    public static final void TimeChart_gF0flNs(List<HistPoint> points, long span, V1.c_2 value, long color,
            Double min, Double max, String unit, l_2 modifier, Double limit, J.n_2 composer, int changed,
            int defaults) {
        s_2 composerImpl = (s_2) composer;
        composerImpl.X(80605256);
        int dirty;
        // Each parameter owns a slot of bits in dirty: points 0x6, span 0x30, value 0x180, color
        // 0xc00, min 0x6000, max 0x30000, unit 0x180000, modifier 0xc00000, limit 0x6000000. A
        // defaults bit fills its slot. Otherwise an empty slot is filled from the composer check.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.i(points) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(span) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.i(value) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.f(color) ? 2048 : 1024;
        }
        int defaultMin = defaults & 0x10;
        Double minArg;
        if (defaultMin != 0) {
            dirty |= 0x6000;
            minArg = min;
        } else if ((changed & 0x6000) == 0) {
            minArg = min;
            dirty |= composerImpl.g(min) ? 16384 : 8192;
        } else {
            minArg = min;
        }
        int defaultMax = defaults & 0x20;
        if (defaultMax != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composerImpl.g(max) ? 131072 : 65536;
        }
        if ((defaults & 0x40) != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.g(unit) ? 1048576 : 524288;
        }
        int defaultModifier = defaults & 0x80;
        if (defaultModifier != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.g(modifier) ? 8388608 : 4194304;
        }
        int defaultLimit = defaults & 0x100;
        if (defaultLimit != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.g(limit) ? 67108864 : 33554432;
        }
        Double maxArg;
        l_2 modifierArg;
        Double limitArg;
        // When the masked slots match this pattern and composerImpl.B() holds, the drawing branch
        // does not run. The incoming arguments are handed to the restart callback unchanged.
        if ((dirty & 0x2492493) == 38347922 && composerImpl.B()) {
            composerImpl.Q();
            maxArg = max;
            modifierArg = modifier;
            limitArg = limit;
        } else {
            // Defaulted parameters become null for min, max and limit, and V.i_2.b for the
            // modifier.
            if (defaultMin != 0) {
                minArg = null;
            }
            if (defaultMax != 0) {
                maxArg = null;
            } else {
                maxArg = max;
            }
            if (defaultModifier != 0) {
                modifierArg = V.i_2.b;
            } else {
                modifierArg = modifier;
            }
            if (defaultLimit != 0) {
                limitArg = null;
            } else {
                limitArg = limit;
            }
            // The window ends at the current time. Points older than now - span are dropped, and
            // so are points whose value is NaN.
            long start = System.currentTimeMillis() - span;
            ArrayList visible = new ArrayList<>();
            for (Object o : points) {
                HistPoint point = (HistPoint) o;
                if (point.getT() >= start && !Double.isNaN(((Number) value.invoke(point)).doubleValue())) {
                    visible.add(o);
                }
            }
            E0.e_2 fontFamilyResolver = (E0.e_2) composerImpl.l(a0_2.i);
            L0.b_2 density = (L0.b_2) composerImpl.l(a0_2.f);
            L0.j_2 layoutDirection = (L0.j_2) composerImpl.l(a0_2.l);
            boolean measurerChanged = composerImpl.g(fontFamilyResolver) | composerImpl.g(density)
                    | composerImpl.g(layoutDirection) | composerImpl.e(8);
            Object cachedMeasurer = composerImpl.L();
            J.a0_2 empty = J.m_2.a;
            // A new text measurer is built only when the font resolver, density or layout
            // direction changes, or when nothing is cached yet.
            if (measurerChanged || cachedMeasurer == empty) {
                cachedMeasurer = new F_2(fontFamilyResolver, density, layoutDirection, 8);
                composerImpl.f0(cachedMeasurer);
            }
            F_2 textMeasurer = (F_2) cachedMeasurer;
            AppColors colors = AppColors.INSTANCE;
            A0.H_2 labelStyle = new A0.H_2(colors.getFaint_0d7_KjU(), a_2.z(10), null, 0L, 16777212);
            composerImpl.V(53388934);
            // Fewer than two points: show a hint instead of the chart
            if (visible.size() < 2) {
                l_2 boxModifier = androidx.compose.foundation.layout.c_2.b(
                        modifierArg.k(androidx.compose.foundation.layout.c_2.a), 160);
                q0.H_2 measurePolicy = o_2.e(V.a_2.l, false);
                int compoundKey = composerImpl.P;
                t0_2 localMap = composerImpl.n();
                l_2 materialized = V.m_2.d(composerImpl, boxModifier);
                s0.i_2 constructor = s0.j_2.b;
                if (!(composerImpl.a instanceof J.e_2)) {
                    J.d_2.F();
                    throw null;
                }
                composerImpl.Z();
                if (composerImpl.O) {
                    composerImpl.m(constructor);
                } else {
                    composerImpl.i0();
                }
                J.d_2.S(composerImpl, s0.j_2.f, measurePolicy);
                J.d_2.S(composerImpl, s0.j_2.e, localMap);
                s0.h_2 setKey = s0.j_2.g;
                if (composerImpl.O || !W1.i_2.a(composerImpl.L(), compoundKey)) {
                    E.a_2.n(compoundKey, composerImpl, compoundKey, setKey);
                }
                J.d_2.S(composerImpl, s0.j_2.d, materialized);
                A0.H_2 bodyStyle = ((q2) composerImpl.l(r2.a)).l;
                k2_2.b("Noch zu wenig Daten \u2013 der Verlauf f\u00fcllt sich alle 15 Minuten von selbst.", null,
                        colors.getSub_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        bodyStyle, composerImpl, 390, 0, 65530);
                composerImpl.r(true);
                composerImpl.r(false);
                A0_2 scope = composerImpl.t();
                if (scope != null) {
                    // The restart callback receives the original points and the original changed
                    // bits, with mode 0.
                    scope.d = new TimeChartRecompose(points, span, value, color, minArg, maxArg, unit, modifierArg,
                            limitArg, changed, defaults, 0);
                }
                return;
            }
            composerImpl.r(false);
            ArrayList values = new ArrayList<>(J1.o_2.J(visible));
            for (Object o : visible) {
                values.add(value.invoke(o));
            }
            double low;
            if (minArg != null) {
                low = minArg;
            } else {
                Iterator iterator = values.iterator();
                // This cannot be reached here, because at least two values exist.
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                double smallest = ((Number) iterator.next()).doubleValue();
                while (iterator.hasNext()) {
                    smallest = Math.min(smallest, ((Number) iterator.next()).doubleValue());
                }
                // The automatic range pads by 2 and rounds outward. Example: values 21.4 to 24.2
                // give low floor(19.4) = 19 and high ceil(26.2) = 27.
                low = Math.floor(smallest - 2);
            }
            double high;
            if (maxArg != null) {
                high = maxArg;
            } else {
                Iterator iterator = values.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                double largest = ((Number) iterator.next()).doubleValue();
                while (iterator.hasNext()) {
                    largest = Math.max(largest, ((Number) iterator.next()).doubleValue());
                }
                high = Math.ceil(largest + 2);
            }
            l_2 canvasModifier = androidx.compose.foundation.layout.c_2.b(
                    modifierArg.k(androidx.compose.foundation.layout.c_2.a), 170);
            composerImpl.V(53407395);
            // Reads the span slot (0x70) together with the freshly computed start.
            boolean startChanged = composerImpl.f(start) | (dirty & 0x70) == 32;
            Object rememberedLow = composerImpl.D();
            boolean lowChanged;
            // The remembered bounds are compared by value. A different value is stored and forces
            // a new draw callback.
            if (rememberedLow instanceof Double && low == ((Number) rememberedLow).doubleValue()) {
                lowChanged = false;
            } else {
                composerImpl.g0(low);
                lowChanged = true;
            }
            boolean boundsChanged = startChanged | lowChanged;
            Object rememberedHigh = composerImpl.D();
            boolean highChanged;
            if (rememberedHigh instanceof Double && high == ((Number) rememberedHigh).doubleValue()) {
                highChanged = false;
            } else {
                composerImpl.g0(high);
                highChanged = true;
            }
            // The cached draw callback is reused only while the bounds, visible list, measurer,
            // unit, limit, value and color all match. visible is a new list on every pass.
            boolean drawChanged = boundsChanged | highChanged | composerImpl.i(visible) | composerImpl.g(textMeasurer)
                    | (0x380000 & dirty) == 1048576 | (0xe000000 & dirty) == 67108864
                    | (dirty & 0x380) == 256 | (dirty & 0x1c00) == 2048;
            Object cachedDraw = composerImpl.L();
            if (drawChanged || cachedDraw == empty) {
                TimeChartDraw draw = new TimeChartDraw(visible, low, high, textMeasurer, unit, labelStyle, span, start,
                        limitArg, value, color);
                composerImpl.f0(draw);
                cachedDraw = draw;
            }
            V1.c_2 onDraw = (V1.c_2) cachedDraw;
            composerImpl.r(false);
            T1.a_2.b(canvasModifier, onDraw, composerImpl, 0);
        }
        A0_2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = new TimeChartRecompose(points, span, value, color, minArg, maxArg, unit, modifierArg, limitArg,
                    changed, defaults, 1);
        }
    }

    /**
     * Closes a segment's fill: down from endX to the baseline, back along the baseline to the
     * segment's starting x, then closed.
     */
    private static final void drawCanvasLambdaCloseFill(c0.G_2 path, float top, float height, W1.p_2 segmentStartX,
            float endX) {
        float bottom = top + height;
        c0.i_2 androidPath = (c0.i_2) path;
        androidPath.d(endX, bottom);
        androidPath.d(segmentStartX.h, bottom);
        androidPath.a.close();
    }

    public static I1.n_2 timeChartRestart(List points, long span, V1.c_2 value, long color, Double min, Double max,
            String unit, l_2 modifier, Double limit, int changed, int defaults, J.n_2 composer, int force) {
        return timeChartLambda9(points, span, value, color, min, max, unit, modifier, limit, changed, defaults,
                composer, force);
    }

    public static I1.n_2 drawTimeChart(ArrayList points, double low, double high, F_2 textMeasurer, String unit,
            A0.H_2 labelStyle, long span, long start, Double limit, V1.c_2 value, long color, e0.d_2 drawScope) {
        return drawTimeChartCanvas(points, low, high, textMeasurer, unit, labelStyle, span, start, limit, value, color,
                drawScope);
    }

    public static I1.n_2 timeChartRestartEarly(List points, long span, V1.c_2 value, long color, Double min,
            Double max, String unit, l_2 modifier, Double limit, int changed, int defaults, J.n_2 composer,
            int force) {
        return timeChartLambda2(points, span, value, color, min, max, unit, modifier, limit, changed, defaults,
                composer, force);
    }
}
