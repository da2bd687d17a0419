/*
 * Gson serializer that writes each Date as the string "/Date(millis+0000)/", where millis are
 * epoch milliseconds. For example, a Date at 1500 ms gives "/Date(1500+0000)/".
 */
package krmd.karmedinformer.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class DateSerializer implements JsonSerializer<Date> {
    public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive("/Date(" + date.getTime() + "+0000)/");
    }
}
