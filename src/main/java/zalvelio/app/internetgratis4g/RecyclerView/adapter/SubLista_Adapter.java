package zalvelio.app.internetgratis4g.RecyclerView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import zalvelio.app.internetgratis4g.R;
import zalvelio.app.internetgratis4g.entidades.Item_SubLista;

/**
 * The methods list: each row shows Titulo, DOperador, Fecha and Resumen.
 */
public class SubLista_Adapter extends RecyclerView.Adapter<SubLista_Adapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Item_SubLista> items;
    private View.OnClickListener listener;

    public SubLista_Adapter(Context context, ArrayList<Item_SubLista> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sublista, parent, false);
        view.setOnClickListener(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item_SubLista item = items.get(position);
        holder.titulo.setText(item.getRecipeListName());
        holder.operador.setText(item.getDOperador());
        holder.fecha.setText(item.getFecha());
        holder.resumen.setText(item.getResumen());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView titulo, operador, fecha, resumen;

        ViewHolder(View view) {
            super(view);
            titulo = view.findViewById(R.id.titulo);
            operador = view.findViewById(R.id.operador);
            fecha = view.findViewById(R.id.fecha);
            resumen = view.findViewById(R.id.resumen);
        }
    }
}
