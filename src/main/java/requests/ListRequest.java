package requests;

import java.util.List;

/**
 * Carries a list of string keys, which stays null until it is assigned.
 */
public class ListRequest {
    public List<String> keys;
}
