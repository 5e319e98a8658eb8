/*
 * Holds one shared set of campaign and user attribution values and exposes them through getters.
 * init builds them: it loads a JSON map cached in preferences, resets every field to decoded
 * defaults, and then, if the SDK settings are enabled and the cache has both a user id and a
 * campaign, copies the cached user id, channel, media source and map over the defaults. Getters
 * read the inner ConfigState, so every field except the params map stays null until init runs.
 * storeUserId and storeValue write encrypted strings through AppHelper and do not change the
 * loaded state.
 */
package app.config;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.appsflyer.ApplicationHolder;
import com.appsflyer.Defaults;
import com.appsflyer.SdkSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import strings.StringDecoder;
import app.util.AppHelper;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Created eagerly when the class is initialised, so getInstance never returns null.
     */
    private static final ConfigManager instance = new ConfigManager();
    private final String keyDeviceId = StringDecoder.decode(new byte[]{}, "");
    private final String keyUserId = StringDecoder.decode(new byte[]{}, "");
    private final String keyMediaSource = StringDecoder.decode(new byte[]{}, "");
    private final String keyChannel = StringDecoder.decode(new byte[]{}, "");
    private final String keyCampaign = StringDecoder.decode(new byte[]{}, "");
    /**
     * Starts as an empty map rather than null, so the lookups in hasRequiredParams and init work
     * even when nothing was cached.
     */
    private Map<String, String> cachedParams = new HashMap<String, String>();
    private ConfigState state = new ConfigState();

    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Null or empty ids are ignored and nothing is written.
     */
    public void storeUserId(String userid) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }

        AppHelper.saveEncryptedString(ApplicationHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), userid);

    }

    public void storeValue(String value) {
        AppHelper.saveEncryptedString(ApplicationHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), value);
    }

    /**
     * Call this before the getters; a second call repeats the reset and reload from preferences.
     */
    public void init() {
        loadCachedParams();
        state.setTags(Defaults.DEFAULT_TAGS);
        state.setCampaign(StringDecoder.decode(new byte[0], ""));
        state.setAd(StringDecoder.decode(new byte[0], ""));
        StringDecoder.decode(new byte[0], "");
        state.setUserId(StringDecoder.decode(new byte[0], ""));
        state.setChannel(StringDecoder.decode(new byte[0], ""));
        state.setMediaSource("");
        state.setParams(parseParams(StringDecoder.decode(new byte[]{}, "")));
        if (SdkSettings.isEnabled()) {
            // This gate reads the stored string again and needs both a user id and a campaign in
            // cachedParams. The campaign is only checked, so the state campaign keeps its decoded
            // default.
            if (hasRequiredParams()) {
                StringDecoder.decode(new byte[0], "");

                String userId = cachedParams.get(keyUserId);
                if (!TextUtils.isEmpty(userId)) {
                    // An empty cached user id keeps the default set above.
                    state.setUserId(userId);
                }
                // These are not guarded, so a key missing from the cache sets channel or media
                // source to null.
                state.setChannel(cachedParams.get(keyChannel));
                state.setMediaSource(cachedParams.get(keyMediaSource));
                // The state shares this map object, so getParams returns the same instance as
                // cachedParams.
                state.setParams(cachedParams);
            }
        }
        if (isDebuggable()) {
            String tag2 = StringDecoder.decode(new byte[]{}, "");

            // the summary is built but not used further
            String tag3 = tag2 + state.summarize();
        }
    }

    /**
     * Returns null for empty input or invalid JSON, and a possibly empty map otherwise. Entries
     * with an empty key, or whose value equals the decoded sentinel, are left out. For example,
     * {"a":"x","":"y"} yields {a=x}, provided "x" is not that sentinel.
     */
    private Map<String, String> parseParams(String input) {

        Map<String, String> result = null;
        if (TextUtils.isEmpty(input)) {
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(input);

            result = new HashMap<String, String>();

            Iterator<String> iter = jsonObject.keys();
            String name;
            String value;
            while (iter.hasNext()) {
                name = iter.next();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                if (jsonObject.has(name)) {
                    value = jsonObject.getString(name);
                } else {
                    value = "";
                }

                if (!TextUtils.equals(value, StringDecoder.decode(new byte[]{}, ""))) {
                    result.put(name, value);
                }


            }
        } catch (Exception e) {
            // Any parse error discards the partial map, so callers see null rather than half the
            // entries.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Replaces cachedParams only with a non-empty parsed map. An empty, unparsable or empty-result
     * cache keeps the earlier map, and any exception is only printed.
     */
    private void loadCachedParams() {
        try {
            String cached = AppHelper.getPrefString(ApplicationHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
            if (TextUtils.isEmpty(cached)) {
                return;
            }

            Map<String, String> result = parseParams(cached);
            if (result == null || result.isEmpty()) {
                return;
            }

            cachedParams = result;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasRequiredParams() {


        String cached = AppHelper.getPrefString(ApplicationHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(cached)) {
            return false;
        }
        String userId = cachedParams.get(keyUserId);
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        String campaign = cachedParams.get(keyCampaign);
        if (TextUtils.isEmpty(campaign)) {
            return false;
        }


        return true;
    }

    public String[] getTags() {
        return state.getTags();
    }

    public String getCampaign() {
        return state.getCampaign();
    }

    public String getChannel() {
        return state.getChannel();
    }

    public String getUserId() {
        return state.getUserId();
    }

    public String getMediaSource() {
        return state.getMediaSource();
    }

    public Map<String, String> getParams() {
        return state.getParams();
    }

    public String getAd() {
        return state.getAd();
    }

    private boolean isDebuggable() {
        // Tests the debuggable bit of the application flags with a mask, so other flags do not
        // affect the result.
        return (ApplicationHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Plain mutable holder with no checks or copying. For example, getTags returns the very array
     * passed to setTags.
     */
    private class ConfigState {
        private Map<String, String> params;
        private String[] tags;
        private String campaign;
        private String channel;
        private String userId;
        private String mediaSource;
        private String ad;

        public void setTags(String[] tags) {
            this.tags = tags;
        }

        public String getMediaSource() {
            return mediaSource;
        }

        public String getAd() {
            return ad;
        }

        public String[] getTags() {
            return tags;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getCampaign() {
            return campaign;
        }

        public String getChannel() {
            return channel;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setMediaSource(String mediaSource) {
            this.mediaSource = mediaSource;
        }

        public void setAd(String ad) {
            this.ad = ad;
        }

        public void setCampaign(String campaign) {
            this.campaign = campaign;
        }

        /**
         * Joins decoded labels with each field. Null fields appear as "null", and the tags appear
         * in Arrays.toString form, such as "[a, b]".
         */
        public String summarize() {
            String format
                    = StringDecoder.decode(new byte[]{}, "") + userId + ""
                    + StringDecoder.decode(new byte[]{}, "") + channel + ""
                    + StringDecoder.decode(new byte[]{}, "") + mediaSource + ""
                    + StringDecoder.decode(new byte[]{}, "") + params
                    + StringDecoder.decode(new byte[]{}, "") + Arrays.toString(tags)
                    + StringDecoder.decode(new byte[]{}, "") + campaign + ""
                    + StringDecoder.decode(new byte[]{}, "") + ad + "";

            return format;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }
    }

}
