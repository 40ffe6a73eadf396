/*
 * Checks that GameOrderInfo.parse turns a loose JSON order string, with unquoted keys and
 * single-quoted values, into text fields. It also checks that parse returns null when a required
 * key is missing or the input is not JSON, that extInfo is built in a fixed order, and that order
 * ids are random. Robolectric runs the tests so ShadowLog can capture what parsing logs.
 */
package com.lanrodex.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameOrderInfoTest {
    /**
     * Every key parse needs. Tests wrap it in braces, add optional keys after it, or drop one key.
     * Numeric values such as productPrice:6 come back as the string "6".
     */
    private static final String REQUIRED = "productType:1,productPrice:6,productName:'钻石',productId:'p1',"
            + "productDesc:'60钻石',serverId:7,uid:'u1',roleId:'r1',roleName:'hero',guidName:'guild',"
            + "roleLevel:12,roleBalance:300,vip:2,channelId:9";

    /**
     * Puts the getters into one array in a fixed order so a whole order is compared in one
     * assertArrayEquals; the expected arrays below must follow the same order.
     */
    private static String[] fields(GameOrderInfo info) {
        return new String[] {info.getProductType(), info.getPrice(), info.getProductName(), info.getProductId(),
                info.getProductDesc(), info.getServerId(), info.getUid(), info.getRoleId(), info.getRoleName(),
                info.getGuideName(), info.getRoleLevel(), info.getRoleBalance(), info.getVipLevel(),
                info.getSign(), info.getProductIdNum(), info.getCpOrderId(), info.getCreateOrderTime(),
                info.getAccesstoken(), info.getExpiresIn(), info.getRefreshToken(), info.getOpenid()};
    }

    @Test
    public void parseGivesEveryFieldAsTextAndDefaultsTheOptionalOnes() {
        GameOrderInfo full = GameOrderInfo.parse("{" + REQUIRED + ",sign:'sig-s',productIdNum:100,cpOrderId:'cp1',"
                + "createOrderTime:1700000000,accesstoken:'tok-a',expiresIn:3600,refreshToken:'tok-r',openid:'o1'}");
        assertArrayEquals(new String[] {"1", "6", "钻石", "p1", "60钻石", "7", "u1", "r1", "hero", "guild", "12",
                "300", "2", "sig-s", "100", "cp1", "1700000000", "tok-a", "3600", "tok-r", "o1"}, fields(full));
        // Parsing must not log the token or signature values. Each of those values starts with
        // tok- or sig-, so checking for the prefixes catches any of them.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("tok-") || item.msg.contains("sig-"));
        }

        // With only the required keys, the eight optional getters give empty strings, not null.
        GameOrderInfo required = GameOrderInfo.parse("{" + REQUIRED + "}");
        assertArrayEquals(new String[] {"1", "6", "钻石", "p1", "60钻石", "7", "u1", "r1", "hero", "guild", "12",
                "300", "2", "", "", "", "", "", "", "", ""}, fields(required));
    }

    @Test
    public void badInputGivesNoOrder() {
        // Dropping serverId alone is enough for parse to give null.
        assertNull(GameOrderInfo.parse("{" + REQUIRED.replace("serverId:7,", "") + "}"));
        assertNull(GameOrderInfo.parse("not json"));
    }

    @Test
    public void extInfoKeepsItsOrder() {
        // extInfo is a JSON array of serverId, productType, the argument and then channelId. With
        // serverId 7, productType 1 and channelId 9, passing x gives ["7","1","x","9"].
        assertEquals("[\"7\",\"1\",\"x\",\"9\"]", GameOrderInfo.parse("{" + REQUIRED + "}").getExtInfo("x"));
    }

    @Test
    public void orderIdsAreThirtyTwoRandomLettersAndDigits() {
        GameOrderInfo info = new GameOrderInfo();
        String first = info.getOrderId();
        assertTrue(first, first.matches("[A-Za-z0-9]{32}"));
        // Each call to getOrderId on the same instance makes a new id, so two calls differ.
        assertNotEquals(first, info.getOrderId());
    }
}
