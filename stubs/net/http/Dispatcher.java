// Stand-in for the renamed okhttp fork's client: loading it hands ConnectionBridge its instance (the TLS hook only).
package net.http;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

import com.appsflyer.events.okhttp3.internal.connection.FailedRouteStore;
import com.appsflyer.events.okhttp3.internal.connection.RealConnection;
import com.appsflyer.events.okhttp3.internal.connection.StreamAllocation;

import app.net.ConnectionBridge;
import events.Event;

public final class Dispatcher {
    static {
        // Only configureTls works here and every other hook throws, while OkHttp's client fills in
        // all of them from its static block.
        ConnectionBridge.instance = new ConnectionBridge() {
            @Override
            public void configureTls(ConnectionSpec connectionSpec, SSLSocket sslSocket, boolean enabled) {
                connectionSpec.apply(sslSocket, enabled);
            }

            // The fork's HTTP client is not rebuilt: nothing calls the hooks below.
            @Override
            public int getVersion(Response.Meta meta) {
                throw new UnsupportedOperationException();
            }

            @Override
            public FailedRouteStore getPoolConnection(SdkSettings sdkSettings) {
                throw new UnsupportedOperationException();
            }

            @Override
            public RealConnection acquireStream(SdkSettings sdkSettings, Address address, StreamAllocation streamAllocation, Route route) {
                throw new UnsupportedOperationException();
            }

            @Override
            public StreamAllocation getStreamAllocation(Call call) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Call getRoute(Dispatcher dispatcher, Request request) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Url parseUrl(String url) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Socket openSocket(SdkSettings sdkSettings, Address address, StreamAllocation streamAllocation) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void addEventListener(Listener listener, Event event) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void releaseConnection(SdkSettings sdkSettings, RealConnection connection) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void addLine(Headers.Builder builder, String line) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void addHeader(Headers.Builder builder, String name, String value) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean equalsAddress(Address address, Address other) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean isConnectionReusable(SdkSettings sdkSettings, RealConnection connection) {
                throw new UnsupportedOperationException();
            }
        };
    }

    /** The fork's client builder: a type only, as its callers use it. */
    public static final class Listener {
    }
}
