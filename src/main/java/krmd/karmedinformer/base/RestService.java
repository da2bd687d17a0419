/*
 * Runs one REST call as an AsyncTask and delivers a typed result. With a post object the
 * constructor picks POST and turns the object into JSON through Gson with DateSerializer; without
 * one it picks GET. onPreExecute shows a progress dialog, doInBackground sends the request to the
 * URL passed to execute, and onPostExecute dismisses the dialog and checks the reply as a BasePack
 * before converting it to the target class.
 */
package krmd.karmedinformer.base;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rest sorgularını burada yapıyoruz
 */
public class RestService<T> extends AsyncTask<String, Void, String> {
    RestClientConnection mClientConnection;
    Context context;
    String mUrl;
    Class<T> sinif;
    RequestMethod mMethod;
    JSONObject jsonObject;
    IResponseClass responseClass;
    TransparentProgressDialog pd;

    /**
     * @param context       bağlantıyı açan context
     * @param targetclasses geriye dönmek istenen sınıf class'ı
     * @param postobject    post edilecek nesne
     * @param responseClass interface
     */
    public RestService(Context context, Class<T> targetclasses, Object postobject, IResponseClass<T> responseClass) {

        this.responseClass = responseClass;
        this.context = context;
        this.sinif = targetclasses;
        mMethod = RequestMethod.POST;
        GsonBuilder g = new GsonBuilder();
        g.registerTypeAdapter(Date.class, new DateSerializer());
        Gson gson = g.create();
        try {
            // If the Gson output does not parse as a JSON object, jsonObject stays null and the
            // POST ends in the connection's error pack.
            jsonObject = new JSONObject(gson.toJson(postobject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param targetclasses geriye dönmek istenen sınıf class'ı
     * @param responseClass interface
     */
    public RestService(Context context, Class<T> targetclasses, IResponseClass<T> responseClass) {
        this.responseClass = responseClass;
        this.context = context;
        this.sinif = targetclasses;
        this.mMethod = RequestMethod.GET;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A reply reaches the callback only when it parses as a BasePack with _islem true. A parse
        // failure shows a generic error toast, and _islem false shows the server or connection
        // message; in both cases the callback is not called.
        BasePack base = Utils.deSerialize(s, BasePack.class);
        if (pd.isShowing())
            pd.dismiss();
        if (base == null) {
            TastyToast.makeText(context, "Servis Hatası", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        } else if (!base.get_islem()) {
            TastyToast.makeText(context, base.get_errMessage(), TastyToast.LENGTH_LONG, TastyToast.INFO);
        } else {
            responseClass.onComplete(Utils.deSerialize(s, sinif));
        }
    }

    @Override
    protected void onPreExecute() {
        pd = new TransparentProgressDialog(context);
        super.onPreExecute();
        pd.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        String result = null;
        mUrl = urls[0];
        mClientConnection = new RestClientConnection();
        mClientConnection.setUrl(mUrl);
        // The parameter map is empty, so no form data is written ahead of the JSON body.
        HashMap<String, String> postparams = new HashMap<>();
        try {
            mClientConnection.setPostDataParamas(postparams);
            if (jsonObject != null) {
                mClientConnection.setJson(jsonObject);
            }
            mClientConnection.Calistir(mMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = mClientConnection.getCevapByString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
