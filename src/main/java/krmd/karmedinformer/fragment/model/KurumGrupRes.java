/*
 * Extends BasePack with a KurumCevap list of ParamGrup entries.
 */
package krmd.karmedinformer.fragment.model;

import java.util.List;

import krmd.karmedinformer.base.BasePack;

public class KurumGrupRes extends BasePack {
    public List<ParamGrup> KurumCevap;
}
