/*
 * Binds each NavDrawerItem to a drawer_list_item row, putting its icon into ivIcon and its title
 * into tvTitle, and inflates a row only when the ListView gives none to reuse.
 */
package krmd.karmedinformer.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import krmd.karmedinformer.activity.R;
import krmd.karmedinformer.fragment.model.NavDrawerItem;

/**
 * Draws each drawer entry as its icon and title.
 */
public class NavDrawerListAdapter extends ArrayAdapter<NavDrawerItem> {

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        super(context, R.layout.drawer_list_item, navDrawerItems);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
        // Icon and title are both set on each call, so a recycled row keeps nothing of its old
        // entry; getIcon must be a drawable resource id, since setImageResource loads it as one.
        NavDrawerItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.tvTitle)).setText(item.getTitle());
        return view;
    }
}
