/*
 * Keeps the remote settings content, taken from the latest session response or from a cached file,
 * and serves typed lookups from it. handleResponse replaces the settings with the response's extra
 * block. It then pushes labels as user properties, metadata to MetadataStore and several ad blocks
 * to AdManager. cacheSettings writes a nested JSON object to an internal file, which
 * loadCachedSettings reads back while nothing is in memory.
 */
package app.config2;

import android.text.TextUtils;

import app.metadata.MetadataStore;
import app.util.AppHelper;

import com.appsflyer.ApplicationHolder;
import com.appsflyer.DeviceIdStore;
import com.appsflyer.JsonMapper;
import com.appsflyer.ad.AdManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jsonmodel.SessionModel;

import response.DetailsResponse;

import org.json.JSONObject;

public class RemoteSettings {
  private static final String LOG_TAG = Strings.StringDecoder.decode(new byte[]{}, "");
  private static final RemoteSettings instance = new RemoteSettings();

  private DetailsResponse.Content settings = null;
  private String rawJson = "";

  /**
   * Returns null when the file is empty, fails to parse, or has no summary, the same summary check
   * that handleResponse applies.
   */
  private DetailsResponse.Content loadCachedSettings() {
    String file = AppHelper.readInternalFile(ApplicationHolder.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), true);

    if (!TextUtils.isEmpty(file)) {
      DetailsResponse.Content cache = JsonMapper.getInstance().fromJson(file, DetailsResponse.Content.class);

      return cache != null && cache.summary != null ? cache : null;
    }

    return null;
  }

  public static RemoteSettings getInstance() {
    return instance;
  }

  public void handleResponse(SessionModel response) {
    // A session without an extra block keeps the previous settings instead of clearing them.
    if (response.session == null) {
      return;
    }

    if (response.session.extra != null) {
      settings = response.session.extra;
    }

    // This loads the cached file when settings are still null, so the steps below can use cached
    // content.
    getSettings();

    if (settings != null && settings.summary != null) {
      try {
        // Each label maps to an inner map, and a single entry of that map becomes the property
        // value; a missing entry stores null. Any exception, such as null labels, skips only the
        // user properties.
        Set<Map.Entry<String, Map<String, String>>> entries = settings.labels.entrySet();
        Map<String, String> properties = new HashMap<>();

        for (Map.Entry<String, Map<String, String>> entry : entries) {
          String key = entry.getKey();
          String value = entry.getValue().get(Strings.StringDecoder.decode(new byte[]{}, ""));

          properties.put(key, value);
        }

        // An empty map is not sent, so earlier user properties are not overwritten with nothing.
        if (!properties.isEmpty()) {
          DeviceIdStore.setUserProperties(properties);
        }
      } catch (Exception e) {
      }
    }

    if (settings != null && settings.summary != null) {
      // Missing or empty metadata resets the store instead of leaving old metadata in place.
      if (settings.metadata != null && !settings.metadata.isEmpty()) {
        MetadataStore.getInstance().setMetadata(JsonMapper.getInstance().toJson(settings.metadata));
      } else {
        Strings.StringDecoder.decode(new byte[]{}, "");
        MetadataStore.getInstance().resetMetadata("");
      }

      // Grouped stats take priority over the flat stats; only one of them reaches
      // applyRewardConfig.
      if (settings.statsByGroup != null && !settings.statsByGroup.isEmpty()) {
        AdManager.getInstance().applyRewardConfig(JsonMapper.getInstance().toJson(settings.statsByGroup));
      } else if (settings.stats != null && !settings.stats.isEmpty()) {
        AdManager.getInstance().applyRewardConfig(JsonMapper.getInstance().toJson(settings.stats));
      } else {
        Strings.StringDecoder.decode(new byte[]{}, "");
      }

      // Each ad block below is sent only when it is non-empty; otherwise AdManager is not called
      // for it.
      if (settings.tagsByGroup != null && !settings.tagsByGroup.isEmpty()) {
        AdManager.getInstance().applyBannerConfig(JsonMapper.getInstance().toJson(settings.tagsByGroup));
      } else {
        Strings.StringDecoder.decode(new byte[]{}, "");
      }

      if (settings.statsByKind != null && !settings.statsByKind.isEmpty()) {
        AdManager.getInstance().applyInterstitialConfig(JsonMapper.getInstance().toJson(settings.statsByKind));
      } else {
        Strings.StringDecoder.decode(new byte[]{}, "");
      }

      if (settings.attributes != null && !settings.attributes.isEmpty()) {
        AdManager.getInstance().applyHouseAdConfig(JsonMapper.getInstance().toJson(settings.attributes));
      } else {
        Strings.StringDecoder.decode(new byte[]{}, "");
      }

      if (settings.sections != null && !settings.sections.isEmpty()) {
        AdManager.getInstance().applyPreloadConfig(JsonMapper.getInstance().toJson(settings.sections));
      } else {
        Strings.StringDecoder.decode(new byte[]{}, "");
      }
    } else {
      Strings.StringDecoder.decode(new byte[]{}, "");
    }
  }

  public void cacheSettings(String content) {
    JSONObject json;

    // Each parsing stage returns early on failure, so the file is written only when every level is
    // present.
    try {
      json = new JSONObject(content);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    try {
      json = json.getJSONObject(Strings.StringDecoder.decode(new byte[]{}, ""));
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    try {
      boolean criteria = json.has(Strings.StringDecoder.decode(new byte[]{}, ""));

      if (criteria) {
        JSONObject object = json.getJSONObject(Strings.StringDecoder.decode(new byte[]{}, ""));

        // The inner object is cached only when it has a non-empty string under the checked key.
        criteria = object.has(Strings.StringDecoder.decode(new byte[]{}, ""))
            && !TextUtils.isEmpty(object.getString(Strings.StringDecoder.decode(new byte[]{}, "")));

        if (criteria) {
          // Only this inner object is written, and loadCachedSettings parses it back as Content.
          String session = object.toString();

          if (!TextUtils.isEmpty(session)) {
            AppHelper.writeInternalFile(ApplicationHolder.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), session, true);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public DetailsResponse.Content getSettings() {
    // Loads lazily. Once settings are non-null, the file is not read again; while it yields null,
    // each call retries the read.
    if (settings == null) {
      settings = loadCachedSettings();
    }

    return settings;
  }

  public float getDelay() {
    float delay = 0.0f;

    try {
      // This reads the field directly instead of calling getSettings, so it returns 0 until
      // settings have been loaded.
      if (settings != null && settings.scale != null) {
        delay = settings.scale.factor;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return delay;
  }

  public boolean isFeatureEnabled(String key) {
    return getFeatureFlag(key, false);
  }

  /**
   * Trace: "true" gives true. "1" and "1.0" fail parseBoolean but equal 1 as numbers, so they give
   * true. "0" gives false. "yes" makes parseDouble throw after result was already set to false, so
   * it returns false even when defaultValue is true. defaultValue is used only when the key is
   * missing or its value is null.
   */
  public boolean getFeatureFlag(String key, boolean defaultValue) {
    Map<String, Object> content = null;
    DetailsResponse.Content cachedSettings = getSettings();

    if (cachedSettings != null) {
      content = cachedSettings.extras;
    }

    if (content != null && content.get(key) != null) {
      String value = content.get(key).toString();
      boolean result = defaultValue;

      try {
        result = Boolean.parseBoolean(value);
        // Numeric flags count as enabled when equal to 1
        if (!result && !"false".equalsIgnoreCase(value) && Double.parseDouble(value) == 1) {
          result = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      return result;
    } else {
      String message = Strings.StringDecoder.decode(new byte[]{}, "") + key;
      return defaultValue;
    }
  }

  /**
   * "2" gives 2.0; an unparseable value such as "abc" leaves defaultValue.
   */
  public float getFloatValue(String key, float defaultValue) {
    Map<String, Object> content = null;
    DetailsResponse.Content cachedSettings = getSettings();

    if (cachedSettings != null) {
      content = cachedSettings.extras;
    }

    if (content != null && content.get(key) != null) {
      String value = content.get(key).toString();
      float result = defaultValue;

      try {
        result = Float.parseFloat(value);
      } catch (Exception e) {
        e.printStackTrace();
      }

      return result;
    } else {
      String log = Strings.StringDecoder.decode(new byte[]{}, "") + key;
      return defaultValue;
    }
  }

  public String getStringValue(String key, String defaultValue) {
    Map<String, Object> content = null;
    DetailsResponse.Content cachedSettings = getSettings();

    if (cachedSettings != null) {
      content = cachedSettings.extras;
    }

    // This uses containsKey, so a key mapped to null reaches toString, throws, and yields
    // defaultValue.
    if (content != null && content.containsKey(key)) {
      String result = defaultValue;

      try {
        result = content.get(key).toString();
      } catch (Exception e) {
        e.printStackTrace();
      }

      return result;
    } else {
      String message = Strings.StringDecoder.decode(new byte[]{}, "") + key;
      return defaultValue;
    }
  }

  public Map<String, Object> getExtraData() {
    // The options block takes priority over the settings block; null is returned when neither
    // exists.
    if (getSettings() != null && getSettings().options != null) {
      return getSettings().options;
    } else if (getSettings() != null && getSettings().settings != null) {
      return getSettings().settings;
    }

    return null;
  }
}
