/*
 * Declares abstract hooks into an HTTP client's internals (connection pool, stream allocation,
 * calls, URL parsing, header building and TLS setup), reached through one shared static instance.
 * Callers go through that field rather than the classes themselves, and the class keeps no other
 * state.
 */
package app.net;

import com.appsflyer.events.okhttp3.internal.connection.RealConnection;
import com.appsflyer.events.okhttp3.internal.connection.FailedRouteStore;
import com.appsflyer.events.okhttp3.internal.connection.StreamAllocation;

import net.http.Address;
import net.http.Call;
import net.http.ConnectionSpec;
import net.http.Dispatcher;
import net.http.Headers;
import net.http.Request;
import net.http.Response;
import net.http.Route;
import net.http.SdkSettings;
import net.http.Url;

import events.Event;

import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

public abstract class ConnectionBridge {
    /**
     * Holds the concrete implementation. Nothing in this class assigns it, so it must be set
     * before any hook is called.
     */
    public static ConnectionBridge instance;

    public static void initialize() {
        // Constructs a Dispatcher and discards it, so its only effect is whatever Dispatcher's
        // class loading and constructor do.
        new Dispatcher();
    }

    public abstract int getVersion(Response.Meta meta);

    public abstract FailedRouteStore getPoolConnection(SdkSettings sdkSettings);

    public abstract RealConnection acquireStream(SdkSettings sdkSettings, Address address, StreamAllocation streamAllocation, Route route);

    public abstract StreamAllocation getStreamAllocation(Call call);

    public abstract Call getRoute(Dispatcher dispatcher, Request request);

    public abstract Url parseUrl(String url) throws MalformedURLException, UnknownHostException;

    public abstract Socket openSocket(SdkSettings sdkSettings, Address address, StreamAllocation streamAllocation);

    public abstract void addEventListener(Dispatcher.Listener listener, Event event);

    public abstract void releaseConnection(SdkSettings sdkSettings, RealConnection connection);

    public abstract void configureTls(ConnectionSpec connectionSpec, SSLSocket sslSocket, boolean enabled);

    public abstract void addLine(Headers.Builder builder, String line);

    public abstract void addHeader(Headers.Builder builder, String name, String value);

    public abstract boolean equalsAddress(Address address, Address other);

    public abstract boolean isConnectionReusable(SdkSettings sdkSettings, RealConnection connection);
}
