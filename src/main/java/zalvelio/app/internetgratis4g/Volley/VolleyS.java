package zalvelio.app.internetgratis4g.Volley;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one RequestQueue.
 */
public class VolleyS {

    private static VolleyS mVolleyS;
    private final RequestQueue mRequestQueue;

    private VolleyS(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyS getInstance(Context context) {
        if (mVolleyS == null) {
            mVolleyS = new VolleyS(context);
        }
        return mVolleyS;
    }

    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }

    /** A short message for the toast, by kind of error. */
    public String MsgErrorVoley(VolleyError error) {
        if (error instanceof NoConnectionError) {
            return "Sin conexión con el servidor";
        } else if (error instanceof TimeoutError) {
            return "Tiempo de espera agotado";
        } else if (error instanceof ServerError) {
            return "Error del servidor";
        }
        return "Error de red";
    }
}
