/*
 * Renders single screens into MainActivity through setContent, replacing the activity's own
 * content. Actions(act) is provided through LocalActions, so taps run the real actions against the
 * activity. Started activities, permission requests, services and toasts are read back from
 * Robolectric shadows. resolvable registers settings pages on demand, which lets each test decide
 * which candidate page exists.
 */
package app.don.pflegeleicht.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.don.pflegeleicht.AccessState
import app.don.pflegeleicht.Actions
import app.don.pflegeleicht.Guard
import app.don.pflegeleicht.LocalActions
import app.don.pflegeleicht.MainActivity
import app.don.pflegeleicht.ShortGroup
import app.don.pflegeleicht.Shortcuts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Tipps and Mehr tabs as the app shows them: real screens, real Actions, real Model. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp") // tall enough for the whole tips grid at once
class TipsSettingsTest {
    /**
     * The rule starts MainActivity itself before each test.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val act get() = rule.activity

    /**
     * The screen is wrapped in PflegeTheme and given the Actions, as the app's own content would
     * be.
     */
    private fun show(screen: @Composable () -> Unit) {
        rule.runOnUiThread {
            act.setContent { PflegeTheme { CompositionLocalProvider(LocalActions provides Actions(act), content = screen) } }
        }
        rule.waitForIdle()
    }

    private fun tap(vararg texts: String) {
        // The node must hold every given text and be clickable, and exactly one node may match.
        rule.onNode(texts.map { hasText(it) }.reduce { a, b -> a and b } and hasClickAction()).performClick()
        rule.waitForIdle()
    }

    private fun resolvable(action: String) {
        val spm = shadowOf(act.packageManager)
        // The class name is "Settings" followed by the action, so each action gets its own
        // component.
        val cn = ComponentName("com.android.settings", "Settings$action")
        spm.addActivityIfNotPresent(cn)
        // Implicit activity intents resolve only against filters with the default category, so
        // without it the page would count as missing.
        spm.addIntentFilterForActivity(cn, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @Test
    fun tipsListAllShortcutsUnderTheirGroupHeadings() {
        show { TipsScreen(false) }
        // The first text of every text node in tree order. Everything before the first heading,
        // Akku, is dropped.
        val shown = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
            .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].first().text }
            .dropWhile { it != "Akku" }
        // Each group's label, followed by the titles of its shortcuts in list order.
        val expected = ShortGroup.values().flatMap { g ->
            listOf(g.label) + Shortcuts.INSTANCE.all.filter { it.group == g }.map { it.title }
        }
        assertEquals(listOf("Akku", "Anzeige & Tempo", "Speicher", "Apps & Rechte"), shown.filter { h -> ShortGroup.values().any { it.label == h } })
        // 18 shortcut titles plus 4 group headings.
        assertEquals(18 + 4, shown.size)
        assertEquals(expected, shown)
    }

    @Test
    fun tipTapOpensItsSettingsPageOrTheNearestWithAToast() {
        show { TipsScreen(false) }
        val sa = shadowOf(act)
        // Dunkelmodus: its own page resolves, so it opens silently.
        resolvable("android.settings.DARK_THEME_SETTINGS")
        // The toast count is taken before the tap. An unchanged count means that opening the exact
        // page shows no toast.
        val toasts = ShadowToast.shownToastCount()
        tap("Dunkelmodus")
        assertEquals("android.settings.DARK_THEME_SETTINGS", sa.nextStartedActivity.action)
        assertEquals(toasts, ShadowToast.shownToastCount())
        // Always On Display: only the last candidate resolves, so that opens with the fallback toast.
        resolvable("android.settings.DISPLAY_SETTINGS")
        tap("Always On Display")
        assertEquals("android.settings.DISPLAY_SETTINGS", sa.nextStartedActivity.action)
        assertEquals(
            "Genau diese Seite gibt es hier nicht – ich habe die nächstpassende geöffnet.",
            ShadowToast.getTextOfLatestToast(),
        )
    }

    @Test
    fun settingsRowsFollowAccessAndCallTheirRequest() {
        val vm = act.vm
        // With partial set, the media row reads "nur Auswahl".
        vm.access.value = AccessState(media = true, partial = true, usage = true, notif = true)
        show { SettingsScreen(vm, false) }
        val sa = shadowOf(act)
        // opened taps a row found by its label and status text and returns the started intent.
        // asked does the same and returns the requested permissions.
        fun opened(vararg row: String): Intent { tap(*row); return sa.nextStartedActivity }
        fun asked(vararg row: String): List<String> { tap(*row); return sa.lastRequestedPermission.requestedPermissions.toList() }

        // Partial media access counts as off and asks again.
        assertTrue(asked("Fotos, Videos & Musik", "nur Auswahl").isNotEmpty())
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", opened("Zugriff auf alle Dateien (optional)", "aus").action)
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", opened("Nutzungsdatenzugriff", "an").action)
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", opened("Benachrichtigungen", "an").action)
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", opened("Nicht vom Akku-Sparen bremsen", "aus").action)

        // Full media access opens the app's info page; notifications off asks for the permission.
        vm.access.value = AccessState(media = true)
        rule.waitForIdle()
        val info = opened("Fotos, Videos & Musik", "an")
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.action)
        assertEquals("package:${act.packageName}", info.dataString)
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked("Benachrichtigungen", "aus"))
    }

    @Test
    fun guardSwitchAndDownloadChipsWritePrefs() {
        val vm = act.vm
        val app = shadowOf(act.application as Application)
        show { SettingsScreen(vm, false) }
        // Clearing the started services makes nextStartedService come from the switch.
        app.clearStartedServices()
        val guard = ComponentName(act, Guard::class.java)

        // The switch starts on. Turning it off writes guardOn as false and stops the Guard
        // service. Turning it on again starts the service.
        rule.onNode(isToggleable()).assertIsOn().performClick().assertIsOff()
        assertFalse(vm.prefs.guardOn)
        assertEquals(guard, app.nextStoppedService.component)
        rule.onNode(isToggleable()).performClick().assertIsOn()
        assertTrue(vm.prefs.guardOn)
        assertEquals(guard, app.nextStartedService.component)

        rule.onNode(hasText("Als „alt“ gilt ein Download nach 90 Tagen.")).assertExists()
        // The chip writes 365 days to the prefs, becomes selected, and the sentence above it
        // follows.
        tap("365 Tage")
        assertEquals(365, vm.prefs.oldDownloadDays)
        rule.onNode(hasText("365 Tage") and hasClickAction()).assertIsSelected()
        rule.onNode(hasText("Als „alt“ gilt ein Download nach 365 Tagen.")).assertExists()
    }
}
