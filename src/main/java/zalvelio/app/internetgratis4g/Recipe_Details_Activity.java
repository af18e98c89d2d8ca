package zalvelio.app.internetgratis4g;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import zalvelio.app.internetgratis4g.util.Constantes;

/**
 * Shows the name of the method chosen in SubLista_Activity.
 */
public class Recipe_Details_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(Constantes.RECIPENAME);
        setContentView(name);
    }
}
