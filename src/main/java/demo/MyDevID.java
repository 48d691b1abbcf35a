package demo;

import android.content.Context;
import android.provider.Settings;

import layaair.game.conch.IDevID;

/**
 * The device id that the engine uses: the device's ANDROID_ID.
 */
public class MyDevID implements IDevID {
    private Context mContext;

    public MyDevID(Context context) {
        mContext = context;
    }

    @Override
    public String GetDevID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
