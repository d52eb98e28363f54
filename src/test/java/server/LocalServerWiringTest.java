package server;

import static org.junit.Assert.assertTrue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own host names reach the local server (hosts file and trust store from surefire's argLine). */
@RunWith(RobolectricTestRunner.class)
public class LocalServerWiringTest {

    @Before
    public void startServer() throws Exception {
        LocalServer.start();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void httpsAndHttpHostsAnswer() throws Exception {
        assertTrue(get("https://api.server.example/index.php/api/kota").contains("\"kota_content\":[{\"id\":\"1\""));
        assertTrue(get("http://data.bmkg.go.id/gempaterkini.xml").contains("<gempa><Tanggal>"));
    }
}
