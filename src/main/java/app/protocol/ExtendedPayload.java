/*
 * Payload whose data field is untyped Object, plus one extra string.
 */
package app.protocol;

public class ExtendedPayload extends GenericPayload<Object> {
	public String extra;
}
