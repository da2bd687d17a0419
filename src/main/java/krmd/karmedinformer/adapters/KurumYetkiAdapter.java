/*
 * Shows each KurumYetki as one kurumbilgi_item_view row holding its getKurumAdi text, inflating a
 * row only when the ListView passes none to reuse.
 */
package krmd.karmedinformer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import krmd.karmedinformer.activity.R;
import krmd.karmedinformer.dto.KurumYetki;

/**
 * Lists the institutions the user may see, by name.
 */
public class KurumYetkiAdapter extends ArrayAdapter<KurumYetki> {

    public KurumYetkiAdapter(Context context, List<KurumYetki> data) {
        super(context, R.layout.kurumbilgi_item_view, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row already has the layout, but its text is set on every call, so a reused
        // row never keeps the name from its previous position.
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.kurumbilgi_item_view, parent, false);
        ((TextView) view.findViewById(R.id.txtKurumBilgiAd)).setText(getItem(position).getKurumAdi());
        return view;
    }
}
