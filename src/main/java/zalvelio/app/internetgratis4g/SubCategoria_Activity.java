/*
 * Shows a grid of operators for the country id held in Constantes.CATEGORY_ID, and opens the
 * methods screen for the operator that is tapped. onCreate sets up the ad, the grid and the click
 * handler, then calls ListarOperadores, which sends a request through the shared Volley queue. The
 * response listener turns each JSON entry into an Item_Sub_Category, appends it to
 * arrayOfSubCategory and hands that list to Sub_CategoryAdapter. A tap copies the chosen item's id
 * and name into static fields of Constantes, which SubLista_Activity reads to build its own
 * request. Requests are tagged with the activity so that onDestroy can cancel them.
 */
package zalvelio.app.internetgratis4g;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

import zalvelio.app.internetgratis4g.RecyclerView.adapter.Sub_CategoryAdapter;
import zalvelio.app.internetgratis4g.Volley.VolleyS;
import zalvelio.app.internetgratis4g.entidades.Item_Sub_Category;
import zalvelio.app.internetgratis4g.util.AlertDialogManager;
import zalvelio.app.internetgratis4g.util.Constantes;
import zalvelio.app.internetgratis4g.util.Internet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoria_Activity extends Activity {



    /**
     * Parallel lists filled from arrayOfSubCategory after a response, one entry per item in the
     * same order, so index i in each list refers to the same operator.
     */
    ArrayList<String> allListsubId ;
    ArrayList<String>  allListsubName ;
    ArrayList<String>   allListsubCat ;
    ArrayList<String>   allListsubImage ;

    /**
     * Array mirrors of the lists above; they start at length zero, so each toArray call returns a
     * new array sized to its list.
     */
    String[] allArraysubId ;
    String[] allArraysubName  ;
    String[] allArraysubCat  ;
    String[] allArraysubImage  ;

    Sub_CategoryAdapter subcategoryadpter;
    /**
     * Backing list for both the grid adapter and the click handler, so a grid position is also an
     * index into this list.
     */
    ArrayList<Item_Sub_Category> arrayOfSubCategory;
    Item_Sub_Category itemsub;


    GridView gridView;

    /**
     * Shared queue from VolleyS; addCola fetches it again if it is null.
     */
    protected RequestQueue requestCola;
    private VolleyS volley;
    SwipeRefreshLayout swipeRefreshLayout ;
    //alertmanager
    AlertDialogManager alert = new AlertDialogManager();

    private AdView mAdView;
    ProgressDialog pDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, such as a missing view, is shown as a long toast and does
        // not crash the app, but the screen is left partly built.
        try {
            super.onCreate(savedInstanceState);
            // set the screen with activity_subcategoria.xml
            setContentView(R.layout.activity_subcategoria);
            // method to call Volley
            volley = VolleyS.getInstance(this);
            requestCola  = volley.getmRequestQueue();
            //admob
            mAdView = findViewById(R.id.adView) ;
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            gridView = findViewById(R.id.sub_category_grid);

            arrayOfSubCategory = new ArrayList<Item_Sub_Category>();

            allListsubId = new ArrayList<String>();
            allListsubName = new ArrayList<String>() ;
            allListsubCat = new ArrayList<String>() ;
            allListsubImage = new ArrayList<String>() ;

            allArraysubId = new String[allListsubId.size()]  ;
            allArraysubName = new String[allListsubName.size()]  ;
            allArraysubCat = new String[allListsubCat.size()]  ;
            allArraysubImage = new String[allListsubImage.size()]  ;



            // Runs after gridView and the lists exist, because the response listener fills those
            // lists and sets the grid's adapter.
            ListarOperadores();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The position comes straight from the grid, and the adapter was built on this
                    // same list, so the two match.
                    itemsub = arrayOfSubCategory.get(position);
                    // These static fields carry the selection to SubLista_Activity, which puts
                    // SUBCATEGORY_ID into its request URL as OperadorId.
                    Constantes.SUBCATEGORY_ID = itemsub.getSubCategoryId();
                    Constantes.SUBCATEGORY_TITLE = itemsub.getSubCategoryName();
                    Log.e("item",""+ Constantes.SUBCATEGORY_ID);
                    Log.e("items",""+ Constantes.SUBCATEGORY_TITLE);
                    // Started with no extras; the next screen gets its input only from Constantes.
                    Intent i = new Intent(getApplicationContext(), SubLista_Activity.class);
                    startActivity(i);
                }
            });

        }catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }



    }

    /**
     * Requests the operators for Constantes.CATEGORY_ID. With no connection it does nothing: there
     * is no dialog and no toast, and the grid keeps what it already shows.
     */
    private void ListarOperadores() {
        // check for Internet status
        if (new Internet(this).Check()) {

            pDialog = new ProgressDialog(this);
            // Showing progress dialog before making http request
            pDialog.setMessage("Procesando...");
            // The dialog cannot be cancelled, so it blocks the screen until the response or error
            // listener, or onDestroy, dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

            // The country id is appended without encoding, so a CATEGORY_ID of "5" gives
            // ...ListaOperadores?PaisId=5.
            String url = "http://app-server.example/nainternetgratis4g/api/Operador/ListaOperadores?PaisId=" + Constantes.CATEGORY_ID;


            // With a null body Volley sends this as a GET. Both listeners run on the main thread,
            // so they may touch views directly.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {

                //con listener
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        // If a key is missing or "data" is not an array, this catch stops the loop
                        // at that entry. Items already added stay, and the code below still builds
                        // the adapter from them. For example, if entry 3 of 5 lacks "Imagen", the
                        // grid shows the first two.
                        try{

                            // Each entry must carry OperadorId, DOperador, Imagen and DPais,
                            // because getString throws JSONException when a key is absent.
                            JSONArray data = response.getJSONArray("data");

                            for (int i = 0; i < data.length(); i++) {

                                JSONObject temp = data.getJSONObject(i);

                                String OperadorId = temp.getString("OperadorId");

                                String DOperador = temp.getString("DOperador");
                                String Imagen = temp.getString("Imagen");
                                String DPais = temp.getString("DPais");

                                Item_Sub_Category items = new Item_Sub_Category();
                                items.setSubCategoryId(OperadorId);
                                items.setSubCategoryName(DOperador);
                                items.setSubCategoryImageUrl(Imagen);
                                // The country name goes into the title field.
                                items.setSubCategoryTitle(DPais);
                                arrayOfSubCategory.add(items);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //adapter
                        for (int i = 0; i < arrayOfSubCategory.size(); i++) {
                            itemsub = arrayOfSubCategory.get(i);

                            allListsubId.add(itemsub.getSubCategoryId());
                            allArraysubId = allListsubId.toArray(allArraysubId);

                            allListsubName.add(itemsub.getSubCategoryName());
                            allArraysubName = allListsubName.toArray(allArraysubName);

                            allListsubCat.add(itemsub.getSubCategoryTitle());
                            allArraysubCat = allListsubCat.toArray(allArraysubCat);

                            allListsubImage.add(itemsub.getSubCategoryImageUrl());
                            allArraysubImage = allListsubImage.toArray(allArraysubImage);

                        }
                        // Builds a new adapter on arrayOfSubCategory. This line is reached even
                        // after a parse error, with zero or more items.
                        setAdapterToListview();

                    } catch (Exception e) {

                        // Any other exception ends in a short toast, and the finally block still
                        // dismisses the dialog.
                        Toast.makeText(SubCategoria_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();


                    } finally {
                        // dismiss the dialog if showing
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                //accion de error
                @Override
                public void onErrorResponse(VolleyError error) {
                    // MsgErrorVoley turns the Volley error into the message that is shown. The
                    // dialog is closed here because the success listener's finally block does not
                    // run on failure.
                    Toast.makeText(SubCategoria_Activity.this,volley.MsgErrorVoley(error),Toast.LENGTH_LONG).show();
                    // dismiss the dialog if showing
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();

                }
            });
            addCola(jsonRequest);
        }
    }

    /**
     * Tags the request with this activity so that cancelAll(this) in onDestroy matches it. It then
     * sets a 6000 ms timeout with 2 retries, which allows up to three attempts before the error
     * listener runs.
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

    /**
     * Replaces the grid's adapter on each call instead of notifying an existing adapter.
     */
    public void setAdapterToListview(){
        subcategoryadpter = new Sub_CategoryAdapter(this,R.layout.item_subcategoria, arrayOfSubCategory);
        gridView.setAdapter(subcategoryadpter);
    }


    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Sets the pull-to-refresh spinner to travel from above the top edge to just below it, and
     * makes a pull call ListarOperadores again.
     */
    private void swipeToRefresh() {

        swipeRefreshLayout = findViewById(R.id.swipe_container);

        int swipeTargetStart = 0;
        // At density 2.0, 48 dp is 96 px and 16 dp is 32 px, so the spinner moves from -96 to 32
        // px. Passing true lets it scale as it appears.
        int swipeMaxOffSet = swipeTargetStart - convertToPx(48);
        int swipeEnd = swipeTargetStart + convertToPx(16);
        swipeRefreshLayout.setProgressViewOffset(true, swipeMaxOffSet, swipeEnd);

        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        ListarOperadores();
                    }
                });
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast truncates: 15 dp at density 1.5 is
     * 22.5 + 0.5 = 23.0, which becomes 23.
     */
    public int convertToPx(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

}
