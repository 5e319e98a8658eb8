package callback;

/** The ad callbacks (com.appsflyer.ad.AdEventListener) under the name the ad façade takes them by. */
public interface AdCallback extends com.appsflyer.ad.AdEventListener {
}
