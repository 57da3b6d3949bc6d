package app.don.pflegeleicht.ui

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import app.don.pflegeleicht.AppSize

/**
 * Any failure while resolving or converting the package icon yields null instead of throwing.
 */
internal suspend fun loadAppIcon(ctx: Context, size: AppSize): ImageBitmap? = runCatching {
    ctx.packageManager.getApplicationIcon(size.pkg).toBitmap().asImageBitmap()
}.getOrNull()
