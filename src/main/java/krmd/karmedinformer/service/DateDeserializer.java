/*
 * Lets Gson build a Date from a JSON string by passing the text straight to Utils.JsonDateToDate.
 */
package krmd.karmedinformer.service;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

import krmd.karmedinformer.base.Utils;

/**
 * Reads dates in the "/Date(ms+zzzz)/" form that DateSerializer writes.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    /**
     * getAsString needs a JSON primitive; parsing the text and any failure are left to
     * Utils.JsonDateToDate.
     */
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return Utils.JsonDateToDate(json.getAsString());
    }
}
