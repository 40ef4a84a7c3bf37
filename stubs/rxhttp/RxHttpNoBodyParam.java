// Stand-in for RxHttp's generated rxhttp.RxHttpNoBodyParam (not served): a request without a body,
// whose parameters travel in the query string.
package rxhttp;

import rxhttp.wrapper.param.Param;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {

    RxHttpNoBodyParam(Param param) {
        super(param);
    }
}
