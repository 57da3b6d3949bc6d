package app.don.pflegeleicht

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FmtTest {
    @Test
    fun bytesPickDecimalUnitsAndKeepTheSign() {
        assertEquals("-1,5 MB", Fmt.bytes(-1_500_000))
        assertEquals("15,0 GB", Fmt.bytes(15_000_000_000))
        assertEquals("150 GB", Fmt.bytes(150_000_000_000))
        assertEquals("999 B", Fmt.bytes(999))
    }

    @Test
    fun ageCountsWholeDaysThenMonthsAndYears() {
        val day = 86_400_000L
        val now = 1000 * day
        assertEquals("heute", Fmt.age(now + day, now))
        assertEquals("gestern", Fmt.age(now - day, now))
        assertEquals("vor 30 Tagen", Fmt.age(now - 30 * day, now))
        assertEquals("vor 1 Monat", Fmt.age(now - 45 * day, now))
        assertEquals("vor 2 Jahren", Fmt.age(now - 800 * day, now))
    }
}
