/*
 * Checks ApiClient against a MockWebServer. A POST is sent as a multipart body that carries a
 * device field, then the given params, then the file parts in key order. A failed, blank or
 * non-JSON reply makes connect return null.
 */
package eo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void postsFieldsAndFilePartsInKeyOrder() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "JPEG".getBytes());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "android");
        HashMap<String, File> files = new HashMap<String, File>();
        files.put("b_photo", photo);
        // A null file still yields a part with an empty filename and zero length. A file that
        // doesn't exist (next line) is left out altogether.
        files.put("a_empty", null);
        files.put("c_missing", new File(photo.getPath() + ".gone"));
        server.enqueue(new MockResponse().setBody("{\"result_code\":\"00\"}"));

        JSONObject result = new ApiClient(server.url("/api").toString(), params, files).connect();

        assertEquals("00", result.getString("result_code"));
        String body = server.takeRequest().getBody().readUtf8();
        // device with value 100 is sent though it isn't in params; its offset must be above zero
        // and come first.
        int device = body.indexOf("name=\"device\"\r\nContent-Length: 3\r\n\r\n100\r\n");
        int type = body.indexOf("name=\"type\"\r\nContent-Length: 7\r\n\r\nandroid\r\n");
        int empty = body.indexOf("name=\"a_empty\"; filename=\"\"\r\nContent-Type: multipart/form-data\r\nContent-Length: 0\r\n\r\n\r\n");
        int file = body.indexOf("name=\"b_photo\"; filename=\"" + photo.getName() + "\"\r\nContent-Type: multipart/form-data\r\nContent-Length: 4\r\n\r\nJPEG\r\n");
        // The offsets prove the order: device, the plain params, then the file parts sorted by
        // key. So a_empty comes before b_photo even though a HashMap gives no order. The whole
        // body is the failure message.
        assertTrue(body, 0 < device && device < type && type < empty && empty < file);
        assertTrue(!body.contains("c_missing"));
    }

    @Test
    public void failedOrEmptyOrUnparsableReplyGivesNull() {
        // Three replies are consumed by three connects in turn: a 500 status, a whitespace-only
        // body and HTML, and each must give null.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        server.enqueue(new MockResponse().setBody("  "));
        server.enqueue(new MockResponse().setBody("<html>"));
        String url = server.url("/api").toString();
        assertNull(new ApiClient(url).connect());
        assertNull(new ApiClient(url).connect());
        assertNull(new ApiClient(url).connect());
    }
}
