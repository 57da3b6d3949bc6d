/*
 * Builds a dark Material 3 colour scheme from the values in C and a typography with semibold
 * headings and labelLarge, then hands both to MaterialTheme through PflegeTheme. Both are
 * top-level vals, built once and shared by every call. Num stands apart, so callers apply it
 * directly because it is not part of the Typography.
 */
package app.don.pflegeleicht.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Dark only; there is no light theme. Several slots read the same colour; text and onSurface
// both come from C.text.
private val scheme = darkColorScheme(
    primary = C.teal,
    onPrimary = Color(0xFF00201A),
    primaryContainer = Color(0xFF14463D),
    onPrimaryContainer = Color(0xFFB8F2E6),
    secondary = C.amber,
    onSecondary = Color(0xFF2B1A00),
    secondaryContainer = Color(0xFF1E4640),
    onSecondaryContainer = Color(0xFFB8F2E6),
    tertiary = C.blue,
    background = C.bg,
    onBackground = C.text,
    surface = C.surface,
    onSurface = C.text,
    surfaceVariant = C.card,
    onSurfaceVariant = C.sub,
    surfaceTint = C.teal,
    error = C.red,
    outline = C.line,
    outlineVariant = C.line,
    surfaceContainer = C.card,
    surfaceContainerHigh = C.cardHi,
    surfaceContainerHighest = C.cardHi,
    surfaceContainerLow = C.surface,
    surfaceContainerLowest = C.bg,
)

// Six base styles get a heavier weight; the other nine stay as they are.
private val type = Typography().let { t ->
    t.copy(
        displaySmall = t.displaySmall.copy(fontWeight = FontWeight.SemiBold),
        headlineMedium = t.headlineMedium.copy(fontWeight = FontWeight.SemiBold),
        headlineSmall = t.headlineSmall.copy(fontWeight = FontWeight.SemiBold),
        titleLarge = t.titleLarge.copy(fontWeight = FontWeight.SemiBold),
        titleMedium = t.titleMedium.copy(fontWeight = FontWeight.SemiBold),
        labelLarge = t.labelLarge.copy(fontWeight = FontWeight.SemiBold),
    )
}

/** Large figures: font size 28 with -0.5 letter spacing, kept apart from the typography. */
val Num = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.SemiBold, letterSpacing = (-0.5).sp)

/**
 * No shapes are passed, so MaterialTheme keeps its default shapes. Nothing here reads the system
 * dark setting, so the same scheme applies in either mode.
 */
@Composable
fun PflegeTheme(content: @Composable () -> Unit) {
    // Only composables inside content see scheme and type through MaterialTheme.colorScheme and
    // MaterialTheme.typography. Anything composed outside this call gets Material's defaults.
    MaterialTheme(colorScheme = scheme, typography = type, content = content)
}
