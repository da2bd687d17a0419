/*
 * Supplies a list with one row per AyrintiResponse, showing its Aciklama and Deger in the two text
 * views of row_ayrinti_dialog. The list passed in is stored as is and must not be null, because
 * getCount reads its size.
 */
package krmd.karmedinformer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import krmd.karmedinformer.activity.R;
import krmd.karmedinformer.response.AyrintiResponse;

public class AyrintiAdapter extends BaseAdapter {

    private List<AyrintiResponse> data;
    private LayoutInflater inflater;

    public AyrintiAdapter(Context context, List<AyrintiResponse> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public AyrintiResponse getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is. Only a null one is inflated, without attaching it to the
        // parent, because the list attaches rows itself.
        if (view == null) {
            view = inflater.inflate(R.layout.row_ayrinti_dialog, viewGroup, false);
        }
        // A null or empty Aciklama shows as an empty string rather than failing.
        AyrintiResponse item = getItem(position);
        ( (TextView) view.findViewById(R.id.tvAciklama)).setText(item.getAciklama() != null && !item.getAciklama().isEmpty() ? item.getAciklama() : "");
        ( (TextView) view.findViewById(R.id.tvDeger)).setText(String.valueOf(item.getDeger()));
        return view;
    }
}
