/*
 * Session data from the login reply: id, start time, module code and language. It has only
 * getters, so its values come from a reflective deserializer such as Gson.
 */
package krmd.karmedinformer.base;

import java.util.Date;

public class SessionInfoDto {
    private long Sid;
    private Date STime;
    private int ModuleCode;
    private String Lang;

    public String getLang() {
        return Lang;
    }

    public int getModuleCode() {
        return ModuleCode;
    }

    public Date getSTime() {
        return STime;
    }

    public long getSid() {
        return Sid;
    }
}
