/*
 * Turns a list of KurumGrup into cards, one per institution, each showing its name, Value1, Value2
 * and Trend. The headings above the two values name the selected period and the one before it.
 * They are read from the static MultiScoreFragment.parametre each time a row is drawn, so a
 * MultiScoreFragment must have created its view first. A period change therefore affects every row
 * drawn after it.
 */
package krmd.karmedinformer.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import krmd.karmedinformer.activity.R;
import krmd.karmedinformer.fragment.model.KurumGrup;
import krmd.karmedinformer.utils.DateUtils;

public class MultiScoreListAdapter extends BaseAdapter {

    private List<KurumGrup> data;

    private Context context;

    public MultiScoreListAdapter(List<KurumGrup> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public KurumGrup getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // SabitKurumId serves as the row id, so ids are unique only if the institutions in the
        // list are.
        return data.get(position).SabitKurumId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        // A recycled row keeps its old texts and image until they are overwritten below, so every
        // view that varies per row must be set on each call.
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.multi_score_list_card, parent, false);
        }else {
            rowView = convertView;
        }
        KurumGrup item = getItem(position);

        TextView tvKurumAd = (TextView) rowView.findViewById(R.id.tvKurumAd);
        tvKurumAd.setText(item.KurumAd);

        TextView tvBugun = (TextView) rowView.findViewById(R.id.tvBugunDeger);
        // '%.0f' drops the decimals by rounding with the default locale, so 12.6 shows as 13 and
        // 12.4 as 12.
        tvBugun.setText(String.format("%.0f",item.Value1));

        TextView tvDun = (TextView) rowView.findViewById(R.id.tvDunDeger);
        tvDun.setText(String.format("%.0f",item.Value2));

        TextView tvYuzde = (TextView) rowView.findViewById(R.id.txtTrend1);
        tvYuzde.setText(String.format("%.0f",item.Trend));


        // Period 0 shows fixed day labels, 1 shows the month of TarihParam and the month before
        // it, and 2 shows its year and the year before, each followed by R.string.yili. Any other
        // value leaves the headings as the layout or the recycled row had them.
        switch (MultiScoreFragment.parametre.Period){
            case 0:
                TextView txtBugun = (TextView) rowView.findViewById(R.id.tvBugunBaslik);
                txtBugun.setText("Bugün");

                TextView txtDun = (TextView) rowView.findViewById(R.id.tvDunBaslik);
                txtDun.setText("Dün");

                break;
            case 1:
                TextView tvBugunAy = (TextView) rowView.findViewById(R.id.tvBugunBaslik);
                tvBugunAy.setText(DateUtils.getNameOfMonth(MultiScoreFragment.parametre.TarihParam));

                TextView tvDunAy = (TextView) rowView.findViewById(R.id.tvDunBaslik);
                tvDunAy.setText(DateUtils.getNameOfMonth(DateUtils.incMonth(MultiScoreFragment.parametre.TarihParam,-1)));

                break;
            case 2:
                TextView tvBugunYil = (TextView) rowView.findViewById(R.id.tvBugunBaslik);
                tvBugunYil.setText(DateUtils.getNameOfYear(MultiScoreFragment.parametre.TarihParam)+" "+context.getResources().getString(R.string.yili));

                TextView tvDunYil = (TextView) rowView.findViewById(R.id.tvDunBaslik);
                tvDunYil.setText(DateUtils.getNameOfYear(DateUtils.incYear(MultiScoreFragment.parametre.TarihParam,-1))+" "+context.getResources().getString(R.string.yili));

                break;


        }

        // A Trend below zero shows R.drawable.kirmizi, exactly zero shows R.drawable.sari and
        // above zero R.drawable.yesil.
        if (item.Trend<0) {
            ImageView ivYon = (ImageView) rowView.findViewById(R.id.ivYon);
            ivYon.setImageResource(R.drawable.kirmizi);
        }
        if (item.Trend==0) {
            ImageView ivYon = (ImageView) rowView.findViewById(R.id.ivYon);
            ivYon.setImageResource(R.drawable.sari);
        }
        if (item.Trend>0) {
            ImageView ivYon = (ImageView) rowView.findViewById(R.id.ivYon);
            ivYon.setImageResource(R.drawable.yesil);
        }

        return rowView;
    }

}
