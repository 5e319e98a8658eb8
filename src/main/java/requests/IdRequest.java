package requests;

/**
 * Carries a single numeric id as a long, zero until it is set.
 */
public class IdRequest {
    public long id;
}
