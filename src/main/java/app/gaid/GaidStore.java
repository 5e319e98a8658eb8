/*
 * Keeps one shared "gaid" string in a lazily created singleton. Reads return the cached value or
 * load it from persisted storage, but only when the m_2.c().p("gaid") check passes. The static
 * saveGaid writes to storage without touching the cached field.
 */
package app.gaid;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.m_2;

public class GaidStore {

    /**
     * The field is volatile so the double-checked locking in getInstance never hands another
     * thread a partly constructed instance.
     */
    private static volatile GaidStore instance;
    private String gaid;

    private GaidStore() {
        gaid = "";
    }

    public static GaidStore getInstance() {
        if (instance == null) {
            synchronized (GaidStore.class) {
                if (instance == null) {
                    instance = new GaidStore();
                }
            }
        }
        return instance;
    }

    /**
     * This returns "" whenever the check fails, even if a value is cached. An empty stored value
     * is never cached, so each call re-reads storage until a non-empty value exists.
     */
    public String getGaid() {
        if (!m_2.c().p("gaid")) {
            return "";
        }

        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }

        gaid = c_2.a(m_2.a()).b("gaid", "");
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    /**
     * Null or empty input is ignored, so the stored value is never cleared this way.
     */
    public static void saveGaid(String gaid) {
        if (!TextUtils.isEmpty(gaid)) {
           c_2.a(m_2.a()).a("gaid", gaid);
        }
    }
}
