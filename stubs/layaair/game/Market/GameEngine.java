// Stand-in for the LayaAir game engine: it keeps what the app hands it, shows a plain solid view and
// records its lifecycle. It runs no script.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.conch.LayaConch5;

public class GameEngine implements IPlugin {
    public LayaConch5 mLayaGameEngine = new LayaConch5();
    public final Map<String, String> options = new HashMap<>();
    public IPluginRuntimeProxy proxy;
    public String cacheDir;
    public String devId;
    public String state = "new";
    private final View mView;

    public GameEngine(Context context) {
        mView = new View(context);
        mView.setBackgroundColor(Color.rgb(30, 60, 120));
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    /**
     * Here init only reads the cache folder and device id and marks the state, so the proxy and
     * device-id source must be set first; the LayaAir engine also starts its runtime and loads the
     * game here.
     */
    public void game_plugin_init(int version) {
        cacheDir = proxy.getCacheDir();
        devId = mLayaGameEngine.m_pDevID.GetDevID();
        state = "init";
    }

    public View game_plugin_get_view() {
        return mView;
    }

    public void game_plugin_onPause() {
        state = "paused";
    }

    public void game_plugin_onResume() {
        state = "resumed";
    }

    public void game_plugin_onDestory() {
        state = "destroyed";
    }
}
