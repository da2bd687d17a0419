/*
 * Performs one HTTP request and keeps the reply body as a string. Callers set the URL and,
 * optionally, headers, a JSON body and form parameters, then call Calistir, then read the reply
 * with getCevapByString or getResponseAsJson. Any non-200 status or exception is turned into a
 * BasePack JSON string with _islem false, so readers get text in either case. Cevap is only
 * appended to and never reset, so an instance serves a single call.
 */
package krmd.karmedinformer.base;

import android.util.Base64;
import android.util.Log;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import krmd.karmedinformer.utils.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rest hizmetlerine bağlanmak için kullanılan sınıf.
 */
public class RestClientConnection {
    private JSONObject json;
    /**
     * Extra request headers. Calistir removes each entry after copying it, so the caller's map is
     * empty afterwards.
     */
    private Map headers;
    private String url;
    private String Cevap = "";
    private int responseCode;
    private HashMap<String, String> postDataParamas;

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPostDataParamas(HashMap<String, String> postDataParamas) {
        this.postDataParamas = postDataParamas;
    }

    /**
     * Return Response as Json type
     */
    public JSONObject getResponseAsJson() throws JSONException {
        // The literal "null" gives an empty object. A parse failure is logged and null is
        // returned.
        JSONObject objeler = null;
        try {
            if (Cevap.equals("null")==true) {
                objeler = new JSONObject();
            }else {
                objeler = new JSONObject(Cevap);
            }
        }catch (NullPointerException ex){
            objeler = new JSONObject();
        }
        catch (Exception e) {
            Log.v("getResAsJsonHata:", e.getMessage());
        }
        return objeler;
    }

    /**
     * Servis Cevabını String olarak döner
     */
    public String getCevapByString() {
        // An empty Cevap means Calistir did not run or the body was empty. In either case it is
        // replaced by an error pack with code -1 and kept, so later calls return the same pack.
        if (Cevap.isEmpty()) {
            Cevap = CreateBasePack("-1", "Servisten Cevap Alınamadı");
        }
        return Cevap;
    }

    public void Calistir(RequestMethod method) {
        try {
            HttpURLConnection veriCekmeCon;
            URL secilenUrl = new URL(this.url);
            veriCekmeCon = (HttpURLConnection) secilenUrl.openConnection();
            // Both timeouts are 120000 ms, which is two minutes each.
            veriCekmeCon.setReadTimeout(120000);
            veriCekmeCon.setConnectTimeout(120000);
            veriCekmeCon.setRequestMethod(method.toString());
            veriCekmeCon.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
            // Every request carries Basic authentication built from LoginInfo's GirisAdi and
            // Parola, Base64-encoded without line breaks, plus the KrmdSabitKurumId header.
            String userCredentials = LoginInfo.GirisAdi + ":" + LoginInfo.Parola;
            String basicAuth = "Basic " + Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP);
            veriCekmeCon.setRequestProperty("KrmdSabitKurumId", String.valueOf(LoginInfo.SabitKurumId));
            veriCekmeCon.setRequestProperty("Authorization", basicAuth);
            if (headers != null) {
                Iterator it = headers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    veriCekmeCon.setRequestProperty(pair.getKey().toString(), String.valueOf(pair.getValue()));
                    it.remove();
                }
            }

            // Only PUT and POST send a body; other methods go straight to reading the response.
            switch (method) {
                case PUT:
                case POST:

                    veriCekmeCon.setRequestProperty("Accept-Language", "tr-TR,en;q=0.5");
                    veriCekmeCon.setRequestProperty("Content-Type", "application/json");
                    veriCekmeCon.setRequestProperty("Accept", "application/json");
                    veriCekmeCon.setDoOutput(true);
                    OutputStream os = veriCekmeCon.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    // Form parameters, when given, are written as key=value pairs directly before
                    // the JSON text in the same body. json must be set for these methods; if it is
                    // null, the resulting exception is caught below and becomes the reply.
                    if(postDataParamas != null && !postDataParamas.isEmpty()){
                        writer.write(getPostDataString(postDataParamas));
                    }
                    writer.write(json.toString());
                    writer.flush();
                    writer.close();
                    os.close();
                    break;
            }

            // The lines of a 200 reply are joined without line separators. A 400 and every other
            // status become error packs carrying the status code as text; for example, a 404 gives
            // _errCode "404" with the server's reason phrase.
            responseCode = veriCekmeCon.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        veriCekmeCon.getInputStream()));
                String line = null;
                while ((line = br.readLine()) != null) {
                    Cevap += line;
                }
                br.close();
            } else if (responseCode==HttpURLConnection.HTTP_BAD_REQUEST){
                Cevap=CreateBasePack(String.valueOf(responseCode), "Servis URL bilgisine ulaşılamıyor (HTTP1.1 400 Bad Request)");
            } else {
                Cevap=CreateBasePack(String.valueOf(responseCode), veriCekmeCon.getResponseMessage());
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a malformed URL or an I/O error, ends the call with code
            // Error:Exception and the exception's message.
            Cevap = CreateBasePack("Error:Exception", e.getMessage());
        }
    }

    /**
     * Serializes a failing BasePack with Gson, giving for example
     * {"_islem":false,"_errCode":"-1","_errMessage":"..."}. With Gson's defaults, a null message
     * is left out.
     */
    public String CreateBasePack(String err_code,String err_message){
        BasePack p=new BasePack();
        p.set_islem(false);
        p.set_errCode(String.valueOf(err_code));
        p.set_errMessage(err_message);

        return new GsonBuilder().create().toJson(p);
    }

    /**
     * URL-encodes each key and value as UTF-8 and joins the pairs with &. For example, {a="x y"}
     * gives a=x+y. Pair order follows the HashMap's iteration order.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

}
