/*
 * Plain holder of two public, mutable string fields.
 */
package app.protocol;

public class StringPair {
	public String first;
	public String second;
}
