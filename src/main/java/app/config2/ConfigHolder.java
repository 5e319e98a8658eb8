/*
 * Holds the current session in one process-wide instance and exposes read accessors over it.
 * setConfig stores the session and, when the preference it reads is empty, saves the session's
 * user name through the encrypted preference helper. getUserName falls back to the stored
 * preference while no session is held. The other getters return a fixed default until setConfig
 * has run.
 */
package app.config2;

import android.text.TextUtils;

import app.util.AppHelper;

import com.appsflyer.ApplicationHolder;
import com.appsflyer.JsonMapper;

import jsonmodel.SessionModel;

public class ConfigHolder {
  private SessionModel.Session config;

  private static ConfigHolder instance = new ConfigHolder();

  public static ConfigHolder getInstance() {
    return instance;
  }

  public void setConfig(SessionModel.Session config) {
    try {
      this.config = config;

      // A user name is saved only while this preference is empty, so later sessions do not
      // overwrite a value that is already stored.
      String key = AppHelper.getPrefString(ApplicationHolder.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), "");

      if (TextUtils.isEmpty(key)) {
        AppHelper.saveEncryptedString(ApplicationHolder.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), config.credentials.userName);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public SessionModel.Session getConfig() {
    return config;
  }

  public String getUserName() {
    String id = "";

    // Before setConfig runs, the name comes from preferences, with an empty string as the default.
    if (config != null) {
      id = config.credentials.userName;
    } else {
      id = AppHelper.getPrefString(ApplicationHolder.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), "");
    }

    return id;
  }

  public String getAppSecret() {
    return config != null ? getConfig().id : "";
  }

  public String getConfigJson() {
    if (config != null && config.attributes != null) {
      return JsonMapper.getInstance().toJson(config.attributes);
    }

    return Strings.StringDecoder.decode(new byte[]{}, "");
  }

  public long getTimestamp() {
    long timestamp = 0L;

    if (config != null) {
      // ConfigManager appends this expiry value, as a string, to its network-optimisation calls;
      // it is 0 while no session is held.
      timestamp = getConfig().expiry;
    }

    return timestamp;
  }

  public SessionModel.Options getExperiments() {
    if (config != null && config.options != null) {
      return config.options;
    }

    return null;
  }
}
