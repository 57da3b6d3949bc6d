package app.don.pflegeleicht.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.don.pflegeleicht.Fmt
import app.don.pflegeleicht.HistPoint
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Verlaufsdiagramm über die letzten [spanMs] Millisekunden: grün hinterlegt, solange das Gerät am
 * Kabel hing, mit Rasterlinien, Zeitachse und optionaler Grenzlinie [threshold].
 */
@Composable
fun TimeChart(
    points: List<HistPoint>,
    spanMs: Long,
    value: (HistPoint) -> Double,
    color: Color,
    yMin: Double? = null,
    yMax: Double? = null,
    unit: String,
    modifier: Modifier = Modifier,
    threshold: Double? = null,
) {
    // The window ends at the current time. Points older than now - span are dropped, and so are
    // points whose value is NaN.
    val start = System.currentTimeMillis() - spanMs
    val visible = points.filter { it.t >= start && !value(it).isNaN() }
    val textMeasurer = rememberTextMeasurer()
    val labelStyle = TextStyle(color = C.faint, fontSize = 10.sp)
    // Fewer than two points: show a hint instead of the chart
    if (visible.size < 2) {
        Box(modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.Center) {
            Text(
                "Noch zu wenig Daten – der Verlauf füllt sich alle 15 Minuten von selbst.",
                color = C.sub, style = MaterialTheme.typography.bodySmall,
            )
        }
        return
    }
    val values = visible.map(value)
    // The automatic range pads by 2 and rounds outward. Example: values 21.4 to 24.2 give low
    // floor(19.4) = 19 and high ceil(26.2) = 27.
    val low = yMin ?: floor(values.min() - 2)
    val high = yMax ?: ceil(values.max() + 2)
    /*
     * Draws in this order: plugged-in shading, grid, time labels, limit line, filled area, line,
     * and the final marker. Later layers paint over earlier ones. The 34 on the left and 18 at the
     * bottom leave room for value and time labels.
     */
    Canvas(modifier.fillMaxWidth().height(170.dp)) {
        val left = 34.dp.toPx()
        val bottomPad = 18.dp.toPx()
        val top = 6.dp.toPx()
        val w = size.width - left
        val h = size.height - bottomPad - top
        // Maps a timestamp linearly onto the x axis: start lands at left and start + span lands
        // at left + w. Example: left 34, start 0, span 1000, w 200, time 500 gives 134.
        fun x(t: Long) = (t - start).toFloat() / spanMs * w + left
        // Larger values sit higher because the fraction is subtracted from 1 before scaling.
        fun y(v: Double) = (1f - ((v - low) / (high - low)).toFloat().coerceIn(0f, 1f)) * h + top

        // Shade the periods in which the device was plugged in
        var pluggedSince: Long? = null
        visible.forEachIndexed { i, p ->
            // A plugged run opens at its first plugged point and closes at the first unplugged
            // point or at the last point. The closing point's time is the band's right edge.
            if (p.plugged && pluggedSince == null) pluggedSince = p.t
            val since = pluggedSince
            if ((!p.plugged || i == visible.lastIndex) && since != null) {
                drawRect(
                    C.teal.copy(alpha = 0.07f), Offset(x(since), top),
                    Size((x(p.t) - x(since)).coerceAtLeast(2f), h),
                )
                pluggedSince = null
            }
        }
        // Horizontal grid lines with value labels
        for (step in 0 until 5) {
            // Five evenly spaced levels from low to high. Example: low 20, high 60 gives 20, 30,
            // 40, 50 and 60.
            val level = (high - low) * step / 4 + low
            val gy = y(level)
            drawLine(C.line, Offset(left, gy), Offset(size.width, gy), strokeWidth = 1f)
            // toInt truncates toward zero, so 37.9 is labelled 37.
            drawText(textMeasurer, "${level.toInt()}$unit", Offset(0f, gy - 7.sp.toPx()), labelStyle)
        }
        // Spans over two days get day labels, shorter ones time labels. 172,800,000 ms is 48 hours.
        val days = spanMs > 172_800_000L
        val divisions = if (days) 7 else 4
        for (tick in 0..divisions) {
            // tick * span is computed in Long, so week-long spans do not overflow. Example: span
            // 86,400,000 with 4 divisions puts a tick every 6 hours.
            val time = tick * spanMs / divisions + start
            // The day label is cut at its first space, leaving the weekday.
            val label = if (days) Fmt.dayTime(time).substringBefore(' ') else Fmt.time(time)
            // Only interior ticks are labelled. Tick 0 and the last tick fall on the chart edges.
            if (tick in 1 until divisions) {
                drawText(
                    textMeasurer, label,
                    Offset(x(time) - 12.dp.toPx(), size.height - bottomPad + 4.dp.toPx()), labelStyle,
                )
            }
        }
        // A limit outside low..high is not drawn at all rather than being pinned to an edge.
        if (threshold != null && threshold in low..high) {
            val ly = y(threshold)
            // The dash pattern is 10 on, 8 off.
            drawLine(
                C.red.copy(alpha = 0.6f), Offset(left, ly), Offset(size.width, ly), strokeWidth = 2f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f), 0f),
            )
        }
        val linePath = Path()
        val fillPath = Path()
        // Holds the x where the current segment began, so its fill can be closed back down to the
        // baseline.
        var segmentStartX = 0f
        // Closes a segment's fill: down from endX to the baseline, back along the baseline to the
        // segment's starting x, then closed.
        fun closeFill(endX: Float) {
            fillPath.lineTo(endX, top + h)
            fillPath.lineTo(segmentStartX, top + h)
            fillPath.close()
        }
        var previous: HistPoint? = null
        var started = false
        // A gap of more than an hour starts a new segment
        for (p in visible) {
            val px = x(p.t)
            val py = y(value(p))
            // 3,600,000 ms is one hour. A longer gap between consecutive points closes the current
            // fill and starts a new segment with a move, so no line bridges the gap.
            if (started && (previous == null || p.t - previous.t <= 3_600_000L)) {
                linePath.lineTo(px, py)
                fillPath.lineTo(px, py)
            } else {
                if (started) closeFill(x(previous!!.t))
                linePath.moveTo(px, py)
                fillPath.moveTo(px, py)
                segmentStartX = px
                started = true
            }
            previous = p
        }
        // Closes the final segment; there are at least two points here.
        closeFill(x(previous!!.t))
        // The gradient runs vertically from top to top + h.
        drawPath(fillPath, Brush.verticalGradient(listOf(color.copy(alpha = 0.3f), Color.Transparent), top, top + h))
        drawPath(linePath, color, style = Stroke(2.5.dp.toPx(), cap = StrokeCap.Round))
        val last = visible.last()
        drawCircle(color, 4.dp.toPx(), Offset(x(last.t), y(value(last))))
    }
}
