/*
 * Wraps one private SharedPreferences file named "pflegeleicht" in typed getters and setters. Each
 * getter supplies its default until the key is first written. Each setter writes one key through
 * apply(), which updates the in-memory value at once and saves to disk in the background. The
 * stored key strings are short and differ from the method names ("nLow", "oldDl", "cleanBytes"),
 * so renaming a method keeps saved data, but changing a key string loses it.
 */
package app.don.pflegeleicht;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

public final class Prefs {
    private final SharedPreferences sp;
    
    public Prefs(@NotNull Context c) {
        // Uses the application context so a Prefs instance never holds on to an activity.
        this.sp = c.getApplicationContext().getSharedPreferences("pflegeleicht", Context.MODE_PRIVATE);
    }
    
    @NotNull
    public final SharedPreferences getSp() {
        return sp;
    }
    
    public final boolean getOnboarded() {
        return sp.getBoolean("onboarded", false);
    }
    
    public final void setOnboarded(boolean value) {
        sp.edit().putBoolean("onboarded", value).apply();
    }
    
    public final boolean getLowOn() {
        // Both the switch and its limit default to on and 15. The setters store any int without a
        // range check.
        return sp.getBoolean("lowOn", true);
    }
    
    public final void setLowOn(boolean value) {
        sp.edit().putBoolean("lowOn", value).apply();
    }
    
    public final int getLowLimit() {
        return sp.getInt("lowLimit", 15);
    }
    
    public final void setLowLimit(int value) {
        sp.edit().putInt("lowLimit", value).apply();
    }
    
    public final boolean getNotifiedLow() {
        return sp.getBoolean("nLow", false);
    }
    
    public final void setNotifiedLow(boolean value) {
        sp.edit().putBoolean("nLow", value).apply();
    }
    
    public final boolean getTempOn() {
        return sp.getBoolean("tempOn", true);
    }
    
    public final void setTempOn(boolean value) {
        sp.edit().putBoolean("tempOn", value).apply();
    }
    
    public final int getTempLimit() {
        // Defaults to 42 until first set.
        return sp.getInt("tempLimit", 42);
    }
    
    public final void setTempLimit(int value) {
        sp.edit().putInt("tempLimit", value).apply();
    }
    
    public final boolean getNotifiedLimitSession() {
        return sp.getBoolean("nLimit", false);
    }
    
    public final void setNotifiedLimitSession(boolean value) {
        sp.edit().putBoolean("nLimit", value).apply();
    }
    
    public final boolean getChargeLimitOn() {
        return sp.getBoolean("chargeLimitOn", true);
    }
    
    public final void setChargeLimitOn(boolean value) {
        sp.edit().putBoolean("chargeLimitOn", value).apply();
    }
    
    public final int getChargeLimit() {
        // Defaults to 80, and the switch for it defaults to true.
        return sp.getInt("chargeLimit", 80);
    }
    
    public final void setChargeLimit(int value) {
        sp.edit().putInt("chargeLimit", value).apply();
    }
    
    public final int getOldDownloadDays() {
        // Defaults to 90 days.
        return sp.getInt("oldDl", 90);
    }
    
    public final void setOldDownloadDays(int value) {
        sp.edit().putInt("oldDl", value).apply();
    }
    
    public final long getLastCleanupBytes() {
        // The -1 default tells "never recorded" apart from a recorded 0 bytes.
        return sp.getLong("cleanBytes", -1L);
    }
    
    public final void setLastCleanupBytes(long value) {
        sp.edit().putLong("cleanBytes", value).apply();
    }
    
    public final boolean getGuardOn() {
        return sp.getBoolean("guardOn", true);
    }
    
    public final void setGuardOn(boolean value) {
        sp.edit().putBoolean("guardOn", value).apply();
    }
    
    public final long getLastTempWarn() {
        // Returns 0 until first written, as does getLastScanAt.
        return sp.getLong("nTemp", 0L);
    }
    
    public final void setLastTempWarn(long value) {
        sp.edit().putLong("nTemp", value).apply();
    }
    
    public final long getLastScanAt() {
        return sp.getLong("scanAt", 0L);
    }
    
    public final void setLastScanAt(long value) {
        sp.edit().putLong("scanAt", value).apply();
    }
}
