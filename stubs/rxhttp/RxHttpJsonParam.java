// Stand-in for RxHttp's generated rxhttp.RxHttpJsonParam (not served): a request whose parameters
// travel as one JSON object in the body.
package rxhttp;

import com.google.gson.JsonObject;

import rxhttp.wrapper.param.Param;

public class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {

    RxHttpJsonParam(Param param) {
        super(param);
    }

    public RxHttpJsonParam addAll(JsonObject jsonObject) {
        param.addAll(jsonObject);
        return this;
    }
}
