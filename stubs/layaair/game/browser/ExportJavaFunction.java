// Stand-in for the LayaAir bridge from Java to the game's script. No script runs here: each answer
// is logged and kept, in order, as "class.method value".
package layaair.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    public static final List<String> calls = new ArrayList<>();

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        String call = cls.getName() + "." + method + " " + value;
        Log.d("ExportJavaFunction", "CallBackToJS " + call);
        calls.add(call);
    }
}
