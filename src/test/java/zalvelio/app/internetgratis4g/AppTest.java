package zalvelio.app.internetgratis4g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import zalvelio.app.internetgratis4g.util.Constantes;

/** Each job of the app, through its screens, against the stand-in server on data written here. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(data.getRoot().toPath(), Integer.getInteger("http.proxyPort"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void write(String file, String... lines) throws Exception {
        Files.write(data.getRoot().toPath().resolve(file), Arrays.asList(lines));
    }

    private void operators() throws Exception {
        write("ListaOperadores.tsv", "OperadorId\tPaisId\tDOperador\tImagen\tDPais",
                "1\t1\tClaro\tc.png\tPerú", "4\t2\tTigo\tt.png\tBolivia", "5\t2\tViva\tv.png\tBolivia");
    }

    private void methods() throws Exception {
        write("ListaMetodos.tsv", "MetodoId\tPaisId\tOperadorId\tTitulo\tOperadorImagen\tDOperador\tFecha\tResumen",
                "10\t2\t4\tAPN\tt.png\tTigo\t2026-11-02\tAjustes", "11\t2\t4\tVPN\tt.png\tTigo\t2026-10-21\tPuerto 80",
                "12\t2\t5\tProxy\tv.png\tViva\t2026-09-15\tHTTP", "13\t1\t4\tOtro\tt.png\tTigo\t2026-08-30\tOtro país");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private GridView operatorsGrid(String pais) throws InterruptedException {
        Constantes.CATEGORY_ID = pais;
        GridView grid = Robolectric.setupActivity(SubCategoria_Activity.class).findViewById(R.id.sub_category_grid);
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        }
        return names;
    }

    /** The screen that the last startActivity opened, checked to be of the given class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps Tigo in country 2's grid and returns the methods screen that opens. */
    private RecyclerView methodsOfTigo() throws Exception {
        operators();
        GridView grid = operatorsGrid("2");
        grid.performItemClick(null, 0, 0);
        RecyclerView list = next((Activity) grid.getContext(), SubLista_Activity.class).findViewById(R.id.recyclerViewMetodos);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.titulo) + "|" + text(row, R.id.operador) + "|" + text(row, R.id.fecha) + "|" + text(row, R.id.resumen));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SwipeRefreshLayout pull(RecyclerView list) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void operatorsOfCountry() throws Exception {
        operators();
        assertEquals(Arrays.asList("Tigo", "Viva"), names(operatorsGrid("2")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickOperator() throws Exception {
        operators();
        GridView grid = operatorsGrid("2");
        grid.performItemClick(null, 1, 1);
        assertEquals("5", Constantes.SUBCATEGORY_ID);
        assertEquals("Viva", Constantes.SUBCATEGORY_TITLE);
        next((Activity) grid.getContext(), SubLista_Activity.class);
    }

    @Test
    public void methodsOfCountryAndOperator() throws Exception {
        methods();
        assertEquals(Arrays.asList("APN|Tigo|2026-11-02|Ajustes", "VPN|Tigo|2026-10-21|Puerto 80"), rows(methodsOfTigo()));
    }

    @Test
    public void pullToRefreshShowsNewRows() throws Exception {
        methods();
        RecyclerView list = methodsOfTigo();
        write("ListaMetodos.tsv", "MetodoId\tPaisId\tOperadorId\tTitulo\tOperadorImagen\tDOperador\tFecha\tResumen",
                "20\t2\t4\tNuevo\tt.png\tTigo\t2026-12-01\tRecién");
        SwipeRefreshLayout swipe = pull(list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Nuevo|Tigo|2026-12-01|Recién"), rows(list));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void pickMethod() throws Exception {
        methods();
        RecyclerView list = methodsOfTigo();
        list.getChildAt(1).performClick();
        assertEquals("11", Constantes.RECIPELIST_ID);
        assertEquals("VPN", Constantes.RECIPENAME);
        Activity details = next((Activity) list.getContext(), Recipe_Details_Activity.class);
        ViewGroup content = details.findViewById(android.R.id.content);
        assertEquals("VPN", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void serverErrorOrNoServerShowsMessageAndClosesDialog() throws Exception {
        Constantes.CATEGORY_ID = "2";
        Constantes.SUBCATEGORY_ID = "4";
        List<Class<? extends Activity>> screens = Arrays.asList(SubCategoria_Activity.class, SubLista_Activity.class);
        // No data files: the server answers 404; then no server at all.
        for (String message : Arrays.asList("Error del servidor", "Sin conexión con el servidor")) {
            for (Class<? extends Activity> screen : screens) {
                int toasts = ShadowToast.shownToastCount();
                Robolectric.setupActivity(screen);
                waitFor(() -> ShadowToast.shownToastCount() > toasts);
                assertEquals(message, ShadowToast.getTextOfLatestToast());
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            server.stop(0);
        }
    }

    @Test
    public void closingWhileAskingCancelsRequestAndDialog() throws Exception {
        Constantes.CATEGORY_ID = "2";
        Constantes.SUBCATEGORY_ID = "4";
        CountDownLatch answer = new CountDownLatch(1);
        server.removeContext("/nainternetgratis4g/api/");
        server.createContext("/nainternetgratis4g/api/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ApiServer.reply(exchange, 200, "{\"data\":[]}");
        });
        List<ActivityController<? extends Activity>> screens = Arrays.asList(
                Robolectric.buildActivity(SubCategoria_Activity.class).setup(), Robolectric.buildActivity(SubLista_Activity.class).setup());
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        boolean showing = ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
        answer.countDown();
        assertFalse(showing);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) screens.get(0).get().findViewById(R.id.sub_category_grid)).getAdapter());
        assertNull(((RecyclerView) screens.get(1).get().findViewById(R.id.recyclerViewMetodos)).getAdapter());
    }

    @Test
    public void methodsWithoutDataKeepTheList() throws Exception {
        methods();
        RecyclerView list = methodsOfTigo();
        List<String> before = rows(list);
        server.createContext("/nainternetgratis4g/api/Metodo/", exchange -> ApiServer.reply(exchange, 200, "{}"));
        SwipeRefreshLayout swipe = pull(list);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No value for data", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows(list));
        assertFalse(swipe.isRefreshing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noNetworkAsksNothing() throws Exception {
        operators();
        methods();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        GridView grid = Robolectric.setupActivity(SubCategoria_Activity.class).findViewById(R.id.sub_category_grid);
        RecyclerView list = Robolectric.setupActivity(SubLista_Activity.class).findViewById(R.id.recyclerViewMetodos);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(grid.getAdapter());
        assertNull(list.getAdapter());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
