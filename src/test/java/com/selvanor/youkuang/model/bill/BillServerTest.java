/*
 * Runs bills (communities, addresses) and the multipart upload of AsyncHttpPostFormData against
 * the ServerRule server as a logged-in user. Before each test a token is obtained from the server
 * and saved in TokenManager; the Result listener collects what a bill reports and await waits
 * until either method has run. Assertions check both the callback's outcome and what
 * server.state() recorded, such as stored records and file counts.
 */
package com.selvanor.youkuang.model.bill;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.data.http.AsyncHttpResponse;
import com.misavan.sdk.data.http.AsyncResponseHandler;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.AddressInfo;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.TokenInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Bills and uploads against the stand-in server, as the logged-in demo user. */
@RunWith(RobolectricTestRunner.class)
public class BillServerTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can expire this same token on the server.
     */
    private String token;

    /** Collects what a bill hands its listener. */
    static class Result<T> implements ActionCallbackListener<T> {
        T value;
        String failure;
        boolean done;

        @Override
        public void onSuccess(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onFailure(int errorEvent, String message) {
            // Joined as "code:message" so a test can match the code by prefix.
            failure = errorEvent + ":" + message;
            done = true;
        }

        Result<T> await() {
            waitFor(() -> done);
            return this;
        }
    }

    @Before
    public void logIn() {
        token = server.state().login(null);
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + token + "\"}", TokenInfo.class));
    }

    @Test
    public void myCommunitiesComeFromTheServer() {
        Result<CommunityInfo> result = new Result<>();
        new CommunityBill().queryMyList(context, result);
        // The first community comes from the server's data for the demo user.
        assertEquals("幸福里小区", result.await().value.getList().get(0).getName());
    }

    @Test
    public void anAddedAddressIsListed() {
        Result<Void> added = new Result<>();
        new AddressBill().addAddress(context, "500105", "建新北路8号", "张三", "13800138000", added);
        assertEquals(null, added.await().failure);
        // The server's userAddress records must now include the street text; the list query after
        // it only has to succeed.
        assertTrue(server.state().records("userAddress").toString().contains("建新北路8号"));
        Result<AddressInfo> list = new Result<>();
        new AddressBill().queryAddressList(context, 0, 10, list);
        assertEquals(null, list.await().failure);
    }

    @Test
    public void anExpiredTokenIsRefused() {
        // With the token expired on the server, the bill reports the refusal through onFailure
        // with code 100.
        server.state().expireToken(token);
        Result<CommunityInfo> result = new Result<>();
        new CommunityBill().queryMyList(context, result);
        assertTrue(result.await().failure, result.failure.startsWith("100:"));
    }

    @Test
    public void anUploadedFileIsStoredAndItsUrlReturned() throws IOException {
        File photo = File.createTempFile("face", ".jpg");
        // A three-byte temporary file; addFormData attaches it by path under the field name
        // "file".
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        AsyncHttpPostFormData form = new AsyncHttpPostFormData();
        form.addFormData("file", photo.getPath());
        String[] body = new String[1];
        // Though the URL names another host, the answer must contain the rule server's base URL
        // and that server must count one stored file.
        form.postFile("https://upload.example/file-release/upload", new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                // A non-null marker ends the wait; the later contains check then fails with
                // "failed" as its message.
                body[0] = "failed";
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                body[0] = response.getBody();
            }
        });
        waitFor(() -> body[0] != null);
        assertTrue(body[0], body[0].contains(server.server.baseUrl()));
        assertEquals(1, server.state().fileCount());
    }
}
