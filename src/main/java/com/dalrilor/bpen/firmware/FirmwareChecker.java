/*
 * Posts a JSON object to baseUrl + firmwareCheckPath with OkHttp and answers a ResponseListener
 * asynchronously on OkHttp's callback thread. Any body that parses as a JSON object goes to
 * onResponse whatever the HTTP status. A network error or an unparsable body instead produces a
 * locally built object with returncode -2, which goes to onFailure.
 */
package com.dalrilor.bpen.firmware;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FirmwareChecker {
    public static String baseUrl = "https://api.pen-cloud.example/";  //主服务器地址

    public static String firmwareCheckPath = "/SmartPen/API/v1/firmwareCheck";

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public static void checkFirmware(JsonObject jsonObject, ResponseListener listener) {

        RequestBody body = RequestBody.create(jsonMediaType, jsonObject.toString());
        Request request = new Request.Builder()
                .url(baseUrl + firmwareCheckPath)
                .post(body)
                .build();

        OkHttpClient okHttpClient =new OkHttpClient();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JsonObject responseObject;
                String str = "{\"returncode\": -2, \"returnmessage\": \"网络请求失败\"}";
                JsonParser jsonParser = new JsonParser();
                responseObject = jsonParser.parse(str).getAsJsonObject();
                listener.onFailure(responseObject);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject jsonObject;
                try {
                    String resultStr = response.body().string();
                    JsonParser jsonParser = new JsonParser();
                    jsonObject = jsonParser.parse(resultStr).getAsJsonObject();

                    listener.onResponse(jsonObject);

                } catch (Exception e) {
                    // Any exception in the try block, including one thrown by listener.onResponse,
                    // is routed into onFailure, so a listener may receive both calls for one
                    // request.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

}
