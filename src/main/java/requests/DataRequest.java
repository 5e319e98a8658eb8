package requests;

/**
 * Wraps one Payload whose only field is the data string, so it serializes nested.
 */
public class DataRequest {
    public Payload payload;

    public static class Payload {
        public String data;
    }
}
