/*
 * Runs one REST call as an AsyncTask and hands the raw reply string to a TaskReturn, leaving
 * parsing to the caller. The constructors choose the request: GET with an optional URL or headers,
 * POST or a given method with a JSON body, or a login POST whose body is built from the
 * credentials. A progress dialog is shown before the call and dismissed when the reply arrives.
 * Failures come back as BasePack error JSON from RestClientConnection rather than as exceptions.
 */
package krmd.karmedinformer.base;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.reflect.Type;
import java.util.Map;

import krmd.karmedinformer.utils.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RestSorguConnection extends AsyncTask<String, Void, String> {

    RestClientConnection clientConnection;
    String mUrl,mFileName;
    Type tip;
    Class<?> sinif;
    boolean resAktif = false;
    Context context;
    JSONObject jsonObject;
    private RequestMethod method;
    TaskReturn taskReturn;
    boolean mLogin;
    String uName, pass;
    TransparentProgressDialog pd;
    private Map headers;

    public RestSorguConnection(Context mContext, String filename, TaskReturn taskReturn) {
        this.taskReturn = taskReturn;
        context = mContext;
        method = RequestMethod.GET;
        this.mFileName = filename;
    }

    public RestSorguConnection(Context mContext, TaskReturn taskReturn) {
        this.taskReturn = taskReturn;
        context = mContext;
        method = RequestMethod.GET;

    }

    public RestSorguConnection(Context mContext, TaskReturn taskReturn, String _url) {
        this.taskReturn = taskReturn;
        context = mContext;
        method = RequestMethod.GET;
        this.mUrl = _url;
    }

    /**
     * The headers map goes to the connection, which empties it while copying, so the map cannot be
     * reused for another task.
     */
    public RestSorguConnection(Context mContext, TaskReturn taskReturn, Map headers) {
        this.taskReturn = taskReturn;
        context = mContext;
        method = RequestMethod.GET;
        this.headers = headers;
    }

    public RestSorguConnection(Context mContext, JSONObject object, TaskReturn taskReturn) {
        this.taskReturn = taskReturn;
        context = mContext;
        jsonObject = object;
        method = RequestMethod.POST;
    }

    public RestSorguConnection(Context mContext, JSONObject object, TaskReturn taskReturn, RequestMethod method) {
        this.taskReturn = taskReturn;
        context = mContext;
        jsonObject = object;
        this.method = method;
    }

    public RestSorguConnection(Context mContext, String username, String pass, TaskReturn taskReturn) {
        this.context = mContext;
        this.taskReturn = taskReturn;
        method = RequestMethod.POST;
        mLogin = true;
        this.uName = username;
        this.pass = pass;
        // The credentials go as the login body, in the form MainActivity's login sends.
        try {
            // If the serialized credentials do not parse as JSON, jsonObject stays null.
            jsonObject = new JSONObject(Utils.serialize(new GirisBilgi(username, pass, 9620, LoginInfo.icPort)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        String result = null;
        // A URL passed to execute() replaces one given to a constructor.
        if (urls.length > 0)
            mUrl = urls[0];
        // With no URL from execute or from a constructor, mUrl is null, and the connection's
        // exception handling turns that into an error reply.
        clientConnection = new RestClientConnection();
        clientConnection.setUrl(mUrl);
        try {
            if (jsonObject != null) {
                clientConnection.setJson(jsonObject);
            }
            if (headers != null) {
                clientConnection.setHeaders(headers);
            }
            clientConnection.Calistir(method);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // getCevapByString never returns an empty string, because an empty reply becomes a -1
            // error pack.
            result = clientConnection.getCevapByString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        pd = new TransparentProgressDialog(context);
        super.onPreExecute();
        pd.show();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pd.dismiss();
       // The result goes to the callback unchecked, whether it is the service's JSON or an error
       // pack.
       taskReturn.onComplete(result);
    }
}
