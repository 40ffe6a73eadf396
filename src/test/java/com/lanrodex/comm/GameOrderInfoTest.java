package com.lanrodex.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOrderInfoTest {
    private static final String REQUIRED = "productType:1,productPrice:6,productName:'钻石',productId:'p1',"
            + "productDesc:'60钻石',serverId:7,uid:'u1',roleId:'r1',roleName:'hero',guidName:'guild',"
            + "roleLevel:12,roleBalance:300,vip:2,channelId:9";

    private static String[] fields(GameOrderInfo info) {
        return new String[] {info.getProductType(), info.getPrice(), info.getProductName(), info.getProductId(),
                info.getProductDesc(), info.getServerId(), info.getUid(), info.getRoleId(), info.getRoleName(),
                info.getGuideName(), info.getRoleLevel(), info.getRoleBalance(), info.getVipLevel(),
                info.getSign(), info.getProductIdNum(), info.getCpOrderId(), info.getCreateOrderTime(),
                info.getAccesstoken(), info.getExpiresIn(), info.getRefreshToken(), info.getOpenid()};
    }

    @Test
    public void parseGivesEveryFieldAsTextAndDefaultsTheOptionalOnes() {
        GameOrderInfo full = GameOrderInfo.parse("{" + REQUIRED + ",sign:'s',productIdNum:100,cpOrderId:'cp1',"
                + "createOrderTime:1700000000,accesstoken:'at',expiresIn:3600,refreshToken:'rt',openid:'o1'}");
        assertArrayEquals(new String[] {"1", "6", "钻石", "p1", "60钻石", "7", "u1", "r1", "hero", "guild", "12",
                "300", "2", "s", "100", "cp1", "1700000000", "at", "3600", "rt", "o1"}, fields(full));

        GameOrderInfo required = GameOrderInfo.parse("{" + REQUIRED + "}");
        assertArrayEquals(new String[] {"1", "6", "钻石", "p1", "60钻石", "7", "u1", "r1", "hero", "guild", "12",
                "300", "2", "", "", "", "", "", "", "", ""}, fields(required));
    }

    @Test
    public void badInputLeavesTheRestNull() {
        GameOrderInfo noServer = GameOrderInfo.parse("{" + REQUIRED.replace("serverId:7,", "") + "}");
        String[] expected = new String[21];
        System.arraycopy(new String[] {"1", "6", "钻石", "p1", "60钻石"}, 0, expected, 0, 5);
        assertArrayEquals(expected, fields(noServer));

        assertArrayEquals(new String[21], fields(GameOrderInfo.parse("not json")));
    }

    @Test
    public void extInfoKeepsItsOrder() {
        assertEquals("[\"7\",\"1\",\"x\",\"9\"]", GameOrderInfo.parse("{" + REQUIRED + "}").getExtInfo("x"));
    }

    @Test
    public void orderIdsAreThirtyTwoRandomLettersAndDigits() {
        GameOrderInfo info = new GameOrderInfo();
        String first = info.getOrderId();
        assertTrue(first, first.matches("[A-Za-z0-9]{32}"));
        assertNotEquals(first, info.getOrderId());
    }
}
