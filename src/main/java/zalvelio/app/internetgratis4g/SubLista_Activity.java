/*
 * Lists the methods for the country in Constantes.CATEGORY_ID and the operator in
 * Constantes.SUBCATEGORY_ID, both set before this screen opens, and opens the details screen for
 * the method that is tapped. onCreate first configures the RecyclerView and pull-to-refresh, then
 * ListarMetodos queues a Volley request. Its response listener builds a new list of Item_SubLista,
 * attaches a new SubLista_Adapter with a click handler, and stops the refresh spinner. A tap
 * stores the chosen method's id and name in Constantes for Recipe_Details_Activity. Pulling down
 * repeats the request, and onDestroy cancels pending requests by tag.
 */
package zalvelio.app.internetgratis4g;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import zalvelio.app.internetgratis4g.RecyclerView.adapter.SubLista_Adapter;
import zalvelio.app.internetgratis4g.Volley.VolleyS;
import zalvelio.app.internetgratis4g.entidades.Item_SubLista;
import zalvelio.app.internetgratis4g.util.AlertDialogManager;
import zalvelio.app.internetgratis4g.util.Constantes;
import zalvelio.app.internetgratis4g.util.Internet;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubLista_Activity extends Activity {



    /**
     * Created once in onCreate and never cleared, so each response appends its items after those
     * of earlier responses.
     */
    ArrayList<String> allListsubId ;
    ArrayList<String>   allListsubName ;
    ArrayList<String>    allListsubImage ;


    /**
     * Array mirrors of the lists above; they start at length zero, so each toArray call returns a
     * new array sized to its list.
     */
    String[] allArraysubId ;
    String[] allArraysubName  ;
    String[] allArraysubImage  ;


    /**
     * Rebuilt on each response and passed to the adapter, so a row position is also an index into
     * this list.
     */
    ArrayList<Item_SubLista> arrayOfSubListCategory;
    Item_SubLista itemsublist;

    GridView gridView;
    RecyclerView recyclerView;
    protected RequestQueue requestCola;
    private VolleyS volley;
    SwipeRefreshLayout swipeRefreshLayout ;
    //alertmanager
    AlertDialogManager alert = new AlertDialogManager();
    int textlength =0;

    private AdView mAdView;
    ProgressDialog pDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup failures become a long toast and do not crash the app.
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_sublista);
            // method to call Volley
            volley = VolleyS.getInstance(this);
            requestCola  = volley.getmRequestQueue();
            //admob
            mAdView = findViewById(R.id.adView) ;
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // Must run before ListarMetodos, because it assigns swipeRefreshLayout, on which
            // ListarMetodos and both listeners call setRefreshing. In the reverse order, the
            // no-connection branch would throw on a null field.
            recyclerViewMetodos();

            allListsubId = new ArrayList<String>();
            allListsubName = new ArrayList<String>() ;
            allListsubImage = new ArrayList<String>() ;

            allArraysubId = new String[allListsubId.size()]  ;
            allArraysubName = new String[allListsubName.size()]  ;
            allArraysubImage = new String[allListsubImage.size()]  ;


            ListarMetodos();

        }catch (Exception e){

            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }


    }



    /**
     * Fetches the methods for the selected country and operator. With no connection it returns
     * without a dialog or a message, and stops the refresh spinner.
     */
    private void ListarMetodos() {
        // check for Internet status
        if (new Internet(this).Check()) {

            pDialog = new ProgressDialog(this);
            // Showing progress dialog before making http request
            pDialog.setMessage("Procesando...");
            // The dialog cannot be cancelled, so it blocks the screen until a listener or
            // onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

            // Both ids come from Constantes and are appended without encoding. For example, a
            // CATEGORY_ID of "5" and a SUBCATEGORY_ID of "12" give ?PaisId=5&OperadorId=12.
            String url = "http://app-server.example/nainternetgratis4g/api/Metodo/ListaMetodos?PaisId=" + Constantes.CATEGORY_ID + "&OperadorId=" + Constantes.SUBCATEGORY_ID ;


            // With a null body this is sent as a GET, and both listeners run on the main thread.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {

                //con listener
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        arrayOfSubListCategory = new ArrayList<Item_SubLista>();

                        // A missing key in any entry throws and jumps to the catch below. No new
                        // adapter is set, so the rows on screen stay as they were.
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {

                            JSONObject object = data.getJSONObject(i);

                            Item_SubLista item = new Item_SubLista(object.getString("MetodoId"),
                                    object.getString("Titulo") ,
                                    object.getString("OperadorImagen"),

                                    object.getString("DOperador"),
                                    object.getString("Fecha"),
                                    object.getString("Resumen"));
                            arrayOfSubListCategory.add(item);
                        }

                        //adapter
                        for (int i = 0; i < arrayOfSubListCategory.size(); i++) {
                            itemsublist = arrayOfSubListCategory.get(i);

                            allListsubId.add(itemsublist.getRecipeListId());
                            allArraysubId = allListsubId.toArray(allArraysubId);

                            allListsubName.add(itemsublist.getRecipeListName());
                            allArraysubName = allListsubName.toArray(allArraysubName);


                            allListsubImage.add(itemsublist.getRecipeListImageUrl());
                            allArraysubImage = allListsubImage.toArray(allArraysubImage);

                        }

                        SubLista_Adapter adapter = new SubLista_Adapter(SubLista_Activity.this,arrayOfSubListCategory);

                        // One listener is shared by all rows. The row is found from the clicked
                        // view, not captured for each item.
                        adapter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getChildPosition maps the clicked row view to its adapter
                                // position. That position indexes arrayOfSubListCategory because
                                // the adapter was built on that list.
                                int position = recyclerView.getChildPosition(v) ;
                                itemsublist = arrayOfSubListCategory.get(position);
                                // These static fields hand the selection to
                                // Recipe_Details_Activity, which is started with no extras.
                                Constantes.RECIPELIST_ID = itemsublist.getRecipeListId();
                                Constantes.RECIPENAME = itemsublist.getRecipeListName();
                                Log.e("item",""+ Constantes.RECIPELIST_ID);
                                Intent i = new Intent(getApplicationContext(), Recipe_Details_Activity.class);
                                startActivity(i);
                                }
                        });

                        recyclerView.setAdapter(adapter);
                        // The spinner is also stopped in the catch and in finally, so every path
                        // through this listener clears it.
                        swipeRefreshLayout.setRefreshing(false);

                    } catch (Exception e) {

                        Toast.makeText(SubLista_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);

                    } finally {
                        // dismiss the dialog if showing
                        swipeRefreshLayout.setRefreshing(false);
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                //accion de error
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the success listener's finally block does not run, so the spinner
                    // and the dialog are cleared here.
                    Toast.makeText(SubLista_Activity.this,volley.MsgErrorVoley(error),Toast.LENGTH_LONG).show();
                    swipeRefreshLayout.setRefreshing(false);
                    // dismiss the dialog if showing
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();

                }
            });
            addCola(jsonRequest);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Tags the request for cancelAll(this) in onDestroy and reuses the shared queue, fetching it
     * again if it is null. It sets a 6000 ms first timeout with 2 retries, which allows up to
     * three attempts before onErrorResponse runs.
     */
    public void addCola(Request cola) {
        if (cola != null) {
            cola.setTag(this);
            if(requestCola==null){
                requestCola = volley.getmRequestQueue();

            }
            cola.setRetryPolicy(new DefaultRetryPolicy(6000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestCola.add(cola);
        }
    }

    // Cancels this screen's requests, whose listeners then never run, and closes their dialog.
    @Override
    protected void onDestroy() {
        if (requestCola != null)
            requestCola.cancelAll(this);
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }


    public void setAdapterToListview(){

    }


    // configura el RecyclerView de metodos y el swipe
    private void recyclerViewMetodos() {
        recyclerView = findViewById(R.id.recyclerViewMetodos); // En el OnCreate
        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        recyclerView.setHasFixedSize(true);
        // The default LinearLayoutManager gives a vertical list.
        LinearLayoutManager  manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Called here so the refresh layout is assigned before the first request is made.
        swipeToRefresh();
    }


    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * A pull-down reruns ListarMetodos. Its listeners, or its no-connection branch, stop the
     * spinner again.
     */
    private void swipeToRefresh() {

        swipeRefreshLayout = findViewById(R.id.swipe_container);

        int swipeTargetStart = 0;
        // At density 3.0, 48 dp is 144 px and 16 dp is 48 px, so the spinner moves from -144 to 48
        // px.
        int swipeMaxOffSet = swipeTargetStart - convertToPx(48);
        int swipeEnd = swipeTargetStart + convertToPx(16);
        swipeRefreshLayout.setProgressViewOffset(true, swipeMaxOffSet, swipeEnd);

        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        ListarMetodos();
                    }
                });
    }
    /**
     * Adds 0.5 so the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5 + 0.5 = 23.0,
     * which becomes 23.
     */
    public int convertToPx(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

}
