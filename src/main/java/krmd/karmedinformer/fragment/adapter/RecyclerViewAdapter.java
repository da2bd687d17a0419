/*
 * Binds a list of Grup rows to card views in a RecyclerView. onCreateViewHolder inflates a card,
 * SonucHolder caches its child views, and onBindViewHolder fills them from the Grup at that
 * position. The decimal flag picks the number format, and the period string picks how headings are
 * built from the reference date. Clicks from every holder go to one static listener.
 */
package krmd.karmedinformer.fragment.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import krmd.karmedinformer.activity.R;
import krmd.karmedinformer.response.Grup;
import krmd.karmedinformer.utils.DateUtils;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.SonucHolder> {
    private List<Grup> data;
    private String period;
    private boolean ondalikGoster;
    /**
     * This field is static, so the last listener set on any adapter receives clicks from the
     * holders of every adapter.
     */
    private static GrupClickListener listener;
    /**
     * Reference date for the headings; the second heading is one day, month or year before it.
     */
    private Date dtPrm;

    public static interface GrupClickListener {
        void onItemClick(int position, View v);
    }

    public RecyclerViewAdapter(List<Grup> data, String period, boolean ondalikGoster, Date dtPrm) {
        this.data = data;
        this.period = period;
        this.ondalikGoster = ondalikGoster;
        this.dtPrm = dtPrm;
    }

    /**
     * Passing the parent with attachToRoot false gives the card the parent's layout params while
     * RecyclerView attaches it itself.
     */
    public RecyclerViewAdapter.SonucHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Bir item view'i oluştur.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grup_item_cardview, viewGroup, false);

        // ViewHolder'i root ile olustur
        return new SonucHolder(root);
    }

    public void onBindViewHolder(SonucHolder sonucHolder, int position) {
        Grup grup = data.get(position);
        sonucHolder.tvParamLabel.setText(grup.getParamLabel());

        // With the flag on, %.2f rounds to two decimals in the default locale, so 3.14159 shows as
        // 3.14, or as 3,14 in a Turkish locale.
        if(ondalikGoster) {
            sonucHolder.tvBugunDeger.setText(String.format("%.2f", grup.getValue1()));
            sonucHolder.tvDunDeger.setText(String.format("%.2f", grup.getValue2()));
            sonucHolder.txtTrend1.setText(String.format("%.2f", grup.getTrend()));
        } else {
            sonucHolder.tvBugunDeger.setText(String.valueOf(grup.getValue1Int()));
            sonucHolder.tvDunDeger.setText(String.valueOf(grup.getValue2Int()));
            sonucHolder.txtTrend1.setText(String.valueOf(grup.getTrendInt()));
        }

        // The detail icon shows only when Ayrinti is non-null and non-empty; INVISIBLE keeps its
        // layout space.
        sonucHolder.ivAyrinti.setVisibility(grup.getAyrinti() != null && grup.getAyrinti().size() > 0 ? View.VISIBLE : View.INVISIBLE);

        // For "gun" the left heading names dtPrm's day and the right heading names the day before.
        // Any other period string sets neither heading, so a recycled holder keeps its earlier
        // text.
        if("gun".equals(period)) {
            sonucHolder.tvBugunBaslik.setText(DateUtils.getNameOfDate(dtPrm));
            sonucHolder.tvDunBaslik.setText(DateUtils.getNameOfDate(DateUtils.incDate(dtPrm, -1)));
        } else if("ay".equals(period)) {
            sonucHolder.tvBugunBaslik.setText(DateUtils.getNameOfMonth(dtPrm));
            sonucHolder.tvDunBaslik.setText(DateUtils.getNameOfMonth(DateUtils.incMonth(dtPrm, -1)));
        } else if("yil".equals(period)) {
            String yilEki = sonucHolder.itemView.getContext().getString(R.string.period_yil);
            sonucHolder.tvBugunBaslik.setText(DateUtils.getNameOfYear(dtPrm) + yilEki);
            sonucHolder.tvDunBaslik.setText(DateUtils.getNameOfYear(DateUtils.incYear(dtPrm, -1)) + yilEki);
        }

        // Negative, zero and positive trends each set their direction image.
        if(grup.getTrend() < 0)
            sonucHolder.ivYon.setImageResource(R.drawable.kirmizi);

        // The image follows the double getTrend() even in whole-number mode, not getTrendInt().
        if(grup.getTrend() == 0)
            sonucHolder.ivYon.setImageResource(R.drawable.sari);

        if(grup.getTrend() > 0)
            sonucHolder.ivYon.setImageResource(R.drawable.yesil);
    }

    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(GrupClickListener clickListener) {
        listener = clickListener;
    }

    public static class SonucHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cv;
        TextView tvParamLabel;
        TextView tvBugunDeger;
        TextView tvDunDeger;
        TextView txtTrend;
        TextView txtTrend1;
        TextView tvBugunBaslik;
        TextView tvDunBaslik;

        ImageView ivYon;
        ImageView ivAyrinti;

        /**
         * Each child view is looked up once here, so binding needs no findViewById calls. The
         * detail icon's image is fixed here, and only its visibility changes per bind.
         */
        public SonucHolder(final View root) {
            super(root);
            cv = (CardView) root.findViewById(R.id.cv);
            tvParamLabel = (TextView) root.findViewById(R.id.tvParamLabel);

            tvDunBaslik = (TextView) root.findViewById(R.id.tvDunBaslik);
            tvDunDeger = (TextView) root.findViewById(R.id.tvDunDeger);

            tvBugunBaslik = (TextView) root.findViewById(R.id.tvBugunBaslik);
            tvBugunDeger = (TextView) root.findViewById(R.id.tvBugunDeger);

            txtTrend = (TextView) root.findViewById(R.id.txtTrend);
            txtTrend1 = (TextView) root.findViewById(R.id.txtTrend1);
            ivYon = (ImageView) root.findViewById(R.id.ivYon);
            ivAyrinti = (ImageView) root.findViewById(R.id.ivAyrinti);
            ivAyrinti.setImageResource(R.drawable.ic_drawer_ayrinti);

            root.setOnClickListener(this);
        }

        /**
         * Passes the holder's current adapter position, which is RecyclerView.NO_POSITION (-1) if
         * the item was removed before the click is handled.
         */
        @Override
        public void onClick(View v) {
            listener.onItemClick(getAdapterPosition(), v);
        }
    }
}
