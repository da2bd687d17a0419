package krmd.karmedinformer.response;

import java.util.List;

import krmd.karmedinformer.base.BasePack;

/**
 * Reply of LoginService.getValue4Grups: the envelope and one Grup per requested code in "data".
 */
public class GrupResponse extends BasePack {
    private List<Grup> data;

    public List<Grup> getData() {
        return data;
    }
}
