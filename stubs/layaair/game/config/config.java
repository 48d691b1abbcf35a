// Stand-in for the LayaAir runtime's settings: only the network-check switch.
package layaair.game.config;

public class config {
    private static final config instance = new config();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }
}
