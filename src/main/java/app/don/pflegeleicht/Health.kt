/*
 * Turns one snapshot of device data into a health score and a ranked list of advice. `compute`
 * builds a storage sub-score from the free-space share and the reclaimable bytes, and a battery
 * sub-score from temperature, health status, cycle count and the sample history. While it does so,
 * it adds `Rec` entries along the way. It then averages the two sub-scores, picks a label, and
 * returns everything as a `HealthResult`. Nothing is kept between calls, so each result depends
 * only on the `Input` passed in.
 */
package app.don.pflegeleicht

import android.os.BatteryManager

object Health {

    /**
     * Holds all values for one evaluation; `dupWaste` stays null until duplicates have been
     * measured and then counts as 0 bytes.
     */
    data class Input(
        val totals: StorageTotals,
        val battery: BatterySnap?,
        val history: List<HistPoint>,
        val scanned: Boolean,
        val dupWaste: Long?,
        val oldDownloads: Long,
        val apkBytes: Long,
        val trashBytes: Long,
        val bigFilesBytes: Long,
        val usageAccess: Boolean,
        val mediaAccess: Boolean,
        val notifAllowed: Boolean,
        val chargeLimitOn: Boolean
    )

    fun compute(i: Input): HealthResult {
        val recs = mutableListOf<Rec>()

        // --- Speicher-Teilscore (0..100, höher = besser)
        val freePct = if (i.totals.total > 0) (i.totals.free * 100.0 / i.totals.total) else 50.0
        var storage = when {
            freePct < 5 -> 45; freePct < 10 -> 60; freePct < 15 -> 75; freePct < 25 -> 90; else -> 100
        }
        // Müll reduziert weiter
        val waste = ((i.dupWaste ?: 0L) + i.oldDownloads + i.apkBytes).toDouble()
        /**
         * The branches are checked in order, so only one deduction applies; with 100 GB total and
         * 2 GB of waste, 2 GB is not above 5 GB but is above 1E9, so the score drops by 8.
         */
        storage = when {
            waste > i.totals.total * 0.05 -> storage - 15
            waste > 1E9 -> storage - 8
            waste > 3E8 -> storage - 3
            else -> storage
        }
        /**
         * Until a scan has run, storage can reach at most 90.
         */
        if (!i.scanned) storage = minOf(storage, 90)

        storage = storage.coerceIn(0, 100)

        /**
         * Missing media access takes precedence, so the scan suggestion appears only once access
         * is granted.
         */
        if (!i.mediaAccess) recs.add(
            Rec(95, "Speicher prüfen lassen",
                "Erlaube Pflegeleicht, Fotos und Videos zu lesen – dann finde ich Doppelte und große Dateien.",
                RecAction.GRANT_MEDIA, ctaLabel = "Erlauben")
        ) else if (!i.scanned) recs.add(
            Rec(90, "Speicher-Check starten",
                "Einmal durchsuchen: große Dateien, Doppelte, alte Downloads.",
                RecAction.SCAN, ctaLabel = "Jetzt prüfen")
        )

        if (freePct < 15) recs.add(
            Rec(100, "Speicher wird knapp",
                "Nur noch ${Fmt.pct(freePct)} frei. Ab etwa 10 % wird ein Handy spürbar langsamer.",
                RecAction.LARGE, ctaLabel = "Große Dateien")
        )
        /**
         * `dupWaste!!` is evaluated only after the condition has established a non-null value
         * above 50 MB.
         */
        if ((i.dupWaste ?: 0L) > 50_000_000) recs.add(
            Rec(80, "${Fmt.bytes(i.dupWaste!!)} doppelte Dateien",
                "Gleiche Fotos/Videos liegen mehrfach auf dem Handy.",
                RecAction.DUPS, ctaLabel = "Ansehen")
        )
        if (i.oldDownloads > 50_000_000) recs.add(
            Rec(70, "${Fmt.bytes(i.oldDownloads)} alte Downloads",
                "Dateien im Download-Ordner, die seit Monaten keiner angefasst hat.",
                RecAction.DOWNLOADS, ctaLabel = "Ansehen")
        )
        if (i.apkBytes > 20_000_000) recs.add(
            Rec(65, "${Fmt.bytes(i.apkBytes)} Installationsdateien",
                "APK-Dateien braucht man nach dem Installieren nicht mehr.",
                RecAction.APKS, ctaLabel = "Ansehen")
        )
        if (i.trashBytes > 200_000_000) recs.add(
            Rec(60, "Papierkorb: ${Fmt.bytes(i.trashBytes)}",
                "Gelöschtes belegt noch Platz, bis der Papierkorb geleert wird.",
                RecAction.TRASH, ctaLabel = "Ansehen")
        )

        // --- Akku-Teilscore
        var battery = 100
        i.battery?.let { b ->
            if (!b.tempC.isNaN()) {
                // A NaN temperature skips this deduction; for example, 41 °C costs 15 points.
                battery -= when {
                    b.tempC >= 45 -> 30; b.tempC >= 40 -> 15; b.tempC >= 37 -> 5; else -> 0
                }
            }
            // Gesundheit
            if (b.health != BatteryManager.BATTERY_HEALTH_GOOD && b.health != BatteryManager.BATTERY_HEALTH_UNKNOWN) battery -= 30

            // Zyklen (nur grob, wenn bekannt)
            b.cycles?.let { c ->
                battery -= when {
                    // 800 cycles costs 10 points; an unknown count costs nothing.
                    c > 1000 -> 20; c > 700 -> 10; c > 400 -> 4; else -> 0
                }
            }

            // Uses the same 40 °C threshold as the 15-point step, so a penalty for warmth always
            // comes with advice.
            if (!b.tempC.isNaN() && b.tempC >= 40) recs.add(
                Rec(98, "Akku ist warm (${Fmt.one(b.tempC)} °C)",
                    "Wärme altert den Akku am stärksten. Hülle ab, Pause beim Laden oder Spielen.",
                    RecAction.BATTERY, ctaLabel = "Details")
            )
        }

        // Überladen? (aus den gesammelten Proben)
        val plugged = i.history.filter { it.plugged }
        /**
         * Counts only samples taken while plugged in at 95 % or more.
         */
        val hotCount = plugged.count { it.level >= 95 }
        /**
         * The integer percentage must reach 30 with at least 8 plugged samples; for example, 3 of
         * 10 gives 300/10 = 30, which matches. If the history holds 8 or more samples but this
         * test fails, neither charging tip is added.
         */
        if (plugged.isNotEmpty() && hotCount * 100 / plugged.size >= 30 && plugged.size >= 8) {
            battery -= 8
            recs.add(Rec(85, "Oft bis 100 % geladen",
                "Der Akku hängt oft voll am Kabel. Samsungs „Akkuschutz“ stoppt bei 80 % – das verlängert seine Lebensdauer deutlich.",
                RecAction.SHORTCUT, shortcutKey = "akkuschutz",
                ctaLabel = "Akkuschutz öffnen"))
        } else if (i.history.size < 8) {
            // Kaum Daten → Akkuschutz vorschlagen
            recs.add(Rec(40, "Akkuschutz einschalten",
                "Laden bis 80 % statt 100 % ist das Beste für die Lebensdauer.",
                RecAction.SHORTCUT, shortcutKey = "akkuschutz", ctaLabel = "Öffnen"))
        }

        /**
         * Counts every sample, plugged or not, and skips NaN temperatures.
         */
        val hotTempCount = i.history.count { !it.temp.isNaN() && it.temp >= 40.0 }
        if (hotTempCount >= 4) {
            battery -= 6
            recs.add(Rec(75, "Öfter über 40 °C",
                "In den letzten Tagen war der Akku ${hotTempCount}-mal sehr warm. Langsamer laden oder Hülle beim Laden abnehmen hilft.",
                RecAction.BATTERY, ctaLabel = "Verlauf"))
        }
        /**
         * The deductions add up to at most 30+30+20+8+6 = 94, so the value ends up between 6 and
         * 100.
         */
        battery = battery.coerceIn(0, 100)

        // --- Berechtigungen / fehlende Infos
        if (!i.usageAccess) recs.add(
            Rec(55, "App-Größen & Bildschirmzeit freischalten",
                "Mit „Nutzungsdatenzugriff“ zeige ich, welche Apps am meisten Platz und Zeit fressen.",
                RecAction.GRANT_USAGE, ctaLabel = "Freigeben")
        )
        /**
         * A prompt for notifications is useful only while the charge limit reminder is active.
         */
        if (!i.notifAllowed && i.chargeLimitOn) recs.add(
            Rec(58, "Benachrichtigungen erlauben",
                "Sonst kann ich dich nicht an die Ladegrenze oder Hitze erinnern.",
                RecAction.NOTIF, ctaLabel = "Erlauben")
        )

        // --- Allgemeine Empfehlungen (immer)
        recs.add(Rec(10, "Bewegungsglättung prüfen",
            "60 Hz statt 120 Hz spart Akku, wenn es mal lange halten muss.",
            RecAction.SHORTCUT, shortcutKey = "bewegung", ctaLabel = "Öffnen"))
        /**
         * These two fixed tips use the lowest priorities, so after sorting they always end up
         * last.
         */
        recs.add(Rec(9, "Schlafende Apps nutzen",
            "Selten genutzte Apps schlafen legen – das spart Akku im Hintergrund.",
            RecAction.SHORTCUT, shortcutKey = "schlafend", ctaLabel = "Öffnen"))

        /**
         * Both halves carry equal weight and the result is truncated; for example, 85 and 70 give
         * 77.5, then 77, then "Gut in Schuss".
         */
        val score = ((battery * 0.5) + (storage * 0.5)).toInt()
        val label = when {
            score >= 90 -> "Top in Form"
            score >= 75 -> "Gut in Schuss"
            score >= 55 -> "Etwas Pflege nötig"
            else -> "Braucht Aufmerksamkeit"
        }
        /**
         * The sort is stable, so entries with equal `prio` keep the order in which they were
         * added.
         */
        return HealthResult(score, storage, battery, label, recs.sortedByDescending { it.prio })
    }
}
