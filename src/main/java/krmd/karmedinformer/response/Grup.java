package krmd.karmedinformer.response;

import java.util.List;

/**
 * Values of one parameter code for the chosen period (Value1) and the one before it (Value2), filled
 * by Gson. The private field names are the JSON keys; the Int getters round the values.
 */
public class Grup {
    private String ParamCode;
    private String ParamLabel;
    private double Value1;
    private double Value2;
    private double Trend;
    private String AyrintiBaslik;
    private List<AyrintiResponse> Ayrinti;

    public String getParamCode() {
        return ParamCode;
    }

    public String getParamLabel() {
        return ParamLabel;
    }

    public double getValue1() {
        return Value1;
    }

    public double getValue2() {
        return Value2;
    }

    public double getTrend() {
        return Trend;
    }

    public int getValue1Int() {
        return (int) Math.round(Value1);
    }

    public int getValue2Int() {
        return (int) Math.round(Value2);
    }

    public int getTrendInt() {
        return (int) Math.round(Trend);
    }

    public String getAyrintiBaslik() {
        return AyrintiBaslik;
    }

    public List<AyrintiResponse> getAyrinti() {
        return Ayrinti;
    }
}
