package krmd.karmedinformer.service;

import android.util.Base64;

import krmd.karmedinformer.utils.LoginInfo;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Builds Retrofit services. Each request carries the same Authorization and KrmdSabitKurumId
 * headers as RestClientConnection, read from LoginInfo when the request is made.
 */
public class ServiceGeneration {

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        String userCredentials = LoginInfo.GirisAdi + ":" + LoginInfo.Parola;
                        request.addHeader("Authorization", "Basic " + Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP));
                        request.addHeader("KrmdSabitKurumId", String.valueOf(LoginInfo.SabitKurumId));
                    }
                })
                .build();
        return adapter.create(serviceClass);
    }
}
