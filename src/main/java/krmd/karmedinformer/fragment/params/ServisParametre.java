/*
 * Serializable parameter holder whose private fields Gson maps to JSON keys through
 * SerializedName. A field can be renamed while its key stays fixed, such as Date4Param for tarih
 * or Ayrinti for paramAyrinti. All five values are plain strings with matching getters and
 * setters.
 */
package krmd.karmedinformer.fragment.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServisParametre implements Serializable {
    @SerializedName("ParamCode")
    private String paramCode;
    @SerializedName("ParamLabel")
    private String paramLabel;
    @SerializedName("Ayrinti")
    private String paramAyrinti;
    @SerializedName("Period")
    private String period;
    @SerializedName("Date4Param")
    private String tarih;

    /**
     * No-argument constructor, which Gson uses when it builds an instance from JSON.
     */
    public ServisParametre() {

    }

    /**
     * Takes the label before the code, the reverse of the field order, so swapping the first two
     * arguments stores each in the other's field.
     */
    public ServisParametre(String paramLabel, String paramCode, String paramAyrinti, String period, String tarih) {
        this.paramCode = paramCode;
        this.paramLabel = paramLabel;
        this.paramAyrinti = paramAyrinti;
        this.period = period;
        this.tarih = tarih;
    }

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamLabel() {
        return paramLabel;
    }

    public void setParamLabel(String paramLabel) {
        this.paramLabel = paramLabel;
    }

    public String getParamAyrinti() {
        return paramAyrinti;
    }

    public void setParamAyrinti(String paramAyrinti) {
        this.paramAyrinti = paramAyrinti;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }
}
