/*
 * Turns each ParamGrup into a card with its label above an inner ListView of its KurumGrup
 * entries, which MultiScoreListAdapter draws row by row.
 */
package krmd.karmedinformer.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import krmd.karmedinformer.activity.R;
import krmd.karmedinformer.base.ListViewHelper;
import krmd.karmedinformer.fragment.model.ParamGrup;

/**
 * One card per ParamGrup: its label and its institutions in a nested list, sized to show every row.
 */
public class MultiScoreAdapter extends ArrayAdapter<ParamGrup> {

    public MultiScoreAdapter(List<ParamGrup> data, Context context) {
        super(context, R.layout.multi_score_card, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.multi_score_card, parent, false);
        ParamGrup item = getItem(position);
        ((TextView) view.findViewById(R.id.tvParamLabel)).setText(item.ParamLabel);
        ListView lvKurumlar = (ListView) view.findViewById(R.id.lvKurumlar);
        // A new inner adapter is set on every call, recycled cards included, so the nested list
        // shows this position's KurumGrup entries and not those of the card the view last held.
        lvKurumlar.setAdapter(new MultiScoreListAdapter(item.KurumGruplar, getContext()));
        // Called after setAdapter so the sizing sees this card's rows and not the rows the view
        // showed before.
        ListViewHelper.getListViewSize(lvKurumlar);
        return view;
    }
}
