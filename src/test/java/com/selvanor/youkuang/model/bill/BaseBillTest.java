/*
 * Checks the fields that bills add to each request and how responses map to listener calls, using
 * CommunityBill.queryList against a local JDK HttpServer. The server keeps the URL-decoded body of
 * the latest request in sent and answers with whatever answer holds, so each test sets answer
 * before querying. It starts before each test on a free port, whose address goes out through the
 * system property "youkuang.server" and is cleared after the test. queryCommunities blocks until
 * one of the two listener methods has filled result.
 */
package com.selvanor.youkuang.model.bill;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** What every bill sends and how it reads what comes back, against a server that answers a fixed body. */
@RunWith(RobolectricTestRunner.class)
public class BaseBillTest {
    private HttpServer http;
    /**
     * Written on the server's handler thread and read by the test thread, hence volatile; the same
     * holds for answer in the other direction.
     */
    private volatile String sent;
    private volatile String answer;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Slot 0 holds the success value, slot 1 the failure as "code:message".
     */
    private final Object[] result = new Object[2];

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress for the
        // property.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Decoded so assertions can compare plain "key=value" text, Chinese values included.
            sent = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, since each Chinese
            // character takes several bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        System.setProperty("youkuang.server", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty("youkuang.server");
        http.stop(0);
    }

    private void queryCommunities() {
        new CommunityBill().queryList(context, "500100", "", new ActionCallbackListener<CommunityInfo>() {
            @Override
            public void onSuccess(CommunityInfo response) {
                result[0] = response;
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                result[1] = errorEvent + ":" + message;
            }
        });
        // Waits on either slot, so a failure ends the wait as well as a success.
        waitFor(() -> result[0] != null || result[1] != null);
    }

    @Test
    public void withoutLocationTheDefaultCityIsSent() {
        answer = "{\"code\":0,\"data\":{\"list\":[{\"id\":\"1\",\"name\":\"幸福里\"}]}}";
        queryCommunities();
        assertTrue(sent, sent.contains("appId=2083") && sent.contains("appOfficeId=863436862147760128"));
        // With no location cached, the default city and area names are sent and no coordinates.
        assertTrue(sent, sent.contains("cityName=重庆市") && sent.contains("areaName=渝中区"));
        assertFalse(sent, sent.contains("lng="));
        assertEquals("幸福里", ((CommunityInfo) result[0]).getList().get(0).getName());
    }

    @Test
    public void aKnownLocationIsSent() {
        LocationInfo location = new LocationInfo();
        location.setLongitude(106.55);
        location.setLatitude(29.56);
        location.setCity("重庆市");
        location.setDistrict("江北区");
        // Caching a location first makes the query send its longitude, latitude and district
        // instead of the defaults.
        new AMapLocationCache().saveLocatInfo(context, location);
        answer = "{\"code\":0,\"data\":{\"list\":[]}}";
        queryCommunities();
        assertTrue(sent, sent.contains("lng=106.55") && sent.contains("lat=29.56") && sent.contains("areaName=江北区"));
    }

    @Test
    public void aNonZeroCodeIsAFailure() {
        // A non-zero code reaches onFailure with that code and the server's message, giving "7:"
        // plus the message.
        answer = "{\"code\":7,\"message\":\"小区不存在\"}";
        queryCommunities();
        assertNull(result[0]);
        assertEquals("7:小区不存在", result[1]);
    }

    @Test
    public void aBodyThatDoesNotFitIsAFailure() {
        // A body that is not JSON also reaches onFailure, with -1 as the code.
        answer = "<html>502 Bad Gateway</html>";
        queryCommunities();
        assertNull(result[0]);
        assertTrue(String.valueOf(result[1]), String.valueOf(result[1]).startsWith("-1:"));
    }
}
