/*
 * A plain mutable record of one store item, public fields only, used wherever a StoreItem is
 * expected.
 */
package com.appsflyer;

/** A store item offered to the game: its SKU, title, details and kind. */
public class ProductItem extends StoreItem {
    public String sku;
    public String title;
    public String details;
    public String type;
}
