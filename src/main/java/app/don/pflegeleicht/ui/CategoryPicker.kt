package app.don.pflegeleicht.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.don.pflegeleicht.Cat

internal fun CategoryPicker(category: MutableState<String?>): @Composable () -> Unit = {
    val selected = category.value == null
    Pick("Alle", selected) { category.value = null }
    val cats = listOf(Cat.VIDEOS, Cat.FOTOS, Cat.AUDIO, Cat.DOKUMENTE, Cat.APKS, Cat.ARCHIVE, Cat.SONSTIGES)
    for (cat in cats) {
        // Show the label without its parenthesised suffix
        val shortLabel = cat.label.substringBefore(" (")
        // The state stores cat.name, not the shortened label, and null is the "Alle" choice, so
        // the two selections never overlap.
        val selected2 = category.value == cat.name
        Pick(shortLabel, selected2) { category.value = cat.name }
    }
}
