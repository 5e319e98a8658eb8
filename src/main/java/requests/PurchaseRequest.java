package requests;

/**
 * Carries a purchase's timestamp as a long and its order id as text.
 */
public class PurchaseRequest {
    public long timestamp;
    public String orderId;
}
