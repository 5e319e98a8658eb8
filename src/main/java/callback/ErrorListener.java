/*
 * Callback that receives one error, described as a string.
 */
package callback;

public interface ErrorListener {
    void onError(String error);
}
