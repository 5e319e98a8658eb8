// Stand-in for the renamed okhttp fork's address: a type only, as its callers use it.
package net.http;

public final class Address {
}
