package zalvelio.app.internetgratis4g.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {

    private final Context context;

    public Internet(Context context) {
        this.context = context;
    }

    /** True when the device has a connected network. */
    public boolean Check() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
