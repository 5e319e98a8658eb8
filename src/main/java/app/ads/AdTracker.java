/*
 * Turns mediated ad callbacks into tracking calls. trackAd, reached directly or through the cast
 * in trackAdEvent, maps the ad's network name through normalizeNetwork. It passes the ad unit id,
 * revenue, placement and mapped network to SdkFacade.trackRevenueDetailed. sendAdEvent then builds
 * one combined event name and hands it to two helper calls, each in its own try. Only for one
 * specific action value does trackAd also build a JSON record and pass its text to two more
 * consumers. All members are static, and the only shared state is the log tag set in the static
 * block.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.m_2;

import org.json.JSONObject;

import app.events2.SdkFacade;

public class AdTracker {
    /**
     * Starts as the empty literal and is replaced in the static block, so it is set before any
     * static method can run.
     */
    private static String tag = "";

    static {
        tag = Strings.StringDecoder.decode(new byte[]{}, "");
    }

    // Maps a mediated network name to the name used for tracking; unknown names are logged and returned unchanged.
    public static String normalizeNetwork(String networkName) {
        // Defaults to 15, so the one case that matches without setting an index keeps 15 and maps
        // to the result of case 15.
        int index = 15;
        // The labeled block is left through break matched only after a full equals check succeeds.
        // Every other path, including a hash collision whose equals fails and the default branch,
        // falls out of the switch to the index = -1 line.
        matched: {
            // Switching on hashCode narrows the search before any string comparison. networkName
            // must be non-null, or hashCode throws NullPointerException.
            switch (networkName.hashCode()) {
                case -2118473762:
                    // The equals check guards against a different string with the same hash, so
                    // only a true match sets the index.
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 10;
                        break matched;
                    }
                    break;
                case -2101398755:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 3;
                        break matched;
                    }
                    break;
                case -2101048242:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 11;
                        break matched;
                    }
                    break;
                case -1911674237:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 19;
                        break matched;
                    }
                    break;
                case -1841273621:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 32;
                        break matched;
                    }
                    break;
                case -1815097323:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 20;
                        break matched;
                    }
                    break;
                case -1797095055:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 22;
                        break matched;
                    }
                    break;
                case -1721428911:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 25;
                        break matched;
                    }
                    break;
                case -1654014959:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 26;
                        break matched;
                    }
                    break;
                case -1483680708:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 30;
                        break matched;
                    }
                    break;
                case -1449420461:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 2;
                        break matched;
                    }
                    break;
                case -1275066445:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 7;
                        break matched;
                    }
                    break;
                case -1207509743:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 29;
                        break matched;
                    }
                    break;
                case -1164953351:
                    // This case sets no index, so a match here keeps the default of 15.
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        break matched;
                    }
                    break;
                case -885611305:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 8;
                        break matched;
                    }
                    break;
                case -795510179:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 16;
                        break matched;
                    }
                    break;
                case -792031545:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 6;
                        break matched;
                    }
                    break;
                case -646417621:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 1;
                        break matched;
                    }
                    break;
                case -513187163:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 4;
                        break matched;
                    }
                    break;
                case 2336756:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 13;
                        break matched;
                    }
                    break;
                case 2390490:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 14;
                        break matched;
                    }
                    break;
                case 2424269:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 17;
                        break matched;
                    }
                    break;
                case 2581482:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 21;
                        break matched;
                    }
                    break;
                case 63078704:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 27;
                        break matched;
                    }
                    break;
                case 82545010:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 28;
                        break matched;
                    }
                    break;
                case 149942051:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 12;
                        break matched;
                    }
                    break;
                case 561774310:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 5;
                        break matched;
                    }
                    break;
                case 822154038:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 9;
                        break matched;
                    }
                    break;
                case 1214795319:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 0;
                        break matched;
                    }
                    break;
                case 1536087374:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 18;
                        break matched;
                    }
                    break;
                case 1550256801:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 31;
                        break matched;
                    }
                    break;
                case 1553154373:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 23;
                        break matched;
                    }
                    break;
                case 2015979731:
                    if (networkName.equals(Strings.StringDecoder.decode(new byte[]{}, ""))) {
                        index = 24;
                        break matched;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when no case matched, which routes the input to the default branch
            // below.
            index = -1;
        }

        // Indices 0 to 32 each map to a decoded result. Indices 0, 1 and 2 share one result, and
        // so do 6 and 7, so several input names can normalize to the same tracked name. Example: a
        // name that hashes to -2118473762 and equals its constant sets index 10 and returns the
        // case 10 string.
        switch (index) {
            case 0:
            case 1:
            case 2: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 3: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 4: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 5: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 6:
            case 7: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 8: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 9: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 10: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 11: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 12: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 13: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 14: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            // Also reached by a match in the -1164953351 case, which keeps the initial index.
            case 15: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 16: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 17: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 18: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 19: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 20: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 21: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 22: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 23: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 24: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 25: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 26: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 27: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 28: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 29: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 30: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 31: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            case 32: {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
            default: {
                // Logs the unmatched name under the class tag at error level. It then returns the
                // name as given, so tracking still proceeds with the raw value.
                Log.e(AdTracker.tag, Strings.StringDecoder.decode(new byte[]{}, "") + networkName);
                return networkName;
            }
        }
    }

    /**
     * Accepts the ad as Object and casts it, so a non-MaxAd argument throws ClassCastException
     * before any tracking. A null passes the cast but fails in trackAd on getNetworkName.
     */
    public static void trackAdEvent(String action, String adFormat, Object ad) {
        AdTracker.trackAd(action, adFormat, ((MaxAd)ad));
    }

    public static void trackAd(String action, String adFormat, MaxAd ad) {
        // Normalized once and reused for both the revenue call and sendAdEvent, while the JSON
        // record below stores the raw network name.
        String network = AdTracker.normalizeNetwork(ad.getNetworkName());
        // Passes the ad unit id twice, in the third and eighth positions, along with revenue and
        // network placement. This call sits outside the try, so an exception here stops the rest
        // of trackAd.
        SdkFacade.trackRevenueDetailed(Strings.StringDecoder.decode(new byte[]{}, ""), adFormat, ad.getAdUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), action, ad.getRevenue(), Strings.StringDecoder.decode(new byte[]{}, ""), ad.getAdUnitId(), network, ad.getNetworkPlacement());
        // Runs before the action check, so every action is sent as an event whatever its value.
        AdTracker.sendAdEvent(adFormat, action, network);
        // Any exception from building the JSON or from either consumer is swallowed, so the caller
        // never sees it.
        try {
            // TextUtils.equals is null-safe, so a null action simply skips the JSON record.
            if(TextUtils.equals(action, Strings.StringDecoder.decode(new byte[]{}, ""))) {
                // The record holds the adFormat argument and the revenue, written under two
                // different keys. It also holds the raw network name, the display name of the ad's
                // own format, the unit id and two constant values.
                JSONObject json = new JSONObject();
                json.put(Strings.StringDecoder.decode(new byte[]{}, ""), adFormat);
                json.put(Strings.StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());
                json.put(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
                json.put(Strings.StringDecoder.decode(new byte[]{}, ""), ad.getNetworkName());
                json.put(Strings.StringDecoder.decode(new byte[]{}, ""), ad.getFormat().getDisplayName());
                json.put(Strings.StringDecoder.decode(new byte[]{}, ""), ad.getAdUnitId());
                json.put(Strings.StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());
                json.put(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
                // Both consumers receive the same JSON text in turn. They share one try, so if the
                // first throws, the second is skipped.
                com.appsflyer.l_2.a(json.toString());
                revenue.AdRevenueTracker.getInstance().trackRevenue(json.toString());
            }
        }
        catch(Exception ignored) {
        }
    }

    /**
     * Calls logEvent first, then joins adFormat, a decoded separator and action into one name. For
     * example, format F and action A give F, then the separator, then A.
     */
    private static void sendAdEvent(String adFormat, String action, String network) {
        AdTracker.logEvent(action, adFormat);
        String eventName = adFormat + Strings.StringDecoder.decode(new byte[]{}, "") + action;
        try {
            // Each downstream call has its own try, so a failure in the first is printed and does
            // not block the second.
            m_2.a(eventName);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // Also passes the handler from core.MainHandler and the normalized network.
            com.appsflyer.b.a(core.MainHandler.get(), eventName, network);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static void logEvent(String action, String adFormat) {
    }
}
