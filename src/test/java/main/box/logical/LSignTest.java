/*
 * Checks LSign against two known MD5 values; the first begins with a zero, which shows that bytes
 * are padded to two digits.
 */
package main.box.logical;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LSignTest {

    @Test
    public void signIsLowercaseHexMd5WithLeadingZeros() {
        assertEquals("0cc175b9c0f1b6a831c399e269772661", LSign.getFileMD5("a"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", LSign.getFileMD5("abc"));
    }
}
