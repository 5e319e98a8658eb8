/*
 * Keeps a set of routes guarded by this object's monitor. `recordFailed` adds a route, `isFailed`
 * checks it and `forget` removes it; adding a duplicate changes nothing.
 */
package com.appsflyer.events.okhttp3.internal.connection;

import java.util.LinkedHashSet;
import java.util.Set;

import net.http.Route;

/** Tracks routes with recent failures. */
public final class FailedRouteStore {
  // GuardedBy(this)
  private final Set< Route> failedRoutes = new LinkedHashSet<>();

  public synchronized void forget(Route route) {
    failedRoutes.remove(route);
  }

  public synchronized boolean isFailed(Route route) {
    return failedRoutes.contains(route);
  }

  public synchronized void recordFailed(Route failedRoute) {
    failedRoutes.add(failedRoute);
  }
}
