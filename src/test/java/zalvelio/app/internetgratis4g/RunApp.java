package zalvelio.app.internetgratis4g;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zalvelio.app.internetgratis4g.util.Constantes;

/**
 * Starts the app on Robolectric for the country given as -Dpais and prints what its first screen
 * shows. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws InterruptedException {
        Constantes.CATEGORY_ID = System.getProperty("pais", "1");
        GridView grid = Robolectric.setupActivity(SubCategoria_Activity.class).findViewById(R.id.sub_category_grid);
        for (int i = 0; i < 300 && grid.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            System.out.println(((TextView) grid.getAdapter().getView(i, null, grid)).getText());
        }
    }
}
