package net.http.util;

import static org.junit.Assert.assertEquals;

import com.lzy.okgo.request.PutRequest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import backend.BackendRedirect;
import backend.StandInBackend;
import http.callback.StringCallback;
import http.model.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class ErrorParserTest {

    /**
     * JUnit builds a new instance for each test, so this starts null in each one. If the request
     * never fails it stays null, and the assertions then throw on failure.code.
     */
    private ErrorParser.ErrorInfo failure;

    @BeforeClass
    public static void backend() {
        StandInBackend.start();
    }

    @After
    public void backendBack() {
        StandInBackend.start();
    }

    private void upload(String json) throws Exception {
        new PutRequest<String>("https://log-upload.example/upload/data").upJson(json).execute(new StringCallback() {
            @Override
            public void onError(ApiResponse<String> response) {
                failure = ErrorParser.getErrorInfo(response);
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds in all. Idling the main looper lets work
        // posted to it, such as the callback, run.
        for (int i = 0; i < 500 && failure == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A rejected request shows the code and message the server sent in its error body. */
    @Test
    public void serverErrorGivesTheServersMessage() throws Exception {
        upload("{\"data\":\"not a list\"}");
        assertEquals(400, failure.code);
        assertEquals("data must be a JSON array of log entries", failure.message);
    }

    /** No server answering gives the network message. */
    @Test
    public void noServerGivesTheNetworkMessage() throws Exception {
        int port;
        // Binding to port 0 gets a free port, and closing the socket at once leaves nothing
        // listening there, so the redirected request cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty(BackendRedirect.SETTING, "http://127.0.0.1:" + port);
        upload("{\"data\":[]}");
        assertEquals(ErrorParser.CODE_NETWORK, failure.code);
        assertEquals("网络连接失败，请检查网络", failure.message);
    }
}
