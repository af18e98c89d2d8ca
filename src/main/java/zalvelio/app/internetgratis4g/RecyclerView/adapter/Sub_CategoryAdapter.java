package zalvelio.app.internetgratis4g.RecyclerView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import zalvelio.app.internetgratis4g.R;
import zalvelio.app.internetgratis4g.entidades.Item_Sub_Category;

/**
 * The operators grid: each cell shows the operator's name.
 */
public class Sub_CategoryAdapter extends ArrayAdapter<Item_Sub_Category> {

    private final int layout;

    public Sub_CategoryAdapter(Context context, int layout, List<Item_Sub_Category> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        TextView name = convertView.findViewById(R.id.sub_category_name);
        name.setText(getItem(position).getSubCategoryName());
        return convertView;
    }
}
