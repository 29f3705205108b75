/*
 * Checks the page sizes that BiBiCommand and Paper report for each paper type, and the CommonUtils
 * number and text helpers. On bad or missing input these helpers return 0, an empty string or the
 * text unchanged instead of throwing.
 */
package com.dalrilor.bpen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.common.BBBType;
import com.dalrilor.bpen.common.CommonUtils;
import com.dalrilor.bpen.model.Paper;

import org.junit.Test;

/**
 * Paper sizes and the CommonUtils rules they rest on.
 */
public class PaperTest {

    @Test
    public void pageSizes() {
        BiBiCommand command = new BiBiCommand();
        // Sizes are exact for metric papers; Letter and Legal carry inch-derived decimals, so they
        // get a small tolerance.
        assertEquals(210f, command.getPageWidth(BBBType.PAPERTYPE_Paper_A4P), 0);
        assertEquals(297f, command.getPageHeight(BBBType.PAPERTYPE_Paper_A4P), 0);
        assertEquals(215.9f, command.getPageWidth(BBBType.PAPERTYPE_Paper_Lettler), 1e-4);
        assertEquals(355.6f, command.getPageHeight(BBBType.PAPERTYPE_Paper_Legal), 1e-4);

        // Paper for a landscape type swaps the portrait sides: A3L is 420 wide and 297 high.
        Paper paper = new Paper(BBBType.PAPERTYPE_Paper_A3L);
        assertEquals(420f, paper.getWidth(), 0);
        assertEquals(297f, paper.getHeight(), 0);
        assertEquals(13000f, new Paper(26).getWidth(), 0);
    }

    @Test
    public void numberRules() {
        assertEquals(0f, CommonUtils.toFloatSafe("abc"), 0);
        assertEquals(0f, CommonUtils.toFloatSafe(null), 0);
        assertEquals(-3f, CommonUtils.toFloatSafe("-3"), 0);
        // Pressure maps as (p - 31) / 224, so 143 gives 112 / 224 = 0.5. Values at or below 31
        // give 0 instead of going negative.
        assertEquals(0.5f, CommonUtils.normalizePressure(143), 1e-6);
        assertEquals(0f, CommonUtils.normalizePressure(31), 0);
        assertEquals(0f, CommonUtils.normalizePressure(5), 0);
        // With step 10 the value rounds to one tenth, so 2.37 becomes 2.4. A non-numeric string
        // gives 0.
        assertEquals(2.4f, CommonUtils.roundToStep(2.37, 10), 1e-6);
        assertEquals(0f, CommonUtils.roundToStep("x", 10), 0);
    }

    @Test
    public void textRules() {
        // Hex digits are read in either case.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, CommonUtils.hexToBytes("0aFF"));
        assertEquals("ab", CommonUtils.stripQuotes("\"ab\""));
        // Quotes are removed only as a pair around the text; a lone closing quote stays.
        assertEquals("ab\"", CommonUtils.stripQuotes("ab\""));
        assertEquals("", CommonUtils.toStringSafe(null));
        assertEquals(4, CommonUtils.randomAlphanumeric(4).length());
    }
}
