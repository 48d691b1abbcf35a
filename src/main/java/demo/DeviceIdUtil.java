package demo;

/**
 * The signed-in player, filled by MainActivity.login().
 */
public class DeviceIdUtil {
    public static String playerId;
    public static String playerName;
    public static String token;
}
