/*
 * Routes the game's calls for the login session, item lists and typed events. refresh,
 * fetchConfig, applySession and fetchItems first hop onto the main thread through onMainThread,
 * re-posting themselves when called elsewhere. fetchConfig sends the stored user id to the game
 * server and passes a non-empty answer to applySession, which fills ConfigHolder, ConfigManager
 * and RemoteSettings. sendStatus and sendValue run on the caller's thread and go straight to
 * SdkFacade.
 */
package app.attribution;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.config2.ConfigHolder;
import app.config2.ConfigManager;
import app.config2.RemoteSettings;
import app.events2.SdkFacade;
import app.rpc.MessageNames;

import com.appsflyer.JsonMapper;
import com.appsflyer.AppHub;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jsonmodel.Section;
import jsonmodel.SessionModel;

import network.NetworkClient;

import org.json.JSONException;
import org.json.JSONObject;

import packets.EventPayload;

import requests.DataRequest;
import requests.ListRequest;

/**
 * The old SDK's server side of the game's calls: the login session (config holder, reporting switch,
 * remote settings) from the game server, item requests, and the game's typed events to the reporting SDK.
 */
public class RemoteConfigManager {
    private static final String TAG = "RemoteConfigManager";
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /** The game calls in on its own thread: the session and what its answers feed are the main thread's. */
    private static boolean onMainThread(Runnable work) {
        // Returns true on the main thread so the caller continues; elsewhere it posts the same
        // call and returns false so the caller returns, and the posted call passes this check when
        // it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        AppHub.getHandler().post(work);
        return false;
    }

    /** Logs in as this user: keeps the id and fetches the session. */
    public void refresh(String userId) {
        if (!onMainThread(() -> refresh(userId))) {
            return;
        }
        // Stored first because fetchConfig reads the user id back from ConfigManager.
        ConfigManager.getInstance().setUserId(userId);
        fetchConfig();
    }

    /** Asks the game server for the login session of the current user; its answer is applied. */
    public void fetchConfig() {
        if (!onMainThread(this::fetchConfig)) {
            return;
        }
        DataRequest request = new DataRequest();
        request.payload = new DataRequest.Payload();
        request.payload.data = ConfigManager.getInstance().getUserId();
        NetworkClient.getInstance().send(MessageNames.connLoginHandler, request, (EventPayload payload) -> {
            // An empty answer is ignored and leaves the previous session in place.
            if (!TextUtils.isEmpty(payload.data)) {
                applySession(payload.data);
            }
        });
    }

    /** Applies a login session (the JSON of a {@link SessionModel}). */
    public void applySession(String json) {
        if (!onMainThread(() -> applySession(json))) {
            return;
        }
        SessionModel model;
        JSONObject session;
        try {
            // Both parses must succeed; a failure of either logs and leaves every holder
            // unchanged.
            model = JsonMapper.getInstance().fromJson(json, SessionModel.class);
            session = new JSONObject(json).optJSONObject("session");
        } catch (RuntimeException | JSONException e) {
            Log.e(TAG, "not a session: " + e);
            return;
        }
        if (model == null || model.session == null) {
            return;
        }
        // kept only with the credentials that its readers read; their JSON is the settings that the merge reads
        if (model.session.credentials != null) {
            ConfigHolder.getInstance().setConfig(model.session);
            ConfigManager.getInstance().applyConfig(model.session.credentials, session.optJSONObject("credentials"));
        }
        // Settings are handled and the raw JSON is cached even when there are no credentials.
        RemoteSettings.getInstance().handleResponse(model);
        RemoteSettings.getInstance().cacheSettings(json);
    }

    /** Asks the game server for the items with these ids. */
    public void fetchItems(List<Integer> ids) {
        if (!onMainThread(() -> fetchItems(ids))) {
            return;
        }
        ListRequest request = new ListRequest();
        request.keys = new LinkedList<>();
        // Ids are sent as decimal strings in list order, so 7 becomes "7".
        for (Integer id : ids) {
            request.keys.add(String.valueOf(id));
        }
        NetworkClient.getInstance().send(MessageNames.goodsListHandler, request, (EventPayload payload) -> {
            Section section = JsonMapper.getInstance().fromJson(payload.data, Section.class);
            // A nonzero code is logged with its message; code 0 or an answer that maps to null is
            // ignored.
            if (section != null && section.code != 0) {
                Log.e(TAG, section.message);
            }
        });
    }

    /** Reports the game's event of this type with its parameters. */
    public void sendStatus(int eventType, Map<String, String> params) {
        // Runs on the caller's thread; the event name is the decimal type, so 12 becomes "12", and
        // the params are copied into a new map.
        SdkFacade.trackMap(String.valueOf(eventType), new HashMap<String, Object>(params));
    }

    /** Reports the game's event of this type with one value. */
    public void sendValue(int eventType, String value) {
        SdkFacade.trackStringEvent(String.valueOf(eventType), value);
    }
}
