package com.appsflyer.events.okhttp3.internal.connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import net.http.ConnectionSpec;

/**
 * Selects from a range of TLS connection specs, falling back to the next
 * compatible one after a recoverable connection failure.
 */
public final class ConnectionSpecSelector {
  private final List< ConnectionSpec> connectionSpecs;
  private int nextModeIndex = 0;
  private boolean connectionFailed;
  private boolean isFallback;

  public ConnectionSpecSelector(List< ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Returns true if any of the connection specs not yet tried is compatible
   * with the given socket.
   */
  private boolean isFallbackPossible(SSLSocket socket) {
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      if (connectionSpecs.get(i).isCompatible(socket)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Configures a socket's TLS connection with the next compatible connection spec.
   *
   * @return the selected connection spec.
   * @throws IOException if no remaining connection spec is compatible with the socket.
   */
  public ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws IOException {
    ConnectionSpec tlsConfiguration = null;
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
        tlsConfiguration = connectionSpec;
        nextModeIndex = i + 1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      throw new UnknownServiceException(
          Strings.StringDecoder.decode(new byte[]{}, "") + connectionFailed + Strings.StringDecoder.decode(new byte[]{}, "") + connectionSpecs + Strings.StringDecoder.decode(new byte[]{}, "") + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    isFallback = isFallbackPossible(sslSocket);

    app.net.ConnectionBridge.instance.configureTls(tlsConfiguration, sslSocket, connectionFailed);

    return tlsConfiguration;
  }

  /**
   * Reports a connection failure to the selector. Returns true if another
   * attempt at connection should be made.
   */
  public boolean isRecoverable(IOException e) {
    connectionFailed = true;

    // If no other connection spec is left to try, don't recover.
    if (!isFallback) {
      return false;
    }

    // If there was a protocol problem, don't recover.
    if (e instanceof ProtocolException) {
      return false;
    }

    // If there was an interruption, don't recover.
    if (e instanceof InterruptedIOException) {
      return false;
    }

    // Look for known client-side or negotiation errors that are unlikely to be fixed by trying
    // again with a different connection spec.
    if (e instanceof SSLHandshakeException) {
      // If the problem was a CertificateException, do not retry.
      if (e.getCause() instanceof CertificateException) {
        return false;
      }
    }
    if (e instanceof SSLPeerUnverifiedException) {
      return false;
    }

    // Retry for all other SSL failures.
    if (e instanceof SSLHandshakeException || e instanceof SSLProtocolException) {
      return true;
    }

    return false;
  }
}
