package app.don.pflegeleicht.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.Chat
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.Screenshot
import androidx.compose.ui.graphics.vector.ImageVector
import app.don.pflegeleicht.Place
import java.io.File

// Icon shown for each storage place
fun placeIcon(p: Place): ImageVector = when (p) {
  // No else branch, so this when must cover every Place; a new entry won't compile until it gets
  // an icon.
  Place.DOWNLOADS -> Downloads
  Place.WHATSAPP -> Icons.Rounded.Chat
  // The AutoMirrored variant flips in right-to-left layouts.
  Place.TELEGRAM -> Icons.AutoMirrored.Rounded.Send
  Place.SCREENSHOTS -> Icons.Rounded.Screenshot
  Place.KAMERA -> Icons.Rounded.PhotoCamera
}

private fun rel(file: File): String = file.absolutePath
