/*
 * Builds a 200 OkHttp response around a JSON envelope and runs ResponseParser over it for
 * LoginBean. The test checks that the fields of the data object land on the bean's getters, so the
 * envelope's status and message stay outside the returned model.
 */
package com.ralvolor.mvp.global.rxhttp;

import com.ralvolor.mvp.model.LoginBean;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

/** The backend's envelope as ResponseParser reads every answer: the model is its data. */
public class ResponseParserTest {

    /**
     * Only the body matters to the parse. The request, protocol, code and message are there
     * because OkHttp's Response.Builder needs them to build.
     */
    private static okhttp3.Response answer(String json) {
        return new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/api/login").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
    }

    @Test
    public void dataOfASuccessIsTheModel() throws Exception {
        LoginBean login = new ResponseParser<LoginBean>(LoginBean.class).onParse(answer(
                "{\"status\":200,\"messge\":\"成功\",\"data\":{\"userId\":\"U1\",\"userPhone\":\"13800138000\",\"username\":\"张三\"}}"));
        assertEquals("U1", login.getUserId());
        assertEquals("13800138000", login.getUserPhone());
        assertEquals("张三", login.getUsername());
    }
}
