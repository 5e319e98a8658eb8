/*
 * Exercises three connection helpers on their own. ConnectionSpecSelector walks an ordered list of
 * TLS specs across connection attempts. FailedRouteStore remembers routes that failed until told
 * to forget them. RouteException keeps both the first and the latest connect error. The selector
 * keeps state between calls: each selectConnectionSpec resumes after the spec it last chose and
 * skips specs the socket cannot use. Whether a handshake failure counts as recoverable depends on
 * whether a usable spec is still left.
 */
package com.appsflyer.events.okhttp3.internal.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import app.net.ConnectionBridge;
import net.http.ConnectionSpec;
import net.http.Route;

import org.junit.Test;

public class ConnectionInternalsTest {

    /**
     * Every socket offers only TLSv1.3 and TLSv1.2, so the spec asking for SSLv3 can never match
     * one.
     */
    private static SSLSocket socket() throws IOException, NoSuchAlgorithmException {
        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
        socket.setEnabledProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
        return socket;
    }

    @Test
    public void fallsBackToTheNextCompatibleSpecAfterAHandshakeFailure() throws Exception {
        ConnectionBridge.initialize();
        ConnectionSpec modern = new ConnectionSpec("TLSv1.3");
        ConnectionSpec compatible = new ConnectionSpec("TLSv1.2");
        ConnectionSpecSelector selector = new ConnectionSpecSelector(Arrays.asList(modern, new ConnectionSpec("SSLv3"), compatible));

        SSLSocket first = socket();
        assertSame(modern, selector.selectConnectionSpec(first));
        // The chosen spec narrows the socket's enabled protocols to its own list, dropping
        // TLSv1.2.
        assertArrayEquals(new String[]{"TLSv1.3"}, first.getEnabledProtocols());
        assertFalse(selector.isRecoverable(new ProtocolException()));
        assertTrue(selector.isRecoverable(new SSLHandshakeException("")));

        // A fresh socket stands for the retry: the SSLv3 spec is passed over and the third spec is
        // chosen.
        SSLSocket second = socket();
        assertSame(compatible, selector.selectConnectionSpec(second));
        assertArrayEquals(new String[]{"TLSv1.2"}, second.getEnabledProtocols());
        // With no compatible spec left, a handshake failure is no longer worth a retry, and one
        // more select throws UnknownServiceException.
        assertFalse(selector.isRecoverable(new SSLHandshakeException("")));
        assertThrows(UnknownServiceException.class, () -> selector.selectConnectionSpec(socket()));
    }

    @Test
    public void storesFailedRoutesUntilForgotten() {
        FailedRouteStore store = new FailedRouteStore();
        Route route = new Route();
        store.recordFailed(route);
        assertTrue(store.isFailed(route));
        // A separate Route instance is not reported, so the store does not mark every route as
        // failed.
        assertFalse(store.isFailed(new Route()));
        store.forget(route);
        assertFalse(store.isFailed(route));
    }

    @Test
    public void keepsTheLatestConnectFailure() {
        IOException first = new IOException("first");
        IOException second = new IOException("second");
        RouteException e = new RouteException(first);
        // getCause stays on the first exception while getLastException moves to the newest one.
        e.addConnectException(second);
        assertSame(second, e.getLastException());
        assertSame(first, e.getCause());
        // the hidden method name finds no Throwable method, so nothing links the two
        assertEquals(0, second.getSuppressed().length);
    }
}
