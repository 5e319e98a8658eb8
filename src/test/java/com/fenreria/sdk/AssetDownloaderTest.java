/*
 * Runs AssetDownloader against a local HTTP server and checks its disk cache. A good URL is
 * fetched once and later answered from disk. A URL whose response breaks off leaves no temp file,
 * no cache entry and no in-flight mark. Callbacks come back asynchronously, so each download call
 * first notes how many answers exist. It then sleeps and idles the main looper until the callback
 * appends a local path or "error".
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AssetDownloaderTest {

    private static final byte[] ASSET = {1, 2, 3, 4, 5};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts hits on the server, which proves the second download of the same URL never reached
     * it.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private final List<String> answers = new ArrayList<>();
    private HttpServer server;

    private final AssetDownloader.DownloadCallback callback = new AssetDownloader.DownloadCallback() {
        @Override
        public void onDownloadSuccess(String originUrl, String localPath) {
            answers.add(localPath);
        }

        @Override
        public void onDownloadError(String originUrl) {
            answers.add("error");
        }
    };

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port on loopback; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of 0 means the body has no stated size. Throwing before close() for a
            // "broken" path ends the connection after the five bytes without a proper end of body.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(ASSET);
            exchange.getResponseBody().flush();
            if (exchange.getRequestURI().getPath().contains("broken")) {
                throw new IOException("connection dropped mid-download");
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    private String download(String url) throws InterruptedException {
        int before = answers.size();
        AssetDownloader.getInstance().download(app, url, callback);
        // Waits at most 500 rounds of 10 ms, about five seconds; if no answer arrives,
        // answers.get(before) throws and the test fails.
        for (int i = 0; i < 500 && answers.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.get(before);
    }

    @Test
    public void downloadsAnAssetOnceThenAnswersFromTheCache() throws Exception {
        String url = url("/asset.png");
        String path = download(url);
        assertArrayEquals(ASSET, Files.readAllBytes(new File(path).toPath()));

        assertEquals(path, download(url));
        assertEquals(1, requests.get());
    }

    @Test
    public void aFailedDownloadCleansItsTempFileAndReportsTheError() throws Exception {
        String url = url("/broken.png");
        assertEquals("error", download(url));

        AssetCache cache = AssetCache.getInstance(app);
        assertFalse(new File(cache.getCacheDir(), AssetCache.getFileName(url) + ".tmp").exists());
        assertNull(cache.getCachedFile(url));
        assertFalse(AssetDownloader.getInstance().isDownloading(url));
    }
}
