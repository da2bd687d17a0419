package krmd.karmedinformer.service;

import krmd.karmedinformer.dto.ValueGroupParam;
import krmd.karmedinformer.fragment.params.ServisParametre;
import krmd.karmedinformer.response.GrupResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * ScoreBoardParameterService calls. Both forms post the same JSON keys (ParamCode, ParamLabel,
 * Period, Date4Param, Ayrinti) as the body.
 */
public interface LoginService {

    @POST("/getValue4Grups")
    void getValue4Grups(@Body ValueGroupParam param, Callback<GrupResponse> callback);

    @POST("/getValue4Grups")
    void getValue4Grups(@Body ServisParametre param, Callback<GrupResponse> callback);
}
