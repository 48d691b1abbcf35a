// Stand-in for the LayaAir runtime's device-id source, which an app may replace with its own.
package layaair.game.conch;

public interface IDevID {
    String GetDevID();
}
