/*
 * Provides small Compose building blocks that the screens combine: cards, hint lines, stat tiles,
 * gauges, bars, chips and badge rows. Each takes its data as plain parameters and draws with the
 * shared color set, so the screens never style these pieces themselves. Only Ring keeps state of
 * its own, an animated copy of its fraction; everything else renders directly from its arguments
 * on each composition. IconBadge is reused inside RowItem, and the two color helpers at the end
 * are plain functions that pick a color from fixed thresholds, so they can also be called outside
 * composition.
 */
package app.don.pflegeleicht.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/* ── Gemeinsame Bausteine der Screens ───────────────────────────────── */

/** A card with an optional title row (title at the start, [action] at the end). */
@Composable
fun Section(
    modifier: Modifier = Modifier,
    title: String? = null,
    action: (@Composable () -> Unit)? = null,
    gap: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier comes first and fillMaxWidth is appended after it, so a Section always
    // stretches to the available width whatever the caller passes.
    Surface(modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), color = C.card, contentColor = C.text) {
        // The gap applies between all children of this Column, including between the title row and
        // the first content child, which already has the row's 8 dp bottom padding.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(gap)) {
            // The title row is shown if either part is given. With only an action, the empty title
            // text still takes weight 1 and keeps the action pushed to the end.
            if (title != null || action != null) {
                Row(Modifier.fillMaxWidth().padding(bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(title ?: "", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                    action?.invoke()
                }
            }
            content()
        }
    }
}

/** A hint line with an info icon, tinted with [color]. */
@Composable
fun Note(text: String, modifier: Modifier = Modifier, color: Color = C.teal) {
    // clip comes before background so the tint follows the rounded corners, and padding comes
    // after so the 12 dp spacing sits inside the tinted area.
    Row(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(color.copy(alpha = 0.1f))
            .padding(12.dp)
    ) {
        Icon(Icons.Outlined.Info, null, Modifier.size(18.dp), tint = color)
        Spacer(Modifier.width(10.dp))
        Text(text, color = C.sub, style = MaterialTheme.typography.bodySmall)
    }
}

/** A small tile: label, value in [color] and an optional line below. */
@Composable
fun Stat(label: String, value: String, modifier: Modifier = Modifier, sub: String? = null, color: Color = C.text) {
    Surface(modifier, shape = RoundedCornerShape(16.dp), color = C.cardHi) {
        Column(Modifier.padding(12.dp)) {
            Text(label, color = C.sub, style = MaterialTheme.typography.labelMedium)
            Text(value, color = color, style = MaterialTheme.typography.titleLarge)
            // When sub is null the tile simply ends after the value, so tiles in one row can
            // differ in height.
            if (sub != null) Text(sub, color = C.faint, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A ring filled clockwise from the top by [fraction] (0..1), with [content] in its middle. */
@Composable
fun Ring(fraction: Float, color: Color, modifier: Modifier, stroke: Dp, content: @Composable BoxScope.() -> Unit = {}) {
    // The target is clamped before animating, so 1.3 draws a full ring and -0.2 an empty one, and
    // a change of fraction sweeps smoothly instead of jumping.
    val shown by animateFloatAsState(fraction.coerceIn(0f, 1f), label = "ring")
    Box(
        modifier.drawBehind {
            // A stroke is centred on its path, so the arc is inset by half the stroke width on
            // each side. For example, a 100 px box with a 10 px stroke gives a 90 × 90 arc at (5,
            // 5), whose outer edge just touches the box.
            val w = stroke.toPx()
            val arcSize = Size(size.width - w, size.height - w)
            val topLeft = Offset(w / 2, w / 2)
            // The full-circle track is drawn first so the coloured arc paints over it.
            drawArc(C.line, 0f, 360f, false, topLeft, arcSize, style = Stroke(w))
            // A start angle of -90° is twelve o'clock and the sweep runs clockwise, so shown =
            // 0.25 sweeps 90° and ends at three o'clock. The round cap rounds both ends of the
            // filled part.
            drawArc(color, -90f, 360f * shown, false, topLeft, arcSize, style = Stroke(w, cap = StrokeCap.Round))
        },
        contentAlignment = Alignment.Center,
        content = content,
    )
}

/** A label over a bar that shows [percent] (0..100). */
@Composable
fun Progress(label: String, percent: Int) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(label, color = C.sub, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(6.dp))
        LinearProgressIndicator(
            progress = { percent / 100f },
            modifier = Modifier.fillMaxWidth().height(6.dp),
            color = C.teal,
            trackColor = C.line,
            strokeCap = StrokeCap.Round,
        )
    }
}

/** One choice chip. */
@Composable
fun Pick(label: String, selected: Boolean, onClick: () -> Unit) {
    // The selection state belongs to the caller, and the chip only reports taps through onClick.
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}

/** Chips that wrap onto further lines when the width runs out. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowChips(content: @Composable () -> Unit) {
    // Only horizontal spacing is set, so wrapped lines stack without an extra vertical gap.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { content() }
}

/** A rounded bar split into [segs], each as wide as its share of the sum. */
@Composable
fun SegBar(segs: List<Seg>, modifier: Modifier = Modifier, height: Dp) {
    // A 50 % rounded shape gives both ends fully round caps, and the clip cuts the outer corners
    // of the first and last segments.
    Canvas(modifier.fillMaxWidth().height(height).clip(RoundedCornerShape(50))) {
        val sum = segs.sumOf { it.value.toDouble() }.toFloat()
        // An empty list or a total of zero or less draws nothing, which also avoids dividing by
        // zero below.
        if (sum <= 0f) return@Canvas
        var x = 0f
        for (s in segs) {
            // Each segment is as wide as its share of the total. For example, values 3 and 1 on a
            // 200 px bar give 150 px and 50 px, and x advances so the segments abut in list order.
            val w = size.width * s.value / sum
            drawRect(s.color, Offset(x, 0f), Size(w, size.height))
            x += w
        }
    }
}

/** A colour dot, a label and its value at the end. */
@Composable
fun Legend(color: Color, label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
        // Clipping to a circle before the background turns the 10 dp box into a round colour dot.
        Box(Modifier.size(10.dp).clip(CircleShape).background(color))
        Spacer(Modifier.width(8.dp))
        // The label takes weight 1, which pushes the value to the row's end.
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
        Text(value, color = C.sub, style = MaterialTheme.typography.labelMedium)
    }
}

/** An icon on a rounded tile of its own colour. */
@Composable
fun IconBadge(icon: ImageVector, color: Color, size: Dp = 40.dp) {
    Box(
        Modifier.size(size).clip(RoundedCornerShape(12.dp)).background(color.copy(alpha = 0.16f)),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is 55 % of the tile, so the default 40 dp badge holds a 22 dp icon.
        Icon(icon, null, Modifier.size(size * 0.55f), tint = color)
    }
}

/** A tappable row: badge, title with subtitle, and [summary] in [color] at the end. */
@Composable
fun RowItem(icon: ImageVector, color: Color, title: String, subtitle: String, summary: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconBadge(icon, color, 36.dp)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = C.sub, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.width(8.dp))
        Text(summary, color = color, style = MaterialTheme.typography.labelLarge)
    }
}

/** Red from the limit on, amber within 5 °C below it; an unknown (NaN) temperature stays plain. */
fun tempColor(t: Double, limit: Int): Color = when {
    // NaN is checked first because every comparison with NaN is false, so without this branch an
    // unknown reading would fall through to teal.
    t.isNaN() -> C.text
    // With limit 42, for example, 42.0 and above is red, 37.0 up to 41.9 is amber, and anything
    // below 37 is teal.
    t >= limit -> C.red
    t >= limit - 5 -> C.amber
    else -> C.teal
}

/** The colour of a 0..100 score, in the same steps as the health labels. */
fun scoreColor(score: Int): Color = when {
    // For example, 80 is teal, 60 is amber and 54 is coral; the thresholds are inclusive at 75 and
    // 55.
    score >= 75 -> C.teal
    score >= 55 -> C.amber
    else -> C.coral
}
