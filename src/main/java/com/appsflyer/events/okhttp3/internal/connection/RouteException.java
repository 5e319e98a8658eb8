package com.appsflyer.events.okhttp3.internal.connection;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Thrown when connecting over a route fails. Keeps the most recent {@link IOException}
 * and links each newer failure to the one before it.
 */
public final class RouteException extends RuntimeException {
  private static final Method throwableMethod;
  static {
    Method m = null;

    try {
      m = Throwable.class.getDeclaredMethod(Strings.StringDecoder.decode(new byte[]{}, ""), Throwable.class);
    } catch (Exception ignored) {
    }

    throwableMethod = m;
  }

  private IOException lastException;

  public RouteException(IOException cause) {
    super(cause);
    lastException = cause;
  }

  public IOException getLastException() {
    return lastException;
  }

  public void addConnectException(IOException e) {
    attachPrevious(e, lastException);
    lastException = e;
  }

  private void attachPrevious(IOException e, IOException previous) {
    if (throwableMethod != null) {
      try {
        throwableMethod.invoke(e, previous);
      } catch (InvocationTargetException | IllegalAccessException ignored) {
      }
    }
  }
}
