/*
 * Pairs a ParamCode and ParamLabel with the KurumGrup entries under them.
 */
package krmd.karmedinformer.fragment.model;

import java.util.List;

public class ParamGrup {
    public String ParamCode;
    public String ParamLabel;

    public List<KurumGrup> KurumGruplar;
}
