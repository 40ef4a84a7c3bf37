// Stand-in for RxHttp's generated rxhttp.RxHttpFormParam (not served): a request whose parameters
// travel as a form; with a file added it is sent as multipart/form-data.
package rxhttp;

import java.io.File;

import rxhttp.wrapper.param.Param;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {

    RxHttpFormParam(Param param) {
        super(param);
    }

    public RxHttpFormParam addFile(String key, File file) {
        param.addFile(key, file);
        return this;
    }
}
