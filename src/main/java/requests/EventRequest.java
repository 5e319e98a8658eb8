package requests;

/**
 * Wraps one Record holding JSON text, an extra string and a package name.
 */
public class EventRequest {
    public Record record;

    public static class Record {
        public String json;
        public String extra;
        public String packageName;
    }
}
