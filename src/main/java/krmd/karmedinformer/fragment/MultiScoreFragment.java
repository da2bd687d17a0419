/*
 * Shows one score list for the current drawer category across the user's institutions, for a day,
 * month or year period around a chosen date. onCreateView copies the KurumGrupGiris from the
 * arguments into the static parametre, sets its date to now and fetches. The period buttons and
 * the calendar dialog change parametre in place and fetch again. Because parametre is static,
 * MultiScoreListAdapter reads the period and date from it, and the last fragment to create its
 * view owns it.
 */
package krmd.karmedinformer.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import krmd.karmedinformer.activity.R;
import krmd.karmedinformer.base.IResponseClass;
import krmd.karmedinformer.base.RestService;
import krmd.karmedinformer.base.TransparentProgressDialog;
import krmd.karmedinformer.fragment.model.KurumGrupGiris;
import krmd.karmedinformer.fragment.model.KurumGrupRes;
import krmd.karmedinformer.fragment.model.ParamGrup;
import krmd.karmedinformer.utils.LoginInfo;

public class MultiScoreFragment extends Fragment{


    public static KurumGrupGiris parametre;

    Date tarihParam;
    /**
     * Formats as a two-digit day, a two-digit month and a four-digit year separated by slashes.
     * This text is both the button label and parametre.Tarih.
     */
    DateFormat tarihFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("tr"));

    List<ParamGrup> mResponse;
    TransparentProgressDialog bekle;
    ListView mListView;
    Button btnTakvim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.multi_score_fragment, container, false);

       // The arguments must carry 'kurumGrupGiris', as MainDrawerActivity.FragmentGoster puts it;
       // Period starts at whatever that object holds.
       parametre = (KurumGrupGiris) getArguments().getSerializable("kurumGrupGiris");

        bekle = new TransparentProgressDialog(getActivity());

        mRootView.findViewById(R.id.btnGun).setOnClickListener(OnClickButtons);
        btnTakvim = (Button) mRootView.findViewById(R.id.btnTakvim);
        mRootView.findViewById(R.id.btnAy).setOnClickListener(OnClickButtons);
        mRootView.findViewById(R.id.btnYil).setOnClickListener(OnClickButtons);
        btnTakvim.setOnClickListener(OnClickButtons);

        // Each new view resets the date to now, so a recreated fragment drops a date picked
        // earlier.
        tarihParam = new Date(System.currentTimeMillis());
        parametre.TarihParam = tarihParam;
        parametre.Tarih = tarihFormat.format(tarihParam);
        btnTakvim.setText(parametre.Tarih);
        mListView = (ListView) mRootView.findViewById(R.id.lvMultiScore);

         // The first fetch uses the period from the arguments and the current date.
         VerileriServistenGetir();

        return mRootView;
    }

    View.OnClickListener OnClickButtons = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Day, month and year set Period to 0, 1 and 2 and go on to a fetch. The calendar
            // button returns early because its dialog fetches when it closes.
            switch (v.getId()){
                case R.id.btnGun :  parametre.Period = 0;break;
                case R.id.btnAy : parametre.Period = 1;break;
                case R.id.btnYil : parametre.Period = 2;break;
                case R.id.btnTakvim : TakvimTarihSec();return;
            }
            VerileriServistenGetir();
        }
    };

    private void TakvimTarihSec(){
        final Dialog dialog_takvim;

        dialog_takvim = new Dialog(getActivity(), android.R.style.Theme_Holo_Dialog);
        dialog_takvim.setContentView(R.layout.takvim);
        dialog_takvim.setTitle("Takvim");
        // Not cancelable: only btnCikis closes it, so the label shows the date the next fetch uses.
        dialog_takvim.setCancelable(false);

        CalendarView calendarView = (CalendarView) dialog_takvim.findViewById(R.id.calendarView1);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                // Calendar.getInstance keeps the current time of day, and the month arrives
                // zero-based, as Calendar expects. The parameter changes on each tap.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                c.set(Calendar.YEAR, year);
                tarihParam = c.getTime();


                parametre.TarihParam = c.getTime();
                parametre.Tarih = tarihFormat.format(tarihParam);
            }
        });

        View btnCikis = dialog_takvim.findViewById(R.id.btnCikis);
        btnCikis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no day was tapped, Tarih is unchanged and the same date is fetched again.
                btnTakvim.setText(parametre.Tarih);
                VerileriServistenGetir();
                dialog_takvim.dismiss();

            }
        });
        dialog_takvim.show();

    }

    /**
     * Sends parametre through RestService to HostBoardUrl + /groupsByKurum. The list is replaced
     * only when get_islem() is true and KurumCevap is not null; otherwise the previous rows stay.
     */
    void VerileriServistenGetir(){
        String url = LoginInfo.HostBoardUrl + "/groupsByKurum";
        new RestService<KurumGrupRes>(getActivity(), KurumGrupRes.class, parametre, new IResponseClass<KurumGrupRes>() {
            @Override
            public void onComplete(KurumGrupRes cvp) {
                if (cvp.get_islem()) {
                    if (cvp.KurumCevap != null) {
                        mResponse = cvp.KurumCevap;
                        MultiScoreAdapter adapter = new MultiScoreAdapter(mResponse, getActivity());
                        mListView.setAdapter(adapter);
                    }
                }
            }
        }).execute(url);
    }

}
