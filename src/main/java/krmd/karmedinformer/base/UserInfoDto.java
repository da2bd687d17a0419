/*
 * User data from the login reply: identity and name fields, an admin flag, a nested
 * SessionInfoDto, its own Islem and HataMesaji status pair, and SabitKurumId. Only getters exist,
 * so values come from a reflective deserializer; boxed fields left unset stay null and ints stay
 * 0.
 */
package krmd.karmedinformer.base;

public class UserInfoDto {
    private int UserId;
    private String Username;
    private String Password;
    private String UserFullName;
    private String TcKimlikNo;
    private Boolean UserIsAdmin;
    private SessionInfoDto SessionInfo;
    private Boolean Islem;
    private String HataMesaji;
    private int SabitKurumId;

    public String getHataMesaji() {
        return HataMesaji;
    }

    public Boolean getIslem() {
        return Islem;
    }

    public SessionInfoDto getSessionInfo() {
        return SessionInfo;
    }

    public String getPassword() {
        return Password;
    }

    public String getTcKimlikNo() {
        return TcKimlikNo;
    }

    public String getUserFullName() {
        return UserFullName;
    }

    public int getUserId() {
        return UserId;
    }

    public Boolean getUserIsAdmin() {
        return UserIsAdmin;
    }

    public String getUsername() {
        return Username;
    }

    public int getSabitKurumId() {
        return SabitKurumId;
    }
}
