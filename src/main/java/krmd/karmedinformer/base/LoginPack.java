/*
 * Login reply: the BasePack status plus user info, a list of KurumYetki entries and an int array
 * of ModulYetki codes.
 */
package krmd.karmedinformer.base;

import java.util.ArrayList;
import java.util.List;

import krmd.karmedinformer.dto.KurumYetki;

public class LoginPack extends BasePack{
    private UserInfoDto UserInfo;
    private List<KurumYetki> KurumYetkiler;
    private int[] ModulYetki;

    /**
     * UserInfo and KurumYetkiler start non-null when nothing fills them, while ModulYetki has no
     * default and may stay null.
     */
    public LoginPack() {
        UserInfo = new UserInfoDto();
        KurumYetkiler = new ArrayList<>();
    }

    public List<KurumYetki> getKurumYetkiler() {
        return KurumYetkiler;
    }

    public int[] getModulYetki() {
        return ModulYetki;
    }

    public UserInfoDto getUserInfo() {
        return UserInfo;
    }
}
