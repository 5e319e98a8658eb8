package app.protocol;

public class GenericPayload<T> {
	@o.c("")
    public String code;
	
	@o.c("")
    public String message;
	
	@o.c("")
    public T data;
}
