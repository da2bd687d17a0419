/*
 * Serializable holder of a user id, the date as both String and Date, and Period and TurId codes.
 */
package krmd.karmedinformer.fragment.model;

import java.io.Serializable;
import java.util.Date;

public class KurumGrupGiris implements Serializable {
    public long UserId;
    public String Tarih;
    public Date TarihParam;
    public int Period;
    public int TurId;
}
