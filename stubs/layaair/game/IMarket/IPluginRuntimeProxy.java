// Stand-in for the LayaAir runtime's host proxy: what the stand-in GameEngine asks of the app.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    /** The folder where the engine keeps the game's cached files. */
    String getCacheDir();
}
