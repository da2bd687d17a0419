/*
 * Maps parameter code strings to display labels. The table is one static HashMap shared by every
 * Params instance, and init fills it the first time getParamLabel runs. A caller only needs to
 * construct Params and ask for a code. Lookups are exact string matches and return null for any
 * code not put in init.
 */
package krmd.karmedinformer.map;

import java.util.HashMap;
import java.util.Map;

public class Params {
    /**
     * Stays null until the first getParamLabel call; once init has run it is not rebuilt, because
     * init runs only while the map is null.
     */
    private static Map<String, String> params;

    /**
     * Builds a fresh map and puts each code with its label; a key put twice would keep only its
     * last label, since HashMap.put replaces the value.
     */
    private static void init() {
        params = new HashMap<>();

        // SMS Parametreler
        params.put("SMS-AcileMuracaatSayisi", "Acil Müracaat Sayısı");
        params.put("SMS-YesilAlanSayisi", "Yeşil Alan Sayısı");
        params.put("SMS-SariAlanSayisi", "Sarı Alan Sayısı");
        params.put("SMS-KirmiziAlanSayisi", "Kırmızı Alan Sayısı");
        params.put("SMS-AcildenYatanHastaSayisi", "Acilden Yatan Hasta Sayısı");
        params.put("SMS-AcildenSevkEdilenHastaSayisi", "Acilden Sevk Edilen Hasta Sayısı");
        params.put("SMS-AdliVakaSayisi", "Adli Vaka Sayısı");

        // Codes share no single format: some carry an SMS- prefix, others a letter or an I-08.
        // style prefix, and each must be passed exactly as written here.
        params.put("I-08.A1AS", "A1 Grubu Ameliyat Sayısı");
        params.put("I-08.A2AS", "A2 Grubu Ameliyat Sayısı");
        params.put("I-08.A3AS", "A3 Grubu Ameliyat Sayısı");
        params.put("I-08.BAS", "B Grubu Ameliyat Sayısı");
        params.put("I-08.CAS", "C Grubu Ameliyat Sayısı");
        params.put("I-08.DAS", "D Grubu Ameliyat Sayısı");
        params.put("I-08.MASAS", "Ameliyathane Masa Sayısı");

        params.put("SMS-DisCekimSayisi", "Diş Çekimi Sayısı");
        params.put("SMS-DisKanalTedavisi", "Kanal Tedavisi Sayısı");
        params.put("SMS-DisDolugusu", "Dolgu Sayısı");
        params.put("SMS-ProtezSayisi", "Protez Sayısı");

        params.put("D-NDS", "Normal Doğum Sayısı");
        params.put("D-MDS", "Müdahaleli Doğum Sayısı");
        params.put("D-SS", "Sezaryan Sayısı");
        params.put("D-CBS", "Canlı Bebek Sayısı");
        params.put("D-OBS", "Ölü Bebek Sayısı");

        params.put("SMS-MedulayaKaydedilenReceteSayisi", "E-Reçete Sayısı");
        params.put("SMS-AyaktanToplamMuracaat", "Ayaktan Hasta Sayısı");
        params.put("SMS-ToplamYatanHastaSayisi", "Yatan Hasta Sayısı");
        params.put("SMS-SaglikKuruluSayilari", "SKM Sayısı");
        params.put("SMS-SaglikNetGonderilen", "Saglik.Net Gönderim Sayısı");
        params.put("SMS-SevkEdilenHastaSayisi", "Sevk Edilen Hasta Sayısı");

        params.put("INF-MESAIDISIPOL", "Mesai Dışı Poliklinik");

        // Keys are case-sensitive, so "l-pits" or a code with extra spaces finds no entry and
        // getParamLabel returns null.
        params.put("L-PITS", "Poliklinikten İstenen Tetkik Sayısı");
        params.put("L-SITS", "Servislerden İstenen Tetkik Sayısı");
        params.put("L-LBYSONAYHS", "LBYS Onaylanan Hizmet Sayısı");
        params.put("L-LBYSONAYSIZHS", "LBYS Onaylanmayan  Hizmet Sayısı");

        params.put("SMS-MHRSRandevuAlanKisiSayisi", "MHRS Randevu Alan Kişi Sayısı");
        params.put("I-05.RKS", "Açılan Randevu Kapasitesi Sayısı");
        params.put("M-MHRSGELENHS", "MHRS Gelen Hasta Sayısı");
        params.put("M-MHRSGELMEYENHS", "MHRS Gelmeyen ve İptal Hasta Sayısı");

        params.put("P-FCPS", "Fiili Çalisan Personel Sayısı");
        params.put("P-GGIPS", "Geçici Giden Personel Sayısı");
        params.put("P-GGEPS", "Geçici Gelen Personel Sayısı");
        params.put("P-IOPS", "İzinde Olan Personel Sayısı");
        params.put("P-IDPS", "İzinden Donecek Personel Sayısı");

        // For example, getParamLabel("R-CTI") returns "Röntgen" and getParamLabel("R-MRI") returns
        // "MR"; some labels are short abbreviations rather than full phrases.
        params.put("R-MRI", "MR");
        params.put("R-BTI", "BT");
        params.put("R-CTI", "Röntgen");
        params.put("R-USGI", "USG");
        params.put("R-DOPI", "Dopler");

        params.put("S-SEVKACILHS", "Acil Sevk Sayısı");
        params.put("S-SEVKPOLHS", "Poliklinik Sevk Sayısı");
        params.put("S-SEVKSERVISHS", "Servis Sevk Sayısı");
        params.put("S-SEVKYOGUNBHS", "Yoğun Bakım Sevk Sayısı");

        params.put("T-05.YS.CRH", "Cerrahi Branşlardan Yatış Sayısı");
        params.put("T-05.YS.DHL", "Dahili Branşlardan Yatış Sayısı");
        params.put("I-07-1.YGS", "Toplam Yatılan Gün Sayısı");

        params.put("YATAN-YATIYOROLANHS", "Yatıyor Olan Hasta Sayısı");

        params.put("A-TOPLAMAMELIYATS", "Toplam Ameliyat Sayısı");

        params.put("Y-YMYS", "Yoğun Bakım Yatak Sayısı");
        params.put("Y-YYDO", "Yoğun Bakım Doluluk Oranı");
        params.put("Y-DigerMYS", "Servis Yatak Sayısı");
        params.put("Y-DigerYDO", "Servis Doluluk Oranı");

        // Labels come back exactly as stored, Turkish characters included; no trimming or
        // formatting is applied.
        params.put("INF-FATURA", "Kesilen Fatura Tutarı");
        params.put("INF-ISLEMTUTAR", "Yapılan İşlem Tutar");
        params.put("INF-MEDULATUTAR", "Medula Kesilen Fatura Tutar");
        params.put("INF-VEZNEGELIR", "Vezne Gelirleri");
    }

    /**
     * Looks up a label by code, building the shared map on first use; an unknown or null code
     * yields null, since HashMap accepts a null key in get.
     */
    public String getParamLabel(String code) {

        if(params == null)
            init();

        return params.get(code);
    }
}
