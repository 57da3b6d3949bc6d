/*
 * Holds the catalogue of settings shortcuts and opens one by trying its candidate intents in
 * order. open asks the shortcut's intent function for a fresh list and skips entries that no
 * activity resolves. It starts the first one that works and reports whether that was the first
 * candidate, a later one, or the plain settings screen. Each list builder runs at open time with
 * the caller's Context, so device-dependent checks such as installed packages and the
 * developer-options flag are current. Catalogue entries reach their builders only through
 * IntentListFunction numbers.
 */
package app.don.pflegeleicht;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public final class Shortcuts {
    /**
     * Single shared instance. The static builders go through it because packageLaunchIntent is an
     * instance method.
     */
    public static final Shortcuts INSTANCE = new Shortcuts();

    private Shortcuts() {}

    /** Ergebnis eines Sprungversuchs. */
    public abstract static class Result {
        /**
         * The private constructor limits subclasses to the three nested ones, each a singleton, so
         * callers can tell results apart by instanceof or identity.
         */
        private Result() {}
        public static final class Direct extends Result { public static final Direct INSTANCE = new Direct(); private Direct(){} }
        public static final class Fallback extends Result { public static final Fallback INSTANCE = new Fallback(); private Fallback(){} }
        public static final class None extends Result { public static final None INSTANCE = new None(); private None(){} }
    }

    /** Öffnet den ersten auflösbaren Sprung der Liste; prüft je Versuch resolveActivity. */
    public final Result open(Context c, Shortcut s) {
        List<Intent> list;
        try {
            // Any failure while building the list, including an IntentListFunction index without
            // a case, leaves an empty list, so the user still lands in settings.
            list = s.getIntents().invoke(c);
        } catch (Throwable e) {
            // Catching Throwable also covers Errors raised while building the list. The loop below
            // then runs zero times and control goes straight to the settings fallback.
            list = new ArrayList<>();
        }
        // Counts the entries before the current one that were skipped or failed to start. It
        // decides between Direct and Fallback.
        int i = 0;
        // Entries are tried strictly in list order, so each builder's order is its order of
        // preference.
        for (final Intent target : list) {
            // The Context may not be an Activity, and starting an activity from a non-Activity
            // Context on Android requires FLAG_ACTIVITY_NEW_TASK. The flag is added to the intent
            // objects in the list itself.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no installed activity matches, so Samsung-only
            // actions or components on other devices are skipped without throwing.
            if (target.resolveActivity(c.getPackageManager()) != null) {
                try {
                    // A resolvable intent can still fail to start, for example with a
                    // SecurityException for an activity that is not exported. That failure is
                    // swallowed and the next entry is tried.
                    c.startActivity(target);
                    // Direct only when index 0 started. For example, if entry 0 does not resolve
                    // and entry 1 starts, i is 1 and the result is Fallback.
                    return i == 0 ? Result.Direct.INSTANCE : Result.Fallback.INSTANCE;
                } catch (Exception ignored) {
                    // nächster Versuch
                }
            }
            // Reached both when the entry did not resolve and when starting it threw.
            i++;
        }
        // letzte Rettung – die System-Einstellungen selbst
        try {
            // Started without a resolve check. If even this throws, for example with
            // ActivityNotFoundException, the method reports None.
            c.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Landing on the general settings screen counts as Fallback even when the list was
            // empty.
            return Result.Fallback.INSTANCE;
        } catch (Exception e) {
            return Result.None.INSTANCE;
        }
    }

    // --- Intent-Helfer --------------------------------

    private final Intent packageLaunchIntent(Context c, String pkg) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry.
        Intent li = c.getPackageManager().getLaunchIntentForPackage(pkg);
        // A placeholder instead of null keeps every list entry non-null, so addFlags in open
        // cannot throw a NullPointerException.
        return li != null ? li : new Intent("none." + pkg);    // löst nicht auf → nächster Versuch
    }

    /**
     * Samsung screens come first and the AOSP power usage summary comes last. On a device where
     * none of the first four entries resolve, open skips indexes 0–3, starts index 4 and returns
     * Fallback.
     */
    static List<Intent> batteryProtectionIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.comp("com.samsung.android.lool",
                "com.samsung.android.sm.battery.ui.setting.BatteryProtectionActivity"),
            ShortcutsKt.act("com.samsung.android.sm.ACTION_BATTERY_PROTECTION"),
            ShortcutsKt.act("com.samsung.android.sm.ACTION_BATTERY"),
            ShortcutsKt.comp("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"),
            ShortcutsKt.act("android.intent.action.POWER_USAGE_SUMMARY"));
    }

    /**
     * Only the first two entries differ from batteryProtectionIntents; the last three are the same
     * chain.
     */
    static List<Intent> sleepingAppsIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.comp("com.samsung.android.lool",
                "com.samsung.android.sm.battery.ui.usage.BackgroundUsageLimitActivity"),
            ShortcutsKt.act("com.samsung.android.sm.ACTION_SLEEPING_APPS"),
            ShortcutsKt.act("com.samsung.android.sm.ACTION_BATTERY"),
            ShortcutsKt.comp("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"),
            ShortcutsKt.act("android.intent.action.POWER_USAGE_SUMMARY"));
    }

    /**
     * Tries Samsung's advanced battery screens before the AOSP adaptive battery settings, with the
     * power usage summary as the last resort.
     */
    static List<Intent> adaptiveBatteryIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("com.samsung.android.sm.ACTION_BATTERY_ADVANCED"),
            ShortcutsKt.act("com.samsung.android.sm.ACTION_BATTERY"),
            ShortcutsKt.comp("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"),
            ShortcutsKt.act("android.settings.ADAPTIVE_BATTERY_SETTINGS"),
            ShortcutsKt.act("android.intent.action.POWER_USAGE_SUMMARY"));
    }

    /**
     * Unlike the other battery lists, the AOSP screen comes first here and the Samsung one is the
     * fallback.
     */
    static List<Intent> powerUsageIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("android.intent.action.POWER_USAGE_SUMMARY"),
            ShortcutsKt.act("com.samsung.android.sm.ACTION_BATTERY"));
    }

    static List<Intent> powerSaveIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("android.settings.BATTERY_SAVER_SETTINGS"),
            ShortcutsKt.act("android.intent.action.POWER_USAGE_SUMMARY"));
    }

    /**
     * A single candidate. If it does not resolve, open goes straight to the general settings
     * screen and reports Fallback.
     */
    static List<Intent> batteryOptimizationIntents(Context c) {
        return Collections.singletonList(ShortcutsKt.act("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
    }

    /**
     * The last entry depends on which packages are installed, which is why this builder needs the
     * Context.
     */
    static List<Intent> deviceCareIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("com.samsung.android.sm.ACTION_DASHBOARD"),
            ShortcutsKt.comp("com.samsung.android.lool",
                "com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity"),
            INSTANCE.packageLaunchIntent(c, "com.samsung.android.lool"));
    }

    /**
     * Motion smoothing and screen timeout both open the general display settings, so a successful
     * start reports Direct.
     */
    static List<Intent> motionSmoothingIntents(Context c) {
        return Collections.singletonList(ShortcutsKt.act("android.settings.DISPLAY_SETTINGS"));
    }

    static List<Intent> darkModeIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("android.settings.DARK_THEME_SETTINGS"),
            ShortcutsKt.act("android.settings.DISPLAY_SETTINGS"));
    }

    static List<Intent> screenTimeoutIntents(Context c) {
        return Collections.singletonList(ShortcutsKt.act("android.settings.DISPLAY_SETTINGS"));
    }

    static List<Intent> aodIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("com.samsung.android.app.aodservice.settings.AODSETTINGS"),
            ShortcutsKt.act("android.settings.LOCK_SCREEN_SETTINGS"),
            ShortcutsKt.act("android.settings.DISPLAY_SETTINGS"));
    }

    /**
     * The flag is read on every open, so once developer options are unlocked, the next tap reaches
     * them. The default 0 treats a missing key as disabled. In both branches a start of index 0
     * reports Direct.
     */
    static List<Intent> animationIntents(Context c) {
        // Entwickleroptionen nur anspringen, wenn sie schon freigeschaltet sind – sonst zur Geräteinfo
        return Settings.Global.getInt(c.getContentResolver(), "development_settings_enabled", 0) == 1
            ? Arrays.asList(
                ShortcutsKt.act("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"),
                ShortcutsKt.act("android.settings.DEVICE_INFO_SETTINGS"))
            : Collections.singletonList(ShortcutsKt.act("android.settings.DEVICE_INFO_SETTINGS"));
    }

    static List<Intent> storageIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("com.samsung.android.sm.ACTION_STORAGE"),
            ShortcutsKt.act("android.settings.INTERNAL_STORAGE_SETTINGS"));
    }

    /**
     * Falls back from Samsung's RAM and dashboard screens to the internal storage settings.
     */
    static List<Intent> ramIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("com.samsung.android.sm.ACTION_RAM"),
            ShortcutsKt.act("com.samsung.android.sm.ACTION_DASHBOARD"),
            ShortcutsKt.comp("com.samsung.android.lool",
                "com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity"),
            ShortcutsKt.act("android.settings.INTERNAL_STORAGE_SETTINGS"));
    }

    static List<Intent> allAppsIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("android.settings.MANAGE_APPLICATIONS_SETTINGS"),
            ShortcutsKt.act("android.settings.APPLICATION_SETTINGS"));
    }

    /**
     * Ends with the general settings action inside the list, so reaching it reports Fallback
     * before open's own last resort is needed.
     */
    static List<Intent> notificationIntents(Context c) {
        return Arrays.asList(
            ShortcutsKt.act("android.settings.ALL_APPS_NOTIFICATION_SETTINGS"),
            ShortcutsKt.act("android.settings.NOTIFICATION_SETTINGS"),
            ShortcutsKt.act("android.settings.SETTINGS"));
    }

    static List<Intent> locationIntents(Context c) {
        return Collections.singletonList(ShortcutsKt.act("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    static List<Intent> usageAccessIntents(Context c) {
        // The first candidate carries a package: URI for this app, so a settings activity that
        // accepts that data can open this app's own entry. The second is the same action without
        // data, for when the first does not resolve.
        return Arrays.asList(
            new Intent("android.settings.USAGE_ACCESS_SETTINGS", Uri.parse("package:" + c.getPackageName())),
            ShortcutsKt.act("android.settings.USAGE_ACCESS_SETTINGS"));
    }

    /**
     * Each IntentListFunction number picks a list builder through its switch case, not by position
     * here; for example, "schlafend" uses 18. Only cases 1–18 exist. Any other number throws,
     * and open() then lands in settings.
     */
    private static final List<Shortcut> all = Arrays.asList(
        new Shortcut("akkuschutz", ShortGroup.AKKU,
            "Akkuschutz (Laden bis 80 %)",
            "Der wichtigste Schalter für einen langlebigen Akku: Samsung hört dann bei 80 % auf zu laden.",
            "Einstellungen › Akku › Akkuschutz", true, new IntentListFunction(1)),
        new Shortcut("schlafend", ShortGroup.AKKU,
            "Schlafende & tief schlafende Apps",
            "Apps, die du selten nutzt, dürfen dann nicht mehr heimlich im Hintergrund laufen. Wichtige Apps (WhatsApp, Wecker) nicht in „tief schlafend“ packen.",
            "Einstellungen › Akku › Hintergrundnutzungslimits", true, new IntentListFunction(18)),
        new Shortcut("adaptiv", ShortGroup.AKKU,
            "Adaptiver Akku",
            "Android lernt, welche Apps du wenig nutzt, und bremst sie. Sollte an sein.",
            "Einstellungen › Akku › Weitere Akkueinstellungen › Adaptiver Akku", true, new IntentListFunction(2)),
        new Shortcut("verbrauch", ShortGroup.AKKU,
            "Akkuverbrauch der Apps (System)",
            "Nur das System kennt den echten Verbrauch pro App in Prozent – hier siehst du ihn.",
            "Einstellungen › Akku › Akkuverbrauch", false, new IntentListFunction(3)),
        new Shortcut("sparmodus", ShortGroup.AKKU,
            "Energiesparmodus",
            "Für lange Schichten: drosselt Hintergrund, Helligkeit und 120 Hz. Kann auch automatisch ab z. B. 20 % an gehen.",
            "Einstellungen › Akku › Energiesparmodus", false, new IntentListFunction(4)),
        new Shortcut("optimierung", ShortGroup.AKKU,
            "Akku-Optimierung einzelner Apps",
            "Hier legst du fest, welche Apps im Hintergrund nie gebremst werden (z. B. Wecker, Pflegeleicht selbst).",
            "Einstellungen › Apps › (App) › Akku", false, new IntentListFunction(5)),
        new Shortcut("geraetewartung", ShortGroup.AKKU,
            "Samsung Gerätewartung",
            "Samsungs eigene Wartung – hat Systemrechte, die keine andere App bekommt (z. B. Auto-Optimierung jede Nacht).",
            "Einstellungen › Gerätewartung", true, new IntentListFunction(6)),
        new Shortcut("bewegung", ShortGroup.ANZEIGE,
            "Bewegungsglättung (60/120 Hz)",
            "„Standard“ (60 Hz) spart spürbar Akku, „Adaptiv“ (120 Hz) wirkt flüssiger.",
            "Einstellungen › Anzeige › Bewegungsglättung", false, new IntentListFunction(7)),
        new Shortcut("dunkel", ShortGroup.ANZEIGE,
            "Dunkelmodus",
            "Auf dem OLED-Display des Fold spart Schwarz wirklich Strom, vor allem bei hoher Helligkeit.",
            "Einstellungen › Anzeige › Dunkel", false, new IntentListFunction(8)),
        new Shortcut("timeout", ShortGroup.ANZEIGE,
            "Bildschirm-Timeout",
            "30 Sekunden bis 1 Minute reicht meist – der Bildschirm ist der größte Akkufresser.",
            "Einstellungen › Anzeige › Bildschirm-Timeout", false, new IntentListFunction(9)),
        new Shortcut("aod", ShortGroup.ANZEIGE,
            "Always On Display",
            "Kostet ein paar Prozent pro Tag. „Zum Anzeigen tippen“ ist ein guter Kompromiss.",
            "Einstellungen › Sperrbildschirm und AOD › Always On Display", true, new IntentListFunction(10)),
        new Shortcut("animation", ShortGroup.ANZEIGE,
            "Animationen schneller (Entwickleroptionen)",
            "Fenster-, Übergangs- und Animator-Skalierung auf 0,5x stellen: das Handy fühlt sich schneller an. Ändert sonst nichts.",
            "Einstellungen › Entwickleroptionen › Fensteranimationsfaktor (vorher 7× auf „Buildnummer“ tippen)", false, new IntentListFunction(11)),
        new Shortcut("speicher", ShortGroup.SPEICHER,
            "Speicher (System)",
            "Samsungs Speicher-Übersicht mit Papierkorb von Galerie und Eigene Dateien.",
            "Einstellungen › Gerätewartung › Speicher", true, new IntentListFunction(12)),
        new Shortcut("ramplus", ShortGroup.SPEICHER,
            "RAM Plus",
            "Reserviert bis zu 8 GB Speicher als „virtuellen RAM“. Beim Fold mit viel echtem RAM kann man es kleiner stellen oder ausschalten und Speicher zurückgewinnen.",
            "Einstellungen › Gerätewartung › Arbeitsspeicher › RAM Plus", true, new IntentListFunction(13)),
        new Shortcut("alleapps", ShortGroup.APPS,
            "Alle Apps",
            "Unbenutzte Apps deinstallieren oder bei einer App „Cache leeren“ – das darf nur das System.",
            "Einstellungen › Apps", false, new IntentListFunction(14)),
        new Shortcut("benachrichtigungen", ShortGroup.APPS,
            "Benachrichtigungen",
            "Weniger Benachrichtigungen = seltener aufwachendes Display = mehr Akku.",
            "Einstellungen › Benachrichtigungen", false, new IntentListFunction(15)),
        new Shortcut("standort", ShortGroup.APPS,
            "Standort & Suche nach Geräten",
            "„WLAN-Suche“ und „Bluetooth-Suche“ im Hintergrund kann man meist ausschalten.",
            "Einstellungen › Standort › Standortdienste", false, new IntentListFunction(16)),
        new Shortcut("nutzungszugriff", ShortGroup.APPS,
            "Nutzungsdatenzugriff",
            "Hier gibst du Pflegeleicht frei, App-Größen und Nutzungszeiten zu lesen (oder nimmst es zurück).",
            "Einstellungen › Apps › Spezieller Zugriff › Nutzungsdatenzugriff", false, new IntentListFunction(17))
    );

    /**
     * Returns the shared list itself, in declaration order, which differs from the
     * IntentListFunction numbering.
     */
    public final List<Shortcut> getAll() {
        return all;
    }

    /**
     * A linear scan in which the first match wins, so with duplicate ids the later entries are
     * never returned.
     */
    public final Shortcut byId(String id) {
        for (final Shortcut s : all) {
            if (s.getId().equals(id)) {
                return s;
            }
        }
        // An unknown id throws instead of returning null, so callers must only pass ids present in
        // the catalogue.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
