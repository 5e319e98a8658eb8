/*
 * Decides whether tracking is on and passes that decision to other components. applyConfig merges
 * incoming credentials into remoteConfig and compares its enabled flag with lastEnabled. When the
 * flag changes, it reports an event, reconfigures network optimisation, switches ReportManager
 * tracking and saves the flag. Before any remote config arrives, isEnabled answers from a stored
 * preference and sets pendingSync. syncState pushes that preference-based answer to ReportManager.
 */
package app.config2;

import android.text.TextUtils;

import app.analytics.ReportManager;
import app.analytics.ReportState;
import app.events2.SdkFacade;
import app.monitor.EnvironmentChecker;
import app.util.AppHelper;
import app.util.EventTracker;

import com.appsflyer.ApplicationHolder;
import com.appsflyer.DeviceIdStore;
import com.appsflyer.JsonMapper;
import com.appsflyer.SdkSettings;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import jsonmodel.SessionModel;

import org.json.JSONObject;

public class ConfigManager {
  private static final String TAG = Strings.StringDecoder.decode(new byte[]{}, "");
  private static final ConfigManager instance = new ConfigManager();
  public String userId;

  private boolean initialized = false;
  private boolean pendingSync;

  public SessionModel.Credentials remoteConfig = null;
  public boolean lastEnabled = false;

  /**
   * Gives the default for the stored enabled flag in isEnabled: true when the device id store
   * returns a non-empty id.
   */
  private boolean hasDeviceId() {
    String uid = DeviceIdStore.getDeviceId();
    String event = Strings.StringDecoder.decode(new byte[]{}, "") + uid;

    return !TextUtils.isEmpty(uid);
  }

  public static ConfigManager getInstance() {
    return instance;
  }

  public void applyConfig(SessionModel.Credentials config, JSONObject metadata) {
    // The first config object is adopted as is; later calls merge into that same instance through
    // load.
    if (remoteConfig == null) {
      remoteConfig = config;
    } else {
      remoteConfig.load(config, metadata);
    }

    if (remoteConfig != null) {
      SdkFacade.trackEventAndCheck(Strings.StringDecoder.decode(new byte[]{}, ""), remoteConfig.enabled ? Strings.StringDecoder.decode(new byte[]{}, "") : Strings.StringDecoder.decode(new byte[]{}, ""), true);

      // lastEnabled starts false, so a first config that arrives disabled takes the else branch
      // and does not save the flag here.
      if (remoteConfig.enabled != lastEnabled) {
        if (SdkSettings.isNetOptEnabled()) {
          // Enabling sends the serialised extra data from RemoteSettings, or an empty config when
          // there is none.
          if (remoteConfig.enabled && RemoteSettings.getInstance().getExtraData() != null) {
            NetOptCtrl.getInstance().setNetOptConfig(JsonMapper.getInstance().toJson(RemoteSettings.getInstance().getExtraData()), ConfigHolder.getInstance().getTimestamp() + "");
          } else {
            Strings.StringDecoder.decode(new byte[]{}, "");
            NetOptCtrl.getInstance().setNetOptConfig("", ConfigHolder.getInstance().getTimestamp() + "");
          }
        }

        SdkFacade.trackEventAndCheck(Strings.StringDecoder.decode(new byte[]{}, ""), remoteConfig.enabled ? Strings.StringDecoder.decode(new byte[]{}, "") : Strings.StringDecoder.decode(new byte[]{}, ""), true);

        ReportManager.getInstance().setTrackingEnabled(remoteConfig.enabled);
        AppHelper.setPrefBoolean(ApplicationHolder.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), remoteConfig.enabled);
      } else {
        // Handles a first config that arrives disabled after isEnabled had reported enabled from
        // the stored flag, for example through syncState: tracking is switched back off once.
        if (!lastEnabled && !initialized && pendingSync) {
          SdkFacade.trackEventAndCheck(Strings.StringDecoder.decode(new byte[]{}, ""), remoteConfig.enabled ? Strings.StringDecoder.decode(new byte[]{}, "") : Strings.StringDecoder.decode(new byte[]{}, ""), true);

          ReportManager.getInstance().setTrackingEnabled(remoteConfig.enabled);
        }

        // While disabled, the network-optimisation config is cleared on every call, not only on a
        // change.
        if (!remoteConfig.enabled && SdkSettings.isNetOptEnabled()) {
          Strings.StringDecoder.decode(new byte[]{}, "");
          NetOptCtrl.getInstance().setNetOptConfig("", ConfigHolder.getInstance().getTimestamp() + "");
        }
      }

      lastEnabled = remoteConfig.enabled;
      // The first call always saves the flag, even when it did not change, so the next isEnabled
      // call without remote config reads this value.
      if (!initialized) {
        AppHelper.setPrefBoolean(ApplicationHolder.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), remoteConfig.enabled);
        initialized = true;
      }

      // lastEnabled was just set from remoteConfig.enabled, so this logs only when the config is
      // enabled.
      if (isEnabled()) {
        EventTracker.logEventWithValue(ApplicationHolder.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
      }
    }
  }

  public String getUserId() {
    return userId;
  }

  public float getSampleRate() {
    return 100.0f;
  }

  public boolean isEnabled() {
    if (remoteConfig != null) {
      // After applyConfig, both values are equal, so this effectively returns the remote flag.
      return lastEnabled || remoteConfig.enabled;
    }

    // Devices that fail the check use lastEnabled, which only applyConfig updates, so the answer
    // is false before any config.
    if (!EnvironmentChecker.getInstance().isSecureDevice()) {
      return lastEnabled;
    }

    // No remote config yet: use the stored flag, defaulting to whether a device id exists
    boolean hasDeviceId = hasDeviceId();
    boolean isEnabled = AppHelper.getPrefBoolean(ApplicationHolder.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), hasDeviceId);

    // This flag lets applyConfig switch tracking off later if the remote config disagrees.
    if (isEnabled) {
      pendingSync = true;
    }

    return isEnabled;
  }

  public void setUserId(String userId) {
    // Null or empty ids are ignored, so the previous id is kept.
    if (!TextUtils.isEmpty(userId)) {
      this.userId = userId;

      String msg = Strings.StringDecoder.decode(new byte[]{}, "") + userId;
      ReportManager.getInstance().setUserId(userId);
    }
  }

  public void syncState() {
    // This acts only before any remote config has arrived; afterwards applyConfig owns the
    // tracking state.
    if (remoteConfig == null && ReportState.getInstance().enabled) {
      boolean state = isEnabled();
      String status = state ? Strings.StringDecoder.decode(new byte[]{80}, "") : Strings.StringDecoder.decode(new byte[]{83}, "");

      SdkFacade.trackEventAndCheck(Strings.StringDecoder.decode(new byte[]{}, ""), status, true);

      ReportManager.getInstance().setTrackingEnabled(state);
    }
  }
}
