/*
 * Turns an update-server HTTP reply into a PackBaseResp holding the numeric response code, a
 * description and, on success codes, a typed result. The reply must be a JSON object with an
 * integer "response" and a string "result". Subclasses fix T with a concrete type argument, and
 * parseNetworkResponse reads that argument at runtime to decide how "result" is decoded.
 */
package com.pellator.uplib.bean.resp;

import com.pellator.netlib.callback.IFCallBack;
import com.pellator.netlib.callback.resolver.FastResolver;
import com.pellator.netlib.callback.resolver.FtResolver;
import com.pellator.netlib.err.FParseError;
import com.pellator.uplib.constants.ResultCode;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class UpdaterJsonCallback<T> extends IFCallBack<PackBaseResp<T>> {
    /**
     * Converts the "result" JSON string into an instance of the resolved T class when T is not
     * String.
     */
    private FtResolver mFsResolver = FastResolver.getInstance();

    @Override
    public PackBaseResp<T> parseNetworkResponse(Response response) throws Exception {
        // The body is read outside the try block, so a failure while reading it propagates as is
        // rather than as FParseError.
        String s = response.body().string();
        PackBaseResp packageResp = new PackBaseResp();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optInt yields 0 when "response" is missing or not numeric, and 0 equals RESULT_OK,
            // so such a reply takes the success path.
            int response_code = jsonObject.optInt("response");
            String result = jsonObject.optString("result", null);
            packageResp.setResponse(response_code);
            if(response_code == ResultCode.RESULT_OK || ResultCode.RESULT_UNUPDATE == response_code){
                // Works only when the runtime class directly extends UpdaterJsonCallback with a
                // concrete argument, as in new UpdaterJsonCallback<PackageInfo>(){}; otherwise the
                // cast fails and the catch turns it into FParseError.
                Class<T> resultClass = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                if (resultClass == String.class) {
                    packageResp.setResult(result);
                } else {
                    packageResp.setResult(mFsResolver.transform(result, resultClass));
                }
                packageResp.setDesc("请求成功...6666666");
            }else{
                // For other codes the server's "result" text is kept as the description and no
                // result is set.
                packageResp.setDesc(result);
            }
            return packageResp;
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON or a failed transform ends here, reported to the network library as a
            // parse error.
            throw new FParseError(e);
        }

    }
}
