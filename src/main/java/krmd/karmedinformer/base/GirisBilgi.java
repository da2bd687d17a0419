/*
 * Login request body holding the user name, password, ModulKodu and KurumId in public fields,
 * which RestSorguConnection's login constructor serializes to JSON.
 */
package krmd.karmedinformer.base;

public class GirisBilgi {
    public String UserName,Password;
    public int ModulKodu,KurumId;
    public GirisBilgi(String username,String password,int modulkodu,int kurumid){
        this.UserName=username;
        this.Password=password;
        this.ModulKodu=modulkodu;
        this.KurumId=kurumid;
    }
}
