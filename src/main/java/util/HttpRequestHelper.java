package util;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prisavan.App;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 网络请求：表单 POST，加入 App.requestQueue，按 tag 标记以便页面销毁时取消；开启日志上报时记录每个请求
 */
public class HttpRequestHelper {

    /**
     * @param tag     请求标记（页面名），用于日志与取消请求
     * @param apiName 接口名称，形如“【模块】描述”
     */
    public static void request(Context context, final String tag, final String url, final String apiName,
                               final Map<String, String> params, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        FileLogger.info(tag, apiName + " 请求：" + url);
        final Context appContext = context.getApplicationContext();
        final long start = System.currentTimeMillis();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            private NetworkResponse answer;

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                answer = response;
                String result;
                try {
                    result = new String(response.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    result = new String(response.data);
                }
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String response) {
                addLog(answer, null);
                super.deliverResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                addLog(error.networkResponse, error);
                super.deliverError(error);
            }

            /**
             * 开启日志上报（App.isLogUploadEnabled）时，把已应答或失败的请求记入待上传的日志
             */
            private void addLog(NetworkResponse response, VolleyError error) {
                if (!App.isLogUploadEnabled) {
                    return;
                }
                int requestSize = 0;
                try {
                    requestSize = getBody().length;
                } catch (AuthFailureError e) {
                    e.printStackTrace();
                }
                ApiLogReporter.addLogEntry(appContext, error == null ? "INFO" : "ERROR", "request", tag, "0",
                        Uri.parse(url).getPath(), String.valueOf(params),
                        response == null ? "" : String.valueOf(response.statusCode),
                        error == null ? "" : String.valueOf(error.getMessage()), error == null ? "" : error.toString(),
                        String.valueOf(System.currentTimeMillis() - start), String.valueOf(requestSize),
                        response == null ? "0" : String.valueOf(response.data.length),
                        response == null ? "0" : String.valueOf(response.networkTimeMs), apiName);
            }
        };
        stringRequest.setTag(tag);
        stringRequest.setShouldCache(false);
        getQueue(context).add(stringRequest);
    }

    public static void sendRequest(Context context, String tag, String url, String apiName, Map<String, String> params,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        request(context, tag, url, apiName, params, listener, errorListener);
    }

    public static void postRequest(Context context, String tag, String url, String apiName, Map<String, String> params,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        request(context, tag, url, apiName, params, listener, errorListener);
    }

    /**
     * 以 JSON 为请求体的 POST（日志上传）
     */
    public static void sendJsonPost(String url, JSONObject body, Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener);
        jsonRequest.setShouldCache(false);
        App.requestQueue.add(jsonRequest);
    }

    private static com.android.volley.RequestQueue getQueue(Context context) {
        if (App.requestQueue == null) {
            App.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return App.requestQueue;
    }
}
