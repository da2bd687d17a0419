/*
 * Shows a side drawer of report categories and fills the content frame with a report fragment for
 * the chosen category and institution. onCreate loads the drawer titles and icons and builds
 * parametreList with one ServisParametre per drawer position. It then sets up the drawer, which
 * shows position 0 on a fresh start. A drawer click stores its position in mPosition, and an
 * institution picked in OnKurumSec stores its index in mKurumPosition and sets
 * LoginInfo.SabitKurumId. Both then call FragmentGoster, which reads these fields and LoginInfo to
 * build the fragment and the title.
 */
package krmd.karmedinformer.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import krmd.karmedinformer.activity.BaseActivity;
import krmd.karmedinformer.activity.R;
import krmd.karmedinformer.adapters.KurumYetkiAdapter;
import krmd.karmedinformer.fragment.adapter.NavDrawerListAdapter;
import krmd.karmedinformer.fragment.model.KurumGrupGiris;
import krmd.karmedinformer.fragment.model.NavDrawerItem;
import krmd.karmedinformer.fragment.params.ServisParametre;
import krmd.karmedinformer.utils.LoginInfo;

/**
 * Hosts a navigation drawer built from nav_drawer_items. Choosing a drawer entry or an institution
 * replaces the content frame with a new fragment for the current position and institution: a
 * MultiScoreFragment when the user may see several institutions, otherwise a GenelFragment.
 */
public class MainDrawerActivity extends BaseActivity {

    /**
     * mDrawerBaslik is the title set when the drawer opens, and mBaslik the one set when it
     * closes. The overridden setTitle also writes mBaslik, so after FragmentGoster both hold the
     * same institution and category text.
     */
    private CharSequence mBaslik,mDrawerBaslik;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawerLinearLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    private ListView mDrawerList;
    /**
     * Index i of the titles, of the icons and of parametreList all describe drawer position i.
     */
    private String[] navMenuBasliklar;
    private TypedArray navMenuIconlar;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;

    /**
     * Entry i holds the service parameters for drawer position i, and FragmentGoster indexes it
     * directly with the clicked position.
     */
    private List<ServisParametre> parametreList;
    /**
     * The drawer position currently shown, kept so that changing institution redisplays the same
     * category. It starts at 0 and is not saved when the activity is recreated.
     */
    private int mPosition;
    /**
     * Index into LoginInfo.KurumYetkiler of the chosen institution. It is 0 until the user picks
     * one, so the title uses the first entry by default.
     */
    private int mKurumPosition;
    private TextView mTvKurumAd;

    /**
     * Activity reference used as the Context for the institution dialog and its adapter.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);

        mDrawerLinearLayout = (LinearLayout) findViewById(R.id.left_drawer);
        mBaslik = mDrawerBaslik = getTitle();
        // The titles must be loaded before InitParametre, whose size check compares against them,
        // and before InitDraweMenu builds the list.
        navMenuBasliklar = getResources().getStringArray(R.array.nav_drawer_items);
        navMenuIconlar = getResources().obtainTypedArray(R.array.nav_drawer_icons);

        mTvKurumAd = (TextView) findViewById(R.id.tvKurumAd);
        // Starts with LoginInfo.SabitKurumAd and is replaced by the picked institution's name in
        // OnKurumSec.
        mTvKurumAd.setText(LoginInfo.SabitKurumAd);


        // Must run before InitDraweMenu, because the first FragmentGoster(0) call there may read
        // parametreList.get(0).
        InitParametre();
        InitDraweMenu(savedInstanceState);
    }

    /**
     * Opens a cancelable dialog listing LoginInfo.KurumYetkiler. Picking row i makes that
     * institution current app-wide through LoginInfo.SabitKurumId, updates the name label and
     * reloads the current drawer entry. The view argument is not used.
     */
    public void OnKurumSec(View view){
        final Dialog dlg;
        ListView lvList;
        dlg = new Dialog(context);
        dlg.setContentView(R.layout.dialog_kurum_liste);
        lvList = (ListView) dlg.findViewById(R.id.lvKurumListe);

        KurumYetkiAdapter mAdapter = new KurumYetkiAdapter(context, LoginInfo.KurumYetkiler);
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The global id is set before FragmentGoster, so the new fragment is built for the
                // new institution; mKurumPosition feeds the title there.
                LoginInfo.SabitKurumId = LoginInfo.KurumYetkiler.get(position).getSabitKurumId();
                mKurumPosition = position;
                mTvKurumAd.setText(LoginInfo.KurumYetkiler.get(mKurumPosition).getKurumAdi());
                dlg.dismiss();
                // Reuses mPosition, so the category stays the same while the institution changes.
                // Cancelling the dialog leaves everything as it was.
                FragmentGoster(mPosition);
                mDrawerLayout.closeDrawers();
            }
        });
        dlg.setTitle("Kurum Seçiniz");
        dlg.setCancelable(true);
        dlg.show();
    }

    /**
     * Fills parametreList in drawer order with 13 entries. Each entry has a comma-separated list
     * of labels, a list with one code per label, and a third list of the same length whose
     * positions mostly hold 'bos', followed by the same two trailing arguments. Adding, removing
     * or moving an item in R.array.nav_drawer_items needs the same change here.
     */
    private void InitParametre(){
        if (parametreList==null)
            parametreList = new ArrayList<>();
        parametreList.add(new ServisParametre(
                "E-Recete Sayısı,Ayaktan Hasta Sayısı,Yatan Hasta Sayısı,SKM Sayısı,Saglik.Net Gonderim Sayısı,Sevk Edilen Hasta Sayısı,Mesai Dışı Poliklinik, Ölen Hasta Sayısı",
                "SMS-MedulayaKaydedilenReceteSayisi,SMS-AyaktanToplamMuracaat,SMS-ToplamYatanHastaSayisi,SMS-SaglikKuruluSayilari,SMS-SaglikNetGonderilen,SMS-SevkEdilenHastaSayisi,INF-MESAIDISIPOL,INF-OLUM",
                "bos,INF-AYAKTANBINA,INF-YATANTANILISTESI,bos,bos,INF-TSDURUM,bos,INF-OLUMALT",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "Acil Müracaat Sayısı,Yeşil Alan Sayısı,Sarı Alan Sayısı,Kırmızı Alan Sayısı,Acilden Yatan Hasta Sayısı,Acilden Sevk Edilen Hasta Sayısı,Adli Vaka Sayısı",
                "SMS-AcileMuracaatSayisi,SMS-YesilAlanSayisi,SMS-SariAlanSayisi,SMS-KirmiziAlanSayisi,SMS-AcildenYatanHastaSayisi,SMS-AcildenSevkEdilenHastaSayisi,SMS-AdliVakaSayisi",
                "INF-ACILBINASAY,bos,bos,bos,bos,INFACILSEVKAYRT,bos",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "Yoğun Bakım Yatak Sayısı,Yoğun Bakım Doluluk Oranı,Yatıyor Olan Hasta Sayısı,Servis Yatak Sayısı,Servis Doluluk Oranı,Toplam Yatılan Gün Sayısı,Cerrahi Branslardan Yatis Sayısı,Dahili Branşlardan Yatis Sayisi",
                "Y-YMYS,Y-YYDO,YATAN-YATIYOROLANHS,Y-DigerMYS,Y-DigerYDO,I-07-1.YGS,T-05.YS.CRH,T-05.YS.DHL",
                "bos,bos,INF-YATANSERVIS,INF-BOSYATAK,bos,bos,bos,bos",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "Kesilen Fatura Tutarı,Yapılan İşlem Tutar,Medula Kesilen Fatura Tutar,Vezne Gelirleri",
                "INF-FATURA,INF-ISLEMTUTAR,INF-MEDULATUTAR,INF-VEZNEGELIR",
                "bos,bos,bos,bos",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "Toplam Ameliyat Sayısı,A1 Grubu Ameliyat Sayısı,A2 Grubu Ameliyat Sayısı,A3 Grubu Ameliyat Sayısı,B Grubu Ameliyat Sayısı,C Grubu Ameliyat Sayısı,D Grubu Ameliyat Sayısı,Ameliyathane Masa Sayisi",
                "A-TOPLAMAMELIYATS,I-08.A1AS,I-08.A2AS,I-08.A3AS,I-08.BAS,I-08.CAS,I-08.DAS,I-08.MASAS",
                "bos,bos,bos,bos,bos,bos,bos,bos",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "Dis Cekimi Sayısı,Kanal Tedavisi Sayısı,Dolgu Sayısı,Protez Sayisi",
                "SMS-DisCekimSayisi,SMS-DisKanalTedavisi,SMS-DisDolugusu,SMS-ProtezSayisi",
                "bos,bos,bos,bos",
                "gun"
                ,""
        ));


        parametreList.add(new ServisParametre(
                "MHRS Randevu Alan Kişi Sayısı,Açılan Randevu Kapasitesi Sayısı,MHRS Gelen Hasta Sayısı,MHRS Gelmeyen ve İptal Hasta Sayısı",
                "SMS-MHRSRandevuAlanKisiSayisi,I-05.RKS,M-MHRSGELENHS,M-MHRSGELMEYENHS",
                "bos,bos,bos,bos",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "Fiili Calisan Personel Sayısı,Geçici Giden Personel Sayısı,Geçici Gelen Personel Sayısı,İzinde Olan Personel Sayısı,İzinden Dönecek Personel Sayisi",
                "P-FCPS,P-GGIPS,P-GGEPS,P-IOPS,P-IDPS",
                "bos,bos,bos,bos,bos",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "Poliklinikten İstenen Tetkik Sayısı,Servislerden İstenen Tetkik Sayısı,LBYS Onaylanan Hizmet sayısı,LBYS Onaylanmayan  Hizmet sayısı",
                "L-PITS,L-SITS,L-LBYSONAYHS,L-LBYSONAYSIZHS",
                "bos,bos,bos,bos",
                "gun"
                ,""
        ));


        parametreList.add(new ServisParametre(
                "MR,BT,Röntgen,USG,Doppler",
                "R-MRI,R-BTI,R-CTI,R-USGI,R-DOPI",
                "INF-MRALTMENU,INF-BTALTMENU,bos,bos,bos",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "Normal Dogum Sayısı,Müdahaleli Doğum Sayısı,Sezaryan Sayısı,Canlı Bebek Sayısı,Olu Bebek Sayısı",
                "D-NDS,D-MDS,D-SS,D-CBS,D-OBS",
                "bos,bos,bos,bos,bos",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "Acil Sevk Sayısı,Poliklinik Sevk Sayısı,Servis Sevk Sayısı,Yoğun Bakım Sevk Sayısı",
                "S-SEVKACILHS,S-SEVKPOLHS,S-SEVKSERVISHS,S-SEVKYOGUNBHS",
                "INFACILSEVKAYRT,bos,bos,bos",
                "gun"
                ,""
        ));

        parametreList.add(new ServisParametre(
                "USS Süre Başarılı Gönderim,Medula Gönderim Fatura Oran,USS Hizmet - Lab Sonuç Oranı,USS Loinc Uygunluğu",
                "SMS-SaglikNetGonderilen,INF-USSFATURA,INF-LABHIZMETSONUC,INF-LABLOINC",
                "INF-USSGONDSURE,boş,boş,boş",
                "gun"
                ,""
        ));

        // A count mismatch with the drawer titles is only printed as a stack trace and startup
        // goes on. With a single institution, a drawer position past the end of this list then
        // makes parametreList.get throw in FragmentGoster.
        if (parametreList.size()!= navMenuBasliklar.length) {
            try {
                throw new Exception("Menu ve Parametre Sayilari Esit Degil: ",new Exception());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The action bar home button opens the drawer when it is closed and closes it when it is
        // open; other items go to the superclass.
        if (id == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                mDrawerLayout.closeDrawers();
            else
                mDrawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds one NavDrawerItem per title, pairing title i with icon i, or -1 when the icon array
     * has no resource there. It then wires the list, the adapter and the action bar toggle. On
     * recreation the fragment manager restores the shown fragment, so position 0 is displayed only
     * on a fresh start.
     */
    private void InitDraweMenu(Bundle savedInstanceState) {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        navDrawerItems = new ArrayList<NavDrawerItem>();
        for (int i = 0; i<navMenuBasliklar.length; i++){
            navDrawerItems.add(new NavDrawerItem(navMenuBasliklar[i],navMenuIconlar.getResourceId(i,-1)));
        }

        // The items keep only resource ids, so the TypedArray can be released here; it must not be
        // read again.
        navMenuIconlar.recycle();

        mDrawerList.setOnItemClickListener(OnDrawerMenuClick);

        // setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(getApplicationContext(),
                navDrawerItems);
        mDrawerList.setAdapter(adapter);

        // enabling action bar app icon and behaving it as toggle button
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // Both callbacks go through the overridden setTitle, which also writes mBaslik.
        // invalidateOptionsMenu asks the activity to rebuild the menu for the new drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name){
            public void onDrawerClosed(View view){
                getActionBar().setTitle(mBaslik);
                setTitle(mBaslik);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
               getActionBar().setTitle(mDrawerBaslik);
               setTitle(mDrawerBaslik);
                invalidateOptionsMenu();
            }
        };
        // Synced again in onPostCreate, after the activity state has been restored.
        mDrawerToggle.syncState();

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        if (savedInstanceState == null) {
            // on first time display view for first nav item
            FragmentGoster(0);
        }
    }

    /**
     * Records the clicked position before showing it, so OnKurumSec can later redisplay the same
     * entry.
     */
    AdapterView.OnItemClickListener OnDrawerMenuClick = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                FragmentGoster(position);
        }
    };

    /**
     * Always builds a new fragment. MultiScoreFragment starts with Period 0, so switching entries or
     * institutions resets the period selection; GenelFragment gets the entry's ServisParametre from
     * parametreList, which keeps the period last chosen for that entry.
     */
    private void FragmentGoster(int position){
        Fragment mContent;

        // Starts as MultiScoreFragment and is swapped for GenelFragment when the user has at most
        // one institution. Both fragments get the same bundle, and GenelFragment also gets the
        // entry's ServisParametre.
        mContent = new MultiScoreFragment();
        Bundle mBundle = new Bundle();

        KurumGrupGiris parametre = new KurumGrupGiris();
        // TurId carries the drawer position, so the category index is what the fragment receives
        // as its type.
        parametre.TurId = position;
        parametre.UserId = LoginInfo.UserId;
        parametre.Period = 0;
        mBundle.putSerializable("kurumGrupGiris", parametre);
        if (LoginInfo.KurumYetkiler.size() <= 1) {
            mContent = new GenelFragment();
            mBundle.putSerializable("ServisParametre", parametreList.get(position));
        }

        mContent.setArguments(mBundle);

        FragmentManager mManager = getFragmentManager();
        FragmentTransaction mTrans = mManager.beginTransaction();
        // commit schedules the replacement to run later on the main thread, not before this method
        // returns.
        mTrans.replace(R.id.frame_container, mContent).commit();






        // Highlights the entry in the drawer, which matters when the call comes from OnKurumSec or
        // the first start rather than from a tap.
        mDrawerList.setItemChecked(position,true);
        mDrawerList.setSelection(position);
        // Requires LoginInfo.KurumYetkiler to hold at least mKurumPosition + 1 entries. For
        // example, mKurumPosition 0 and position 2 give the first institution's name, then ' | ',
        // then the third drawer title.
        mDrawerBaslik = LoginInfo.KurumYetkiler.get(mKurumPosition).getKurumAdi()+" | "+navMenuBasliklar[position];
        setTitle(mDrawerBaslik);
        mDrawerLayout.closeDrawer(mDrawerLinearLayout);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle's indicator in line with the drawer state once the saved state has
        // been restored.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Lets the toggle adjust to the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitle(CharSequence title) {
        mBaslik = title;
        getActionBar().setTitle(mBaslik);
    }
}
