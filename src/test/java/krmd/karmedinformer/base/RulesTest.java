/*
 * Robolectric tests that pin down the rules of the app's base helpers and the failure replies they
 * produce. The network tests first start the local back end on port 8080 and then drive the
 * connection classes against it. The asynchronous calls report to a callback that collects replies
 * into a list, and the test waits on that list. The other tests call the date, bit, string,
 * lab-range and list-view helpers directly with worked inputs.
 */
package krmd.karmedinformer.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.BackEnd;
import krmd.karmedinformer.Ui;
import krmd.karmedinformer.dto.KurumBilgi;
import krmd.karmedinformer.fragment.model.KurumGrupGiris;
import krmd.karmedinformer.map.Params;
import krmd.karmedinformer.utils.DateUtils;
import krmd.karmedinformer.utils.LoginInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules, branches and error paths the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The reply string is always deserialized as a BasePack, so the tests below can read HTTP and
     * connection failures as error codes instead of catching exceptions.
     */
    static BasePack calistir(String url, RequestMethod method, JSONObject json) {
        RestClientConnection c = new RestClientConnection();
        c.setUrl(url);
        c.setJson(json);
        c.Calistir(method);
        return Utils.deSerialize(c.getCevapByString(), BasePack.class);
    }

    @Test
    public void restClientConnectionTurnsFailuresIntoPacks() throws Exception {
        // If a server is already running, the call returns early, so each test can call it.
        BackEnd.start();
        // No handler is registered under /yok, so the server answers 404, and the test expects
        // that status as the pack's error code.
        BasePack yok = calistir("http://localhost:8080/yok", RequestMethod.GET, null);
        assertFalse(yok.get_islem());
        assertEquals("404", yok.get_errCode());

        // An empty body has no UserId, so the handler throws and the server replies 400; the
        // connection turns that into code "400" and this exact message.
        BasePack bozuk = calistir("http://localhost:8080/ScoreBoardParameterService.svc/groupsByKurum",
                RequestMethod.POST, new JSONObject());
        assertEquals("400", bozuk.get_errCode());
        assertEquals("Servis URL bilgisine ulaşılamıyor (HTTP1.1 400 Bad Request)", bozuk.get_errMessage());

        // With no JSON body, the expected code is "Error:Exception" rather than an HTTP status.
        BasePack govdesiz = calistir("http://localhost:8080/LoginService.svc/KullaniciGiris", RequestMethod.POST, null);
        assertEquals("Error:Exception", govdesiz.get_errCode());

        // A connection that never ran still yields a parsable pack, with code "-1".
        BasePack bos = Utils.deSerialize(new RestClientConnection().getCevapByString(), BasePack.class);
        assertEquals("-1", bos.get_errCode());
        assertEquals("Servisten Cevap Alınamadı", bos.get_errMessage());
    }

    @Test
    public void restSorguConnectionSendsTheLoginAndItsOwnUrl() throws Exception {
        BackEnd.start();
        Application app = RuntimeEnvironment.getApplication();
        List<String> cevaplar = new ArrayList<>();
        // 11 is one of the institution ids the local back end accepts, and user ali may see it.
        LoginInfo.icPort = 11;
        new RestSorguConnection(app, "ali", "ali123", cevaplar::add).execute("http://localhost:8080/LoginService.svc/KullaniciGiris");
        // execute runs in the background, so the test waits until the callback has added the
        // reply. UserId 1 is ali's id in the back end's table.
        Ui.waitFor(() -> cevaplar.size() == 1);
        assertEquals(1, Utils.deSerialize(cevaplar.get(0), LoginPack.class).getUserInfo().getUserId());

        // This constructor takes the URL itself, so execute is called with no argument.
        new RestSorguConnection(app, cevaplar::add, "http://depo.example:8080/datasyn/res/gfnode/il").execute();
        Ui.waitFor(() -> cevaplar.size() == 2);
        assertEquals("Ankara", Utils.deSerialize(cevaplar.get(1), DataSynResult.class).data.get(0));
    }

    @Test
    public void restServiceHandsOnOnlySuccessfulReplies() {
        Application app = RuntimeEnvironment.getApplication();
        List<LoginPack> cevaplar = new ArrayList<>();
        RestService<LoginPack> servis = new RestService<>(app, LoginPack.class, cevaplar::add);
        // The hooks are called directly, without execute. A reply that is not JSON and a failure
        // pack each show a toast and never reach the callback, which is why the list is still
        // empty.
        servis.onPreExecute();
        servis.onPostExecute("cevap degil");
        assertEquals("Servis Hatası", ShadowToast.getTextOfLatestToast());
        servis.onPostExecute(new RestClientConnection().CreateBasePack("5", "Oturum kapandı"));
        assertEquals("Oturum kapandı", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cevaplar.size());

        // Only a pack whose _islem is true reaches the callback, and its "/Date(1500+0000)/"
        // becomes a Date of 1500 ms.
        servis.onPostExecute("{\"_islem\":true,\"UserInfo\":{\"Islem\":true,\"UserId\":4,"
                + "\"SessionInfo\":{\"STime\":\"/Date(1500+0000)/\"}}}");
        assertEquals(4, cevaplar.get(0).getUserInfo().getUserId());
        assertEquals(1500, cevaplar.get(0).getUserInfo().getSessionInfo().getSTime().getTime());
    }

    @Test
    public void kurumBilgiReadsIcPortByItsRules() throws Exception {
        // A missing icPort gives 1 when kurumAd is present but 0 for an empty object. A
        // non-numeric icPort throws instead of falling back.
        assertEquals(1, new KurumBilgi(new JSONObject("{\"kurumAd\":\"A\"}")).getIcPort());
        KurumBilgi k = new KurumBilgi(new JSONObject("{\"kurumAd\":\"A\",\"icPort\":\"7\",\"disIp\":\"h:1\"}"));
        assertEquals(7, k.getIcPort());
        assertEquals("h:1", k.getDisIp());
        KurumBilgi bos = new KurumBilgi(new JSONObject());
        assertEquals(0, bos.getIcPort());
        assertNull(bos.getKurumAd());
        assertThrows(NumberFormatException.class, () -> new KurumBilgi(new JSONObject("{\"icPort\":\"x\"}")));
    }

    @Test
    public void datesTravelAsJsonDates() {
        KurumGrupGiris giris = new KurumGrupGiris();
        // Dates are written in the "/Date(ms+offset)/" form and read back to the same millisecond.
        giris.TarihParam = new Date(1500);
        String json = Utils.serialize(giris);
        assertEquals(true, json.contains("\"/Date(1500+0000)/\""));
        assertEquals(1500, Utils.deSerialize(json, KurumGrupGiris.class).TarihParam.getTime());
        // The +0300 offset does not shift the instant, so 1000 ms stays 1000.
        assertEquals(1000, Utils.JsonDateToDate("/Date(1000+0300)/").getTime());
        assertEquals("/Date(1000+0000)/", Utils.convertToJsonDateTime(new Date(1000)));
        assertEquals(Utils.StringToDate("17.12.2026 10:30"),
                Utils.JsonDateToDate(Utils.convertToJsonDateTime("17.12.2026 10:30")));
    }

    @Test
    public void dateUtilsNamesAndSteps() throws Exception {
        // Locale.ROOT keeps parsing independent of the machine's locale. 15.01.2025 is a
        // Wednesday, so Çarşamba is expected.
        SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);
        Date ocak = f.parse("15.01.2025");
        assertEquals("Ocak", DateUtils.getNameOfMonth(ocak));
        // One month back crosses the year into December 2024, and one year back gives 2024.
        assertEquals("Aralık", DateUtils.getNameOfMonth(DateUtils.incMonth(ocak, -1)));
        assertEquals("2024", DateUtils.getNameOfYear(DateUtils.incYear(ocak, -1)));
        assertEquals("Çarşamba", DateUtils.getNameOfDate(ocak));
        // 2024 is a leap year, so the day before 1 March is 29 February.
        assertEquals(f.parse("29.02.2024"), DateUtils.incDate(f.parse("01.03.2024"), -1));
    }

    @Test
    public void labSonucDurumPlacesAResultAgainstItsRange() {
        // Ranges use decimal commas. 6 lies above 5,0 and 3 below 3,5, while 3,5 itself counts as
        // in range. A range with no lower bound gives BOS.
        assertEquals(Utils.labDurum.UstDeger, Utils.labSonucDurum("6", "3,5 - 5,0"));
        assertEquals(Utils.labDurum.AltDeger, Utils.labSonucDurum("3", "3,5 - 5,0"));
        assertEquals(Utils.labDurum.OrtaDeger, Utils.labSonucDurum("3,5", "3,5 - 5,0"));
        assertEquals(Utils.labDurum.BOS, Utils.labSonucDurum("3", " - 5,0"));
    }

    @Test
    public void bitConversions() {
        // 5 is 101 in binary, read from the lowest bit. In the same order, {1,0,1,1} gives 1 + 4 +
        // 8 = 13.
        assertArrayEquals(new boolean[]{true, false, true}, Utils.bitSettoBool(5, 3));
        assertEquals(13, Utils.bitArraySetToInt(new int[]{1, 0, 1, 1}));
        BitSet alti = Utils.convert2BitSet(6);
        // 6 is 110 in binary, so bits 1 and 2 are set. -1 sets all 64 bits of a long and converts
        // back to -1.
        assertEquals("{1, 2}", alti.toString());
        assertEquals(6, Utils.convert2Long(alti));
        assertEquals(64, Utils.convert2BitSet(-1).cardinality());
        assertEquals(-1, Utils.convert2Long(Utils.convert2BitSet(-1)));
    }

    @Test
    public void stringHelpers() {
        // Surrounding spaces and the quote character are both stripped. An empty array joins to an
        // empty string.
        assertEquals("abc", Utils.DeQuotedStr(" \"abc\" ", "\""));
        assertEquals("1|2|3", Utils.convertIntToString(new int[]{1, 2, 3}, "|"));
        assertEquals("", Utils.convertIntToString(new int[]{}, "|"));
        // The label comes from the code's entry, and an unknown code gives null.
        assertEquals("MR", new Params().getParamLabel("R-MRI"));
        assertNull(new Params().getParamLabel("YOK"));
    }

    @Test
    public void listViewSizeIsRowsPlusDividers() {
        Application app = RuntimeEnvironment.getApplication();
        ListView lv = new ListView(app);
        lv.setLayoutParams(new ViewGroup.LayoutParams(100, 10));
        // Without an adapter, the height set above is left unchanged.
        ListViewHelper.getListViewSize(lv);
        assertEquals(10, lv.getLayoutParams().height);

        // Resource 0 is never inflated, because getView builds each row itself.
        lv.setAdapter(new ArrayAdapter<String>(app, 0, new String[]{"a", "b", "c"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View satir = new View(app);
                satir.setMinimumHeight(50);
                return satir;
            }
        });
        lv.setDividerHeight(2);
        ListViewHelper.getListViewSize(lv);
        // 3 rows of 50 plus 2 dividers of 2 between them: 150 + 4 = 154.
        assertEquals(154, lv.getLayoutParams().height);
    }
}
