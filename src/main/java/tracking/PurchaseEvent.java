/*
 * Plain holder of origin and sku; onPurchase does nothing here unless a subclass overrides it.
 */
package tracking;

/**
 * A purchase: what the billing client records of it (origin and sku), and the callback that offer-wall
 * purchases reach (onPurchase with the orders' payload).
 */
public class PurchaseEvent {
    public String origin;
    public String sku;

    public void onPurchase(String payload) {
    }
}
