package krmd.karmedinformer.response;

/**
 * One detail row of a Grup, filled by Gson. The private field names are the JSON keys.
 */
public class AyrintiResponse {
    private String Aciklama;
    private int Deger;

    public String getAciklama() {
        return Aciklama;
    }

    public int getDeger() {
        return Deger;
    }
}
