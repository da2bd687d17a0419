package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's back end, which can't be had here: the datasyn province and institution
 * service, LoginService.svc and ScoreBoardParameterService.svc, served on this machine from its own
 * small data. Every reply is computed from the request: a day's figure is a fixed formula of
 * institution, code and date, and month and year figures are sums over their days.
 */
public class BackEnd {
    public static final int PORT = 8080;
    /** Host and port of this stand-in, handed to the app as each institution's disIp. */
    static final String DIS_IP = "localhost:" + PORT;

    /** Institutions: SabitKurumId (also their icPort), province, name. */
    static final Object[][] KURUMLAR = {
            {11, "Ankara", "Ankara Şehir Hastanesi"}, {12, "Ankara", "Gazi Eğitim Hastanesi"},
            {13, "Ankara", "Etlik Devlet Hastanesi"}, {21, "Bursa", "Bursa Devlet Hastanesi"},
            {31, "Konya", "Konya Eğitim Hastanesi"}, {32, "Konya", "Meram Devlet Hastanesi"}};
    static final String[] ILLER = {"Ankara", "Bursa", "Konya"};

    /** Users: UserId, name, password, the institutions they may see. */
    static final Object[][] KULLANICILAR = {
            {1, "ali", "ali123", new int[]{11, 12, 13}},
            {2, "ayse", "ayse123", new int[]{21}},
            {3, "veli", "veli123", new int[]{}}};

    /** The parameter codes of each group (TurId), with their labels, in the drawer's order. */
    static final String[][] GRUPLAR = {
            {"SMS-MedulayaKaydedilenReceteSayisi=E-Reçete Sayısı", "SMS-AyaktanToplamMuracaat=Ayaktan Hasta Sayısı",
                    "SMS-ToplamYatanHastaSayisi=Yatan Hasta Sayısı", "SMS-SaglikKuruluSayilari=SKM Sayısı",
                    "SMS-SaglikNetGonderilen=Saglik.Net Gönderim Sayısı", "SMS-SevkEdilenHastaSayisi=Sevk Edilen Hasta Sayısı",
                    "INF-MESAIDISIPOL=Mesai Dışı Poliklinik", "INF-OLUM=Ölen Hasta Sayısı"},
            {"SMS-AcileMuracaatSayisi=Acil Müracaat Sayısı", "SMS-YesilAlanSayisi=Yeşil Alan Sayısı",
                    "SMS-SariAlanSayisi=Sarı Alan Sayısı", "SMS-KirmiziAlanSayisi=Kırmızı Alan Sayısı",
                    "SMS-AcildenYatanHastaSayisi=Acilden Yatan Hasta Sayısı",
                    "SMS-AcildenSevkEdilenHastaSayisi=Acilden Sevk Edilen Hasta Sayısı", "SMS-AdliVakaSayisi=Adli Vaka Sayısı"},
            {"Y-YMYS=Yoğun Bakım Yatak Sayısı", "Y-YYDO=Yoğun Bakım Doluluk Oranı", "YATAN-YATIYOROLANHS=Yatıyor Olan Hasta Sayısı",
                    "Y-DigerMYS=Servis Yatak Sayısı", "Y-DigerYDO=Servis Doluluk Oranı", "I-07-1.YGS=Toplam Yatılan Gün Sayısı",
                    "T-05.YS.CRH=Cerrahi Branşlardan Yatış Sayısı", "T-05.YS.DHL=Dahili Branşlardan Yatış Sayısı"},
            {"INF-FATURA=Kesilen Fatura Tutarı", "INF-ISLEMTUTAR=Yapılan İşlem Tutarı",
                    "INF-MEDULATUTAR=Medula Kesilen Fatura Tutarı", "INF-VEZNEGELIR=Vezne Gelirleri"},
            {"A-TOPLAMAMELIYATS=Toplam Ameliyat Sayısı", "I-08.A1AS=A1 Grubu Ameliyat Sayısı", "I-08.A2AS=A2 Grubu Ameliyat Sayısı",
                    "I-08.A3AS=A3 Grubu Ameliyat Sayısı", "I-08.BAS=B Grubu Ameliyat Sayısı", "I-08.CAS=C Grubu Ameliyat Sayısı",
                    "I-08.DAS=D Grubu Ameliyat Sayısı", "I-08.MASAS=Ameliyathane Masa Sayısı"},
            {"SMS-DisCekimSayisi=Diş Çekimi Sayısı", "SMS-DisKanalTedavisi=Kanal Tedavisi Sayısı",
                    "SMS-DisDolugusu=Dolgu Sayısı", "SMS-ProtezSayisi=Protez Sayısı"},
            {"SMS-MHRSRandevuAlanKisiSayisi=MHRS Randevu Alan Kişi Sayısı", "I-05.RKS=Açılan Randevu Kapasitesi",
                    "M-MHRSGELENHS=MHRS Gelen Hasta Sayısı", "M-MHRSGELMEYENHS=MHRS Gelmeyen ve İptal Hasta Sayısı"},
            {"P-FCPS=Fiili Çalışan Personel", "P-GGIPS=Geçici Giden Personel", "P-GGEPS=Geçici Gelen Personel",
                    "P-IOPS=İzinde Olan Personel", "P-IDPS=İzinden Dönecek Personel"},
            {"L-PITS=Poliklinikten İstenen Tetkik", "L-SITS=Servislerden İstenen Tetkik",
                    "L-LBYSONAYHS=LBYS Onaylanan Hizmet", "L-LBYSONAYSIZHS=LBYS Onaylanmayan Hizmet"},
            {"R-MRI=MR", "R-BTI=BT", "R-CTI=Röntgen", "R-USGI=USG", "R-DOPI=Doppler"},
            {"D-NDS=Normal Doğum", "D-MDS=Müdahaleli Doğum", "D-SS=Sezaryen", "D-CBS=Canlı Bebek", "D-OBS=Ölü Bebek"},
            {"S-SEVKACILHS=Acil Sevk", "S-SEVKPOLHS=Poliklinik Sevk", "S-SEVKSERVISHS=Servis Sevk",
                    "S-SEVKYOGUNBHS=Yoğun Bakım Sevk"},
            {"SMS-SaglikNetGonderilen=USS Süre Başarılı Gönderim", "INF-USSFATURA=Medula Gönderim Fatura Oranı",
                    "INF-LABHIZMETSONUC=USS Hizmet - Lab Sonuç Oranı", "INF-LABLOINC=USS Loinc Uygunluğu"}};

    /** Detail codes this back end knows: title, then the rows it breaks a figure into. */
    static final Map<String, String[]> AYRINTILAR = new LinkedHashMap<>();

    static {
        AYRINTILAR.put("INF-AYAKTANBINA", new String[]{"Binalara Göre", "Ana Bina", "Ek Bina", "Semt Polikliniği"});
        AYRINTILAR.put("INF-YATANTANILISTESI", new String[]{"Tanılara Göre", "Pnömoni", "Kalp Yetmezliği", "Diyabet"});
        AYRINTILAR.put("INF-TSDURUM", new String[]{"Sevk Durumu", "Onaylanan", "Bekleyen"});
        AYRINTILAR.put("INF-OLUMALT", new String[]{"Ölüm Yerleri", "Acil", "Servis", "Yoğun Bakım"});
        AYRINTILAR.put("INF-ACILBINASAY", new String[]{"Binalara Göre", "Yetişkin Acil", "Çocuk Acil"});
        AYRINTILAR.put("INFACILSEVKAYRT", new String[]{"Sevk Şekli", "Ambulans", "Kendi İmkânı"});
        AYRINTILAR.put("INF-YATANSERVIS", new String[]{"Servislere Göre", "Dahiliye", "Genel Cerrahi", "Ortopedi"});
        AYRINTILAR.put("INF-BOSYATAK", new String[]{"Boş Yataklar", "Dahiliye", "Genel Cerrahi", "Ortopedi"});
        AYRINTILAR.put("INF-MRALTMENU", new String[]{"MR Çekimleri", "Beyin", "Omurga", "Eklem"});
        AYRINTILAR.put("INF-BTALTMENU", new String[]{"BT Çekimleri", "Toraks", "Abdomen", "Beyin"});
        AYRINTILAR.put("INF-USSGONDSURE", new String[]{"Gönderim Süresi", "Süresinde", "Gecikmeli"});
    }

    private static HttpServer server;
    private static final Gson GSON = new Gson();

    /** Starts serving on this machine; does nothing while one is serving already. */
    public static synchronized void start() throws IOException {
        if (server != null)
            return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            return; // another copy of this stand-in already serves the port
        }
        server.createContext("/datasyn/res/gfnode/il", handler(BackEnd::iller));
        server.createContext("/datasyn/res/gfnode", handler(BackEnd::kurumlar));
        server.createContext("/LoginService.svc/KullaniciGiris", handler(BackEnd::giris));
        server.createContext("/ScoreBoardParameterService.svc/groupsByKurum", handler(BackEnd::groupsByKurum));
        server.createContext("/ScoreBoardParameterService.svc/getValue4Grups", handler(BackEnd::getValue4Grups));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    interface Islem {
        Object cevap(HttpExchange ex, JsonObject govde);
    }

    /** A request the handler can't read gets 400 with a failure envelope. */
    private static HttpHandler handler(Islem islem) {
        return ex -> {
            int kod = 200;
            Object sonuc;
            try {
                JsonObject govde = "POST".equals(ex.getRequestMethod())
                        ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                        : null;
                sonuc = islem.cevap(ex, govde);
            } catch (RuntimeException e) {
                kod = 400;
                sonuc = hata(String.valueOf(e));
            }
            byte[] cevap = GSON.toJson(sonuc).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(kod, cevap.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(cevap);
            }
        };
    }

    private static Object iller(HttpExchange ex, JsonObject govde) {
        return Map.of("data", ILLER);
    }

    /** A province with one institution gets it as a single object, not an array. */
    private static Object kurumlar(HttpExchange ex, JsonObject govde) {
        List<Object> data = new ArrayList<>();
        for (Object[] k : KURUMLAR)
            if (k[1].equals(ex.getRequestHeaders().getFirst("ilAd")))
                data.add(Map.of("kurumAd", k[2], "disIp", DIS_IP, "disPort", String.valueOf(PORT), "icPort", k[0]));
        return Map.of("data", data.size() == 1 ? data.get(0) : data);
    }

    private static Object giris(HttpExchange ex, JsonObject govde) {
        if (bul(KURUMLAR, 0, govde.get("KurumId").getAsInt()) == null)
            return hata("Giriş yapılan kurum bulunamadı");
        Object[] kullanici = kullanici(govde.get("UserName").getAsString(), govde.get("Password").getAsString());
        if (kullanici == null)
            return Map.of("_islem", true, "UserInfo", Map.of("Islem", false, "HataMesaji", "Kullanıcı adı veya şifre hatalı"));
        Map<String, Object> oturum = Map.of("STime", "/Date(" + System.currentTimeMillis() + "+0000)/",
                "ModuleCode", govde.get("ModulKodu").getAsInt(), "Lang", "tr");
        List<Object> yetkiler = new ArrayList<>();
        for (int id : (int[]) kullanici[3])
            yetkiler.add(Map.of("SabitKurumId", id, "KurumAdi", bul(KURUMLAR, 0, id)[2]));
        return Map.of("_islem", true, "KurumYetkiler", yetkiler,
                "UserInfo", Map.of("Islem", true, "UserId", kullanici[0], "Username", kullanici[1], "SessionInfo", oturum));
    }

    /** One ParamGrup per code of group TurId, each with one KurumGrup per institution the user may see. */
    private static Object groupsByKurum(HttpExchange ex, JsonObject govde) {
        Object[] kullanici = bul(KULLANICILAR, 0, govde.get("UserId").getAsInt());
        int turId = govde.get("TurId").getAsInt();
        if (kullanici == null || turId < 0 || turId >= GRUPLAR.length)
            return hata("Kullanıcı ya da grup bulunamadı");
        String tarih = govde.get("TarihParam").getAsString();
        LocalDate gun = Instant.ofEpochMilli(Long.parseLong(tarih.substring(tarih.indexOf('(') + 1, tarih.indexOf('+'))))
                .atZone(ZoneOffset.UTC).toLocalDate();
        int period = govde.get("Period").getAsInt();
        List<Object> gruplar = new ArrayList<>();
        for (String kodEtiket : GRUPLAR[turId]) {
            String kod = kodEtiket.split("=")[0];
            List<Object> kurumGruplar = new ArrayList<>();
            for (int id : (int[]) kullanici[3]) {
                Map<String, Object> kg = degerler(id, kod, gun, period);
                kg.put("SabitKurumId", id);
                kg.put("KurumAd", bul(KURUMLAR, 0, id)[2]);
                kurumGruplar.add(kg);
            }
            gruplar.add(Map.of("ParamCode", kod, "ParamLabel", kodEtiket.split("=")[1], "KurumGruplar", kurumGruplar));
        }
        return Map.of("_islem", true, "KurumCevap", gruplar);
    }

    /** One Grup per requested code for the institution in KrmdSabitKurumId, if the user may see it. */
    private static Object getValue4Grups(HttpExchange ex, JsonObject govde) {
        int kurumId = Integer.parseInt(ex.getRequestHeaders().getFirst("KrmdSabitKurumId"));
        String[] giris = new String(Base64.getDecoder().decode(ex.getRequestHeaders().getFirst("Authorization").substring(6)),
                StandardCharsets.UTF_8).split(":", 2);
        Object[] kullanici = kullanici(giris[0], giris[1]);
        if (kullanici == null || !Arrays.stream((int[]) kullanici[3]).anyMatch(id -> id == kurumId))
            return hata("Bu kuruma yetkiniz yok");
        String[] kodlar = govde.get("ParamCode").getAsString().split(",");
        String[] etiketler = govde.get("ParamLabel").getAsString().split(",");
        String[] ayrintilar = govde.has("Ayrinti") ? govde.get("Ayrinti").getAsString().split(",") : new String[0];
        LocalDate gun = LocalDate.parse(govde.get("Date4Param").getAsString(), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        int period = List.of("gun", "ay", "yil").indexOf(govde.get("Period").getAsString());
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < kodlar.length; i++) {
            Map<String, Object> grup = degerler(kurumId, kodlar[i].trim(), gun, period);
            grup.put("ParamCode", kodlar[i]);
            grup.put("ParamLabel", etiketler[i].trim());
            String[] ayrinti = i < ayrintilar.length ? AYRINTILAR.get(ayrintilar[i].trim()) : null;
            if (ayrinti != null) {
                List<Object> satirlar = new ArrayList<>();
                for (int s = 1; s < ayrinti.length; s++)
                    satirlar.add(Map.of("Aciklama", ayrinti[s],
                            "Deger", (int) toplam(kurumId, ayrintilar[i] + ayrinti[s], gun, period)));
                grup.put("AyrintiBaslik", ayrinti[0]);
                grup.put("Ayrinti", satirlar);
            }
            data.add(grup);
        }
        return Map.of("_islem", true, "data", data);
    }

    /** Value1 for the period holding the day, Value2 for the period before, Trend as the change in percent. */
    static Map<String, Object> degerler(int kurumId, String kod, LocalDate gun, int period) {
        double value1 = toplam(kurumId, kod, gun, period);
        double value2 = toplam(kurumId, kod, gun.minus(1, birim(period)), period);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Value1", value1);
        m.put("Value2", value2);
        m.put("Trend", Math.round((value1 - value2) * 10000 / value2) / 100.0);
        return m;
    }

    /** The length of period 0 (a day), 1 (a month) or any other (a year). */
    static ChronoUnit birim(int period) {
        return period == 0 ? ChronoUnit.DAYS : period == 1 ? ChronoUnit.MONTHS : ChronoUnit.YEARS;
    }

    /** The figure of the day (period 0), or the sum over the days of its month (1) or year (2). */
    public static double toplam(int kurumId, String kod, LocalDate gun, int period) {
        LocalDate bas = period == 0 ? gun : period == 1 ? gun.withDayOfMonth(1) : gun.withDayOfYear(1);
        LocalDate son = bas.plus(1, birim(period));
        double toplam = 0;
        for (LocalDate d = bas; d.isBefore(son); d = d.plusDays(1))
            toplam += 10 + new Random((kod + "/" + kurumId + "/" + d).hashCode()).nextInt(90);
        return toplam;
    }

    /** The row of the table whose column holds the value, or null. */
    private static Object[] bul(Object[][] tablo, int sutun, Object deger) {
        for (Object[] satir : tablo)
            if (satir[sutun].equals(deger))
                return satir;
        return null;
    }

    /** The user with this name and password, or null. */
    private static Object[] kullanici(String ad, String sifre) {
        Object[] kullanici = bul(KULLANICILAR, 1, ad);
        return kullanici != null && kullanici[2].equals(sifre) ? kullanici : null;
    }

    private static Map<String, Object> hata(String mesaj) {
        return Map.of("_islem", false, "_errCode", "1", "_errMessage", mesaj);
    }
}
