/*
 * Plain mutable holder for one ad's content, link targets, type, weight and time window.
 */
package ads.overlay;

public class AdConfig {
    public String adId;
    public int weight;
    public String imageUrl;
    public String title;
    public String description;
    public String url;
    public String type;

    public String extra = "";

    public long startTime;
    public long endTime;
}
