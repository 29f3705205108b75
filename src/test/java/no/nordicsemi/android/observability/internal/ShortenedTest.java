/*
 * Checks shortened on a ten-character string and on one of exactly eight characters.
 */
package no.nordicsemi.android.observability.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * String.shortened().
 */
public class ShortenedTest {
    @Test
    public void longTextKeepsBothEnds() {
        // The first four and last four characters are kept, joined by three dots.
        assertEquals("abcd...ghij", AuthorisationHeaderKt.shortened("abcdefghij"));
        // An eight-character string comes back unchanged.
        assertEquals("abcdefgh", AuthorisationHeaderKt.shortened("abcdefgh"));
    }
}
