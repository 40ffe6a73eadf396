/*
 * Checks that Utils.string2Json and json2String round-trip a JSON object, and that null or
 * malformed text gives an empty object rather than an exception.
 */
package com.lanrodex.comm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void string2JsonRoundTripsAndFallsBackToAnEmptyObject() {
        assertEquals("{\"uid\":\"u1\",\"vip\":2}", Utils.json2String(Utils.string2Json("{\"uid\":\"u1\",\"vip\":2}")));
        assertEquals(0, Utils.string2Json(null).length());
        assertEquals(0, Utils.string2Json("{uid:").length());
    }
}
