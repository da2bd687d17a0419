/*
 * Drives MainActivity and MainDrawerActivity through Robolectric against BackEnd, which starts
 * before each test. The tests cover start-up loading, province and institution choice, login and
 * its failures, the drawer, and the period and date controls of the multi-institution list and the
 * single-institution cards. The helpers chain together: girisEkrani waits for the start-up lists,
 * girisDene submits the login form and waits for an outcome, and cizmece turns a successful login
 * into a started MainDrawerActivity. Expected figures come from BackEnd.toplam, so they follow
 * whatever data the back end holds. LoginInfo is static, so a test that sets it changes what later
 * requests in that test send.
 */
package krmd.karmedinformer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import backend.BackEnd;
import krmd.karmedinformer.Ui;
import krmd.karmedinformer.base.TransparentProgressDialog;
import krmd.karmedinformer.base.Utils;
import krmd.karmedinformer.fragment.MainDrawerActivity;
import krmd.karmedinformer.fragment.MultiScoreListAdapter;
import krmd.karmedinformer.fragment.adapter.RecyclerViewAdapter;
import krmd.karmedinformer.fragment.model.KurumGrup;
import krmd.karmedinformer.response.Grup;
import krmd.karmedinformer.utils.DateUtils;
import krmd.karmedinformer.utils.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each job of the app, run through its own screens against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Parameter code of the figure the figure tests read from the first row or card, and the code
     * grup puts into its test figures.
     */
    static final String RECETE = "SMS-MedulayaKaydedilenReceteSayisi";
    /**
     * Today's date in UTC, taken once when the class loads; the day-period screens are expected to
     * show figures for it.
     */
    static final LocalDate BUGUN = LocalDate.now(ZoneOffset.UTC);

    /**
     * Runs before every test so that each screen finds the back end up.
     */
    @Before
    public void backEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * Builds a fresh MainActivity and returns it once the institution button has text, the point
     * at which both start-up lists have arrived and been applied.
     */
    static MainActivity girisEkrani() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button kurum = a.findViewById(R.id.btnKurumSec);
        Ui.waitFor(() -> kurum.getText().length() > 0);
        return a;
    }

    /**
     * Types the name and password and taps OK. The wait ends on either outcome, a started activity
     * or any toast, so callers must check which one happened. A toast left from earlier also ends
     * the wait, which is why loginErrorsReachTheirToasts resets ShadowToast first.
     */
    static void girisDene(MainActivity a, String ad, String sifre) throws Exception {
        ((EditText) a.findViewById(R.id.etGirisAdi)).setText(ad);
        ((EditText) a.findViewById(R.id.edt_sifre)).setText(sifre);
        a.findViewById(R.id.btnTamam).performClick();
        Ui.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
    }

    /**
     * Asserts that the login started MainDrawerActivity, then builds that activity from the very
     * intent the login produced.
     */
    static MainDrawerActivity cizmece(String ad, String sifre) throws Exception {
        MainActivity a = girisEkrani();
        girisDene(a, ad, sifre);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MainDrawerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainDrawerActivity.class, intent).setup().get();
    }

    /**
     * The text a figure view should show: BackEnd.toplam for the institution, code, date and
     * period, formatted with no decimals and rounded half up, so 3.5 gives "4". Periods 0, 1 and 2
     * go with the day, month and year buttons below, for example btnAy with gun(..., 1).
     */
    static String gun(LocalDate d, String kod, int kurum, int period) {
        return String.format("%.0f", BackEnd.toplam(kurum, kod, d, period));
    }

    /** The first institution row of the first card of the multi-institution list. */
    static View ilkSatir(MainDrawerActivity a) throws Exception {
        ListView lv = a.findViewById(R.id.lvMultiScore);
        // The adapter is set when the figures reply arrives, so its presence marks a finished
        // load. Tests clear it with setAdapter(null) before a reload so that this wait sees the
        // new list.
        Ui.waitFor(() -> lv.getAdapter() != null);
        // The outer getView builds a card whose inner list already has its adapter. The first test
        // user may see three institutions, hence the count of three.
        ListView ic = lv.getAdapter().getView(0, null, lv).findViewById(R.id.lvKurumlar);
        assertEquals(3, ic.getAdapter().getCount());
        return ic.getAdapter().getView(0, null, ic);
    }

    /** The list of the fragment that replaced the one holding eski, once it has its adapter. */
    static ListView yeniListe(MainDrawerActivity a, ListView eski) throws Exception {
        // The old fragment's list stays findable until its replacement is attached, so the wait
        // needs a different ListView instance that also has its adapter.
        Ui.waitFor(() -> a.findViewById(R.id.lvMultiScore) != eski
                && ((ListView) a.findViewById(R.id.lvMultiScore)).getAdapter() != null);
        return a.findViewById(R.id.lvMultiScore);
    }

    /** The card at position i, once the list has an adapter and has laid that card out. */
    static View kart(RecyclerView rv, int i) throws Exception {
        // findViewHolderForAdapterPosition stays null until that position has been laid out, so
        // this wait covers both the reply and the layout pass.
        Ui.waitFor(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String metin(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The drawable resource the image view with this id shows. */
    static int resim(View v, int id) {
        // Reads back the resource id the drawable was created from through the Robolectric shadow,
        // so it can be compared with an R.drawable constant.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A figure of RECETE with this trend. */
    static Grup grup(double trend) {
        // Gson leaves fields that are absent from the JSON at their defaults, so Value1 and Value2
        // stay 0 and only the code and Trend are set.
        return Utils.deSerialize("{\"ParamCode\":\"" + RECETE + "\",\"Trend\":" + trend + "}", Grup.class);
    }

    /**
     * Picks a date in the latest dialog as a tap would. The listener is read out of CalendarView's
     * internal delegate by reflection and called directly, then btnCikis closes the dialog.
     * CalendarView months are zero-based, hence getMonthValue() - 1.
     */
    static void takvimdenSec(LocalDate d) {
        Dialog takvim = ShadowDialog.getLatestDialog();
        CalendarView cv = takvim.findViewById(R.id.calendarView1);
        CalendarView.OnDateChangeListener dinleyici = ReflectionHelpers.getField(
                ReflectionHelpers.getField(cv, "mDelegate"), "mOnDateChangeListener");
        dinleyici.onSelectedDayChange(cv, d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        takvim.findViewById(R.id.btnCikis).performClick();
    }

    @Test
    public void startLoadsProvincesAndInstitutionsBehindAProgressDialog() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The progress dialog appears during setup, so right after setup it is the latest dialog.
        Dialog bekle = ShadowDialog.getLatestDialog();
        assertTrue(bekle instanceof TransparentProgressDialog);
        Button kurum = a.findViewById(R.id.btnKurumSec);
        Ui.waitFor(() -> kurum.getText().length() > 0);
        // Once the institution text is set, the dialog must already be dismissed.
        assertTrue(shadowOf(bekle).hasBeenDismissed());
        assertEquals("Ankara", ((Button) a.findViewById(R.id.btnIlSec)).getText().toString());
        assertEquals("Ankara Şehir Hastanesi", kurum.getText().toString());
        // Loading the first province and institution also fills LoginInfo with the login service
        // URL and that institution's icPort of 11.
        assertEquals("http://localhost:8080/LoginService.svc", LoginInfo.HostLoginUrl);
        assertEquals(11, LoginInfo.icPort);

        // Stored indexes past the lists the service now gives fall back to the first entries.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("il", "7").putString("kurum", "5").commit();
        // commit writes the indexes 7 and 5 synchronously, so the second activity built by
        // girisEkrani reads them at its start.
        assertEquals("Ankara Şehir Hastanesi", ((Button) girisEkrani().findViewById(R.id.btnKurumSec)).getText().toString());
    }

    @Test
    public void startWithoutServiceToastsAndFinishes() throws Exception {
        // With the back end down the province request fails, and the wait polls isFinishing until
        // the activity closes itself.
        BackEnd.stop();
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            Ui.waitFor(a::isFinishing);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u0130l Listesi Al\u0131namad\u0131"));
        } finally {
            // Restarted in finally so that the back end is up again even when an assertion above
            // fails.
            BackEnd.start();
        }
    }

    @Test
    public void provinceWithOneInstitutionLoadsIt() throws Exception {
        MainActivity a = girisEkrani();
        a.findViewById(R.id.btnIlSec).performClick();
        AlertDialog iller = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second province, which has a single institution that is loaded and shown
        // with no further choice.
        shadowOf(iller).clickOnItem(1);
        Button kurum = a.findViewById(R.id.btnKurumSec);
        Ui.waitFor(() -> kurum.getText().toString().equals("Bursa Devlet Hastanesi"));
        assertEquals("Bursa", ((Button) a.findViewById(R.id.btnIlSec)).getText().toString());
        // icPort follows the loaded institution: 21 here, against 11 for the start-up one.
        assertEquals(21, LoginInfo.icPort);

        // A province whose institutions can't be had leaves the institution list as it was.
        BackEnd.stop();
        // The back end is already stopped, so the institution request for province item 2 fails.
        a.findViewById(R.id.btnIlSec).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        Dialog bekle = ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the failed request.
        Ui.waitFor(() -> !bekle.isShowing());
        a.findViewById(R.id.btnKurumSec).performClick();
        // Choosing index 0 still gives the earlier institution, which shows that the list was not
        // replaced.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("Bursa Devlet Hastanesi", kurum.getText().toString());
    }

    @Test
    public void institutionChoiceIsStoredAndPointsTheServices() throws Exception {
        MainActivity a = girisEkrani();
        a.findViewById(R.id.btnKurumSec).performClick();
        // Item 1 picks the second institution of the start-up province. Its host, its index and
        // the province index are stored as strings, its port of 12 as an int, and the board
        // service URL is built from the host.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        assertEquals("localhost:8080", p.getString("ip", null));
        assertEquals("1", p.getString("kurum", null));
        assertEquals("0", p.getString("il", null));
        assertEquals(12, p.getInt(MainActivity.EXTRA_IC_PORT, 0));
        assertEquals("http://localhost:8080/ScoreBoardParameterService.svc", LoginInfo.HostBoardUrl);
        assertEquals("Gazi Eğitim Hastanesi", ((Button) a.findViewById(R.id.btnKurumSec)).getText().toString());
        assertEquals(12, LoginInfo.Kurum.getIcPort());
    }

    @Test
    public void loginOpensTheDrawerScreen() throws Exception {
        MainActivity a = girisEkrani();
        girisDene(a, "ali", "ali123");
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MainDrawerActivity.class.getName(), intent.getComponent().getClassName());
        // A successful login fills LoginInfo with user id 1, SabitKurumId 11 of the chosen
        // institution and three permitted institutions.
        assertEquals(1, LoginInfo.UserId);
        assertEquals(11, LoginInfo.SabitKurumId);
        assertEquals(3, LoginInfo.KurumYetkiler.size());
    }

    @Test
    public void loginErrorsReachTheirToasts() throws Exception {
        // Each row holds a name, a password and the expected toast: a wrong password gives the
        // service's message, and a user with no permitted institution gives the app's own string
        // resource.
        String[][] durumlar = {{"ali", "yanlis", "Kullanıcı adı veya şifre hatalı"},
                {"veli", "veli123", RuntimeEnvironment.getApplication().getString(R.string.kurum_yetkisi_bulunamadi)}};
        for (String[] d : durumlar) {
            // Reset so that girisDene's wait and the assertion see only this round's toast.
            ShadowToast.reset();
            MainActivity a = girisEkrani();
            girisDene(a, d[0], d[1]);
            assertEquals(d[2], ShadowToast.getTextOfLatestToast());
            // Neither failure may start the drawer activity.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void loginAtAnUnknownInstitutionShowsTheServiceError() throws Exception {
        MainActivity a = girisEkrani();
        // Set after start-up so the login request carries a port the back end does not know; the
        // expected toast is the service's error text.
        LoginInfo.icPort = 99; // an institution the back end no longer has
        girisDene(a, "ali", "ali123");
        assertEquals("Giriş yapılan kurum bulunamadı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyLoginFieldSendsNothing() throws Exception {
        MainActivity a = girisEkrani();
        ((EditText) a.findViewById(R.id.etGirisAdi)).setText("ali");
        // The password is left empty, so the toast appears at once with no wait, and no UserName
        // preference may be written.
        a.findViewById(R.id.btnTamam).performClick();
        assertEquals(a.getString(R.string.kullanici_adi_sifre_bos_olamaz), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).contains("UserName"));
    }

    @Test
    public void rememberMeFillsTheFieldsAtNextStart() throws Exception {
        MainActivity a = girisEkrani();
        // Ticking the box before a successful login makes the next MainActivity start with both
        // fields filled.
        a.findViewById(R.id.cbBeniHatirla).performClick();
        girisDene(a, "ali", "ali123");
        MainActivity b = girisEkrani();
        assertEquals("ali", ((EditText) b.findViewById(R.id.etGirisAdi)).getText().toString());
        assertEquals("ali123", ((EditText) b.findViewById(R.id.edt_sifre)).getText().toString());
    }

    @Test
    public void drawerScreenListsTheGroupsAndTogglesFromHome() throws Exception {
        MainDrawerActivity a = cizmece("ali", "ali123");
        ListView menu = a.findViewById(R.id.list_slidermenu);
        // The drawer menu has thirteen entries, and entry 1 is checked for its title and icon.
        assertEquals(13, menu.getAdapter().getCount());
        View acil = menu.getAdapter().getView(1, null, menu);
        assertEquals("Acil Servis", metin(acil, R.id.tvTitle));
        assertEquals(R.drawable.ic_acil, resim(acil, R.id.ivIcon));
        // The drawer header and the action bar both name the logged-in institution; the title
        // joins it to the group as "institution | group".
        assertEquals("Ankara Şehir Hastanesi", metin(a.findViewById(R.id.left_drawer), R.id.tvKurumAd));
        assertEquals("Ankara Şehir Hastanesi | Genel Bilgiler", a.getActionBar().getTitle().toString());
        DrawerLayout cekmece = a.findViewById(R.id.drawer_layout);
        // The home item toggles the drawer, so the first press opens it and the second closes it.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The drawer slides on draw frames, which the host doesn't draw: computeScroll steps it.
        Ui.waitFor(() -> { cekmece.computeScroll(); return cekmece.isDrawerOpen(Gravity.START); });
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Ui.waitFor(() -> { cekmece.computeScroll(); return !cekmece.isDrawerOpen(Gravity.START); });
    }

    @Test
    public void multiInstitutionFiguresFollowPeriodAndDate() throws Exception {
        MainDrawerActivity a = cizmece("ali", "ali123");
        View satir = ilkSatir(a);
        assertEquals("Ankara Şehir Hastanesi", metin(satir, R.id.tvKurumAd));
        assertEquals("Bugün", metin(satir, R.id.tvBugunBaslik));
        assertEquals(gun(BUGUN, RECETE, 11, 0), metin(satir, R.id.tvBugunDeger));
        assertEquals(gun(BUGUN.minusDays(1), RECETE, 11, 0), metin(satir, R.id.tvDunDeger));
        // The arrow compares the chosen period's value with the one before it: lower gives
        // kirmizi, equal gives sari and higher gives yesil, so 10 against 12 is kirmizi.
        double v1 = BackEnd.toplam(11, RECETE, BUGUN, 0), v2 = BackEnd.toplam(11, RECETE, BUGUN.minusDays(1), 0);
        int yon = v1 < v2 ? R.drawable.kirmizi : v1 == v2 ? R.drawable.sari : R.drawable.yesil;
        assertEquals(yon, resim(satir, R.id.ivYon));

        ListView lv = a.findViewById(R.id.lvMultiScore);
        // A recycled row that showed a fall shows a rise again.
        KurumGrup dusen = new KurumGrup(), artan = new KurumGrup();
        dusen.Trend = -5;
        artan.Trend = 5;
        // Row 0 (trend -5) is built first and passed back as the recycled view for row 1 (trend
        // 5), so the arrow has to be replaced, not kept.
        MultiScoreListAdapter yonler = new MultiScoreListAdapter(Arrays.asList(dusen, artan), a);
        assertEquals(R.drawable.yesil, resim(yonler.getView(1, yonler.getView(0, null, lv), lv), R.id.ivYon));

        // Clearing the adapter lets ilkSatir's wait see the reply to the month request rather than
        // the old list.
        lv.setAdapter(null);
        a.findViewById(R.id.btnAy).performClick();
        satir = ilkSatir(a);
        // In the month period the header is the current month's name and the figure uses period 1.
        assertEquals(DateUtils.getNameOfMonth(new Date()), metin(satir, R.id.tvBugunBaslik));
        assertEquals(gun(BUGUN, RECETE, 11, 1), metin(satir, R.id.tvBugunDeger));

        LocalDate secilen = LocalDate.of(2025, 1, 15);
        // The calendar opens before the adapter is cleared, and only the pick triggers the reload,
        // so the wait sees just the new list.
        a.findViewById(R.id.btnTakvim).performClick();
        lv.setAdapter(null);
        takvimdenSec(secilen);
        assertEquals("15/01/2025", ((Button) a.findViewById(R.id.btnTakvim)).getText().toString());
        satir = ilkSatir(a);
        // For a picked date in the month period the headers are that month and the month before
        // it, crossing back into the previous year here, and the previous figure is taken one
        // month earlier.
        assertEquals("Ocak", metin(satir, R.id.tvBugunBaslik));
        assertEquals("Aralık", metin(satir, R.id.tvDunBaslik));
        assertEquals(gun(secilen.minusMonths(1), RECETE, 11, 1), metin(satir, R.id.tvDunDeger));
    }

    @Test
    public void drawerItemShowsItsGroupAndInstitutionSwitchKeepsIt() throws Exception {
        MainDrawerActivity a = cizmece("ali", "ali123");
        ListView menu = a.findViewById(R.id.list_slidermenu);
        ListView lv = a.findViewById(R.id.lvMultiScore);
        Ui.waitFor(() -> lv.getAdapter() != null);
        // Drawer position 9 opens, in a new fragment, a group of five parameters whose first label
        // is MR.
        menu.performItemClick(null, 9, 9);
        ListView yeni = yeniListe(a, lv);
        assertEquals(5, yeni.getAdapter().getCount());
        assertEquals("MR", metin(yeni.getAdapter().getView(0, null, yeni), R.id.tvParamLabel));

        // Tapping the institution name in the drawer header opens a dialog that lists the
        // permitted institutions in txtKurumBilgiAd rows.
        a.findViewById(R.id.left_drawer).findViewById(R.id.tvKurumAd).performClick();
        ListView kurumlar = ShadowDialog.getLatestDialog().findViewById(R.id.lvKurumListe);
        assertEquals("Gazi Eğitim Hastanesi", metin(kurumlar.getAdapter().getView(1, null, kurumlar), R.id.txtKurumBilgiAd));
        // Choosing the second institution sets SabitKurumId to 12 and renames the header and title
        // while keeping the group. The reload replaces the fragment again and shows the same five
        // parameters.
        kurumlar.performItemClick(null, 1, 1);
        assertEquals(12, LoginInfo.SabitKurumId);
        assertEquals("Gazi Eğitim Hastanesi", metin(a.findViewById(R.id.left_drawer), R.id.tvKurumAd));
        assertEquals("Gazi Eğitim Hastanesi | Radyoloji", a.getActionBar().getTitle().toString());
        ListView son = yeniListe(a, yeni);
        assertEquals(5, son.getAdapter().getCount());
    }

    @Test
    public void oneInstitutionSeesItsCardsAndDetails() throws Exception {
        // The second test user sees one institution, with port 21, so the screen shows a
        // RecyclerView of cards instead of the multi-institution list.
        MainDrawerActivity a = cizmece("ayse", "ayse123");
        RecyclerView rv = a.findViewById(R.id.rv);
        View kart = kart(rv, 1);
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals("Ayaktan Hasta Sayısı", metin(kart, R.id.tvParamLabel));
        assertEquals(gun(BUGUN, "SMS-AyaktanToplamMuracaat", 21, 0), metin(kart, R.id.tvBugunDeger));
        assertEquals(DateUtils.getNameOfDate(new Date()), metin(kart, R.id.tvBugunBaslik));
        // Only a card with detail rows shows the detail icon: card 0 keeps it invisible and card 1
        // shows it.
        assertEquals(View.INVISIBLE, kart(rv, 0).findViewById(R.id.ivAyrinti).getVisibility());
        assertEquals(View.VISIBLE, kart.findViewById(R.id.ivAyrinti).getVisibility());

        // Tapping a card that has details opens a dialog with its three rows, and that dialog's OK
        // button closes it.
        kart.performClick();
        Dialog ayrinti = ShadowDialog.getLatestDialog();
        ListView satirlar = ayrinti.findViewById(R.id.lvAyrinti);
        assertEquals(3, satirlar.getAdapter().getCount());
        assertEquals("Ana Bina", metin(satirlar.getAdapter().getView(0, null, satirlar), R.id.tvAciklama));
        ayrinti.findViewById(R.id.btnTamam).performClick();
        assertFalse(ayrinti.isShowing());

        rv.setAdapter(null);
        // The year button asks for period 2 and heads the card with the year followed by the
        // period_yil string.
        a.findViewById(R.id.btnYil).performClick();
        kart = kart(rv, 0);
        assertEquals(BUGUN.getYear() + a.getString(R.string.period_yil), metin(kart, R.id.tvBugunBaslik));
        assertEquals(gun(BUGUN, RECETE, 21, 2), metin(kart, R.id.tvBugunDeger));

        LocalDate secilen = LocalDate.of(2024, 2, 29);
        a.findViewById(R.id.btnTakvim).performClick();
        rv.setAdapter(null);
        takvimdenSec(secilen);
        kart = kart(rv, 0);
        assertEquals("29/02/2024", ((Button) a.findViewById(R.id.btnTakvim)).getText().toString());
        // The year figure follows the picked date, not today.
        assertEquals(gun(secilen, RECETE, 21, 2), metin(kart, R.id.tvBugunDeger));

        // A recycled card that showed a fall shows a rise again.
        RecyclerViewAdapter yonler = new RecyclerViewAdapter(Arrays.asList(grup(-5), grup(5)), "gun", false, new Date());
        // One holder is bound first to the falling figure and then to the rising one, as recycling
        // would do, so its arrow must end as yesil.
        RecyclerViewAdapter.SonucHolder h = yonler.onCreateViewHolder(rv, 0);
        yonler.onBindViewHolder(h, 0);
        yonler.onBindViewHolder(h, 1);
        assertEquals(R.drawable.yesil, resim(h.itemView, R.id.ivYon));

        // A reload with no figures takes the old cards away.
        LoginInfo.SabitKurumId = 11; // an institution ayse may not see
        // Reset so the wait below sees only the toast from this reload.
        ShadowToast.reset();
        a.findViewById(R.id.btnGun).performClick();
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.gosterilecek_veri_bulunamadi), ShadowToast.getTextOfLatestToast());
        // An empty reply shows the no-data toast and removes the adapter, so none of the old cards
        // stay.
        assertNull(rv.getAdapter());

        // A reply that comes after the user left the screen shows nothing.
        ShadowToast.reset();
        // The reload starts and the screen is left at once for drawer item 2, so its reply arrives
        // after the fragment has been replaced.
        a.findViewById(R.id.btnGun).performClick();
        ((ListView) a.findViewById(R.id.list_slidermenu)).performItemClick(null, 2, 2);
        // Carries out the fragment replacement now, before the pending reply comes back.
        a.getFragmentManager().executePendingTransactions();
        // Every dialog, the progress one included, must be closed. The single toast counted is the
        // one allowed after the reset, so the late reply must add none.
        Ui.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void groupListForSubclasses() throws Exception {
        MainDrawerActivity a = cizmece("ayse", "ayse123");
        List<List<Grup>> cevap = new ArrayList<>();
        // The codes, flags and detail codes are comma-separated lists paired by position, followed
        // by the period and the date text. The parsed list is handed to the callback.
        a.populateGrupList(a, RECETE + ",SMS-AyaktanToplamMuracaat", "E,A", "gun", "17/12/2026", "bos,INF-AYAKTANBINA",
                cevap::add);
        // A progress dialog is up while the request runs, and it is gone once the callback has
        // fired.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Ui.waitFor(() -> !cevap.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<Grup> gruplar = cevap.get(0);
        assertEquals(2, gruplar.size());

        // GrupAdapter reads period and dtPrm from the activity, so both must be set before rows
        // are built.
        a.period = "gun";
        a.dtPrm = new Date();
        View satir = a.new GrupAdapter(gruplar).getView(1, null, null);
        assertEquals("Ayaktan Hasta Sayısı", metin(satir, R.id.tvParamLabel));
        assertEquals(gun(LocalDate.of(2026, 12, 17), "SMS-AyaktanToplamMuracaat", 21, 0), metin(satir, R.id.txtFocus1));
        // In the day period, txtPrevious names the day before dtPrm.
        assertEquals(DateUtils.getNameOfDate(DateUtils.incDate(a.dtPrm, -1)), metin(satir, R.id.txtPrevious));
        assertEquals(View.VISIBLE, satir.findViewById(R.id.ivAyrinti).getVisibility());
        // A recycled row that showed a fall shows a rise again.
        BaseActivity.GrupAdapter yonler = a.new GrupAdapter(Arrays.asList(grup(-5), grup(5)));
        // Row 1 (trend 5) reuses the view built for row 0 (trend -5), so its icon must switch to
        // upicon.
        assertEquals(R.drawable.upicon, resim(yonler.getView(1, yonler.getView(0, null, null), null), R.id.imageView1));

        // An institution this user may not see makes the callback receive an empty list and shows
        // the veri_bulunamadi toast.
        LoginInfo.SabitKurumId = 11;
        cevap.clear();
        a.populateGrupList(a, RECETE, "E", "gun", "17/12/2026", "bos", cevap::add);
        Ui.waitFor(() -> !cevap.isEmpty());
        assertTrue(cevap.get(0).isEmpty());
        assertEquals(a.getString(R.string.veri_bulunamadi), ShadowToast.getTextOfLatestToast());
    }
}
