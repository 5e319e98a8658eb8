/*
 * Envelope of a code, a message and a data value of type T.
 */
package app.protocol;

import annotations2.NameAlias;

public class GenericPayload<T> {
	@NameAlias("")
    public String code;
	
	@NameAlias("")
    public String message;
	
	@NameAlias("")
    public T data;
}
