// Stand-in for the renamed okhttp fork's ConnectionSpec: the TLS versions a connection may use.
package net.http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpec {
    private final List<String> tlsVersions;

    public ConnectionSpec(String... tlsVersions) {
        this.tlsVersions = Arrays.asList(tlsVersions);
    }

    /**
     * Only TLS versions are matched, where OkHttp's spec also intersects cipher suites.
     */
    public boolean isCompatible(SSLSocket socket) {
        return !enabled(socket.getEnabledProtocols(), tlsVersions).isEmpty();
    }

    /** Enables this spec's TLS versions on the socket; a fallback attempt also signals TLS_FALLBACK_SCSV where supported. */
    void apply(SSLSocket socket, boolean isFallback) {
        socket.setEnabledProtocols(enabled(socket.getEnabledProtocols(), tlsVersions).toArray(new String[0]));
        if (isFallback && Arrays.asList(socket.getSupportedCipherSuites()).contains("TLS_FALLBACK_SCSV")) {
            List<String> suites = new ArrayList<>(Arrays.asList(socket.getEnabledCipherSuites()));
            suites.add("TLS_FALLBACK_SCSV");
            socket.setEnabledCipherSuites(suites.toArray(new String[0]));
        }
    }

    private static List<String> enabled(String[] available, List<String> wanted) {
        List<String> both = new ArrayList<>(Arrays.asList(available));
        both.retainAll(wanted);
        return both;
    }

    @Override
    public String toString() {
        return "ConnectionSpec" + tlsVersions;
    }
}
