/*
 * Pins StringUtil's edge cases: which strings count as null, empty or zero, date and money
 * formatting, truncation, HTML stripping, and lenient number and flag parsing.
 */
package eo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void nullAndEmptyChecks() {
        // The literal text "null" counts as null, but a lone space does not.
        assertTrue(StringUtil.isNull(null) && StringUtil.isNull("") && StringUtil.isNull("null"));
        assertFalse(StringUtil.isNull(" "));
        // isNullOrEmpty also accepts whitespace, so " \t" counts as empty.
        assertTrue(StringUtil.isNullOrEmpty(" \t"));
        assertTrue(StringUtil.isNullOrEmptyOrZero("0"));
        // Only the exact "0" counts as zero; "00" does not.
        assertFalse(StringUtil.isNullOrEmptyOrZero("00"));
        // No trimming here: a space is kept, and only the empty string takes the default.
        assertEquals(" ", StringUtil.NullOrEmptyToString(" ", "x"));
        assertEquals("x", StringUtil.NullOrEmptyToString("", "x"));
        assertEquals("a", StringUtil.NullOrEmptyToTrimString(" a "));
        assertEquals("", StringUtil.nvl(null));
    }

    @Test
    public void formatting() {
        assertEquals("2018.05.31", StringUtil.toFormatDate("20180531", "."));
        // Input that isn't eight characters comes back unchanged.
        assertEquals("2018053", StringUtil.toFormatDate("2018053", "."));
        // 1234567.6 rounds up to the whole number 1234568 with comma groups; unparsable text gives
        // "0".
        assertEquals("1,234,568", StringUtil.toMoney("1234567.6"));
        assertEquals("0", StringUtil.toMoney("abc"));
        // Cutting adds "..." only when the text is longer than the limit.
        assertEquals("abc...", StringUtil.cutString("abcdef", 3));
        assertEquals("abc", StringUtil.cutString("abc", 3));
        // Only some markup goes: b is removed with its attributes and &nbsp; is dropped, but h1 is
        // kept.
        assertEquals("bold<h1>x</h1>", StringUtil.replacePlainTextFromHtml("<b class=\"a\">bold</b>&nbsp;<h1>x</h1>"));
        assertEquals("a b", StringUtil.removeEnter("a\nb"));
        assertEquals("png", StringUtil.getImageExtenstion("a.b.png"));
        // The name must have text before its last dot, so ".png" gives null.
        assertNull(StringUtil.getImageExtenstion(".png"));
    }

    @Test
    public void parsing() {
        assertEquals(42, StringUtil.toInt("42"));
        // toInt gives 0 instead of throwing on bad input.
        assertEquals(0, StringUtil.toInt("4x"));
        assertTrue(StringUtil.isInteger("-7"));
        assertFalse(StringUtil.isInteger("7.5"));
        assertTrue(StringUtil.convertBoolean("Y"));
        // convertBoolean is case-sensitive: only uppercase "Y" is true.
        assertFalse(StringUtil.convertBoolean("y"));
    }
}
