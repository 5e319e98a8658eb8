package com.appsflyer;

/** A store item as the analytics listener receives it; {@link ProductItem} is the one it is given. */
public class StoreItem {
}
