// Stand-in for the renamed okhttp fork's route (address, proxy and socket address): a type only, as its callers use it.
package net.http;

public final class Route {
}
