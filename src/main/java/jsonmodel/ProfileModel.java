/*
 * A plain response model of code and message plus a payload. The payload's two lists share the
 * Subscription shape: a startTime and an address holding one street.
 */
package jsonmodel;

import java.util.List;

public class ProfileModel {
    public int code;
    public String message;
    public Catalog payload;

    public static class Catalog {
        public List<Subscription> subscriptions;
        public List<Subscription> contacts;
    }

    public static class Subscription {
        public Address address;
        public long startTime;
    }

    public static class Address {
        public String street;
    }
}
