// Stand-in for the LayaAir runtime's core: it holds the device-id source the engine uses.
package layaair.game.conch;

public class LayaConch5 {
    public IDevID m_pDevID;
}
