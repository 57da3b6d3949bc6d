/*
 * Maps a fixed number to one of the Shortcuts list builders, so each Shortcut can carry a Kotlin
 * Function1 that yields its candidate intents for a given Context. Nothing is built at
 * construction. The builder runs at each invoke call, so context-dependent lists, such as the
 * developer-options check, are read fresh every time Shortcuts.open asks.
 */
package app.don.pflegeleicht;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * One class serves every shortcut's intent list; index, fixed at construction, picks which one.
 */
public final class IntentListFunction implements Function1<Context, List<Intent>> {
    /**
     * The number is public and final, so the mapping cannot change after construction. No range
     * check happens here, so a number outside 1–18 fails only later, inside invoke.
     */
    public final int index;

    /**
     * Any int is accepted, including 0 and negatives.
     */
    public IntentListFunction(int i) {
        index = i;
    }

    @Override
    public final List<Intent> invoke(Context c) {
        // Cases 1–18 return a newly built List<Intent>; any other index throws.
        switch (index) {
            case 1:
                return Shortcuts.batteryProtectionIntents(c);
            case 2:
                return Shortcuts.adaptiveBatteryIntents(c);
            case 3:
                return Shortcuts.powerUsageIntents(c);
            case 4:
                return Shortcuts.powerSaveIntents(c);
            case 5:
                return Shortcuts.batteryOptimizationIntents(c);
            case 6:
                return Shortcuts.deviceCareIntents(c);
            case 7:
                return Shortcuts.motionSmoothingIntents(c);
            case 8:
                return Shortcuts.darkModeIntents(c);
            case 9:
                return Shortcuts.screenTimeoutIntents(c);
            case 10:
                return Shortcuts.aodIntents(c);
            case 11:
                return Shortcuts.animationIntents(c);
            case 12:
                return Shortcuts.storageIntents(c);
            case 13:
                return Shortcuts.ramIntents(c);
            case 14:
                return Shortcuts.allAppsIntents(c);
            case 15:
                return Shortcuts.notificationIntents(c);
            case 16:
                return Shortcuts.locationIntents(c);
            case 17:
                return Shortcuts.usageAccessIntents(c);
            case 18:
                return Shortcuts.sleepingAppsIntents(c);
            default:
                // Shortcuts.open catches this and carries on with an empty list, so a bad number
                // still ends on the plain settings screen.
                throw new IllegalArgumentException("index " + index);
        }
    }
}
