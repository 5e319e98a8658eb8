package net.http;

/** One request handed to network.HttpClient.enqueue, as its callback is told of it. */
public final class HttpCall {
}
