/*
 * Public-field holder with no behaviour: an id, two texts, Value1, Value2, Trend, a result code
 * and message, and an Ayrinti list.
 */
package krmd.karmedinformer.fragment.model;

import java.util.List;

import krmd.karmedinformer.response.AyrintiResponse;

public class KurumGrup {
    public int SabitKurumId;
    public String KurumAd;
    public String AyrintiBaslik;
    public double Value1;
    public double Value2;
    public double Trend;
    public int ResultCode;
    public String ResultMsg;

    public List<AyrintiResponse> Ayrinti;
}
