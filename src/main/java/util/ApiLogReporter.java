/*
 * Builds flat JSON log records that describe an API call or a page visit, queues them in the
 * shared App.pendingLogs array, and posts a batch to a log endpoint. addLogEntry creates the queue
 * on first use and appends the record returned by buildLogEntry. uploadLogs wraps whatever array
 * it is given under "__logs__", posts it through HttpRequestHelper, and sets App.pendingLogs to
 * null on success, on the empty-response parse error, or at once when there is no network. A
 * failed send leaves App.pendingLogs as it was, so entries added by addLogEntry can go out in a
 * later call.
 */
package util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.activities.MainActivity;
import com.prisavan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 日志记录
 */
public class ApiLogReporter {
    /**
     * 构建单条日志数据
     *
     * @param context                 上下文对象
     * @param level                   日志级别
     * @param operationType           操作类型
     * @param pageName                页面名称
     * @param stayTime                活动页停留时长
     * @param path                    接口路径
     * @param parameter               请求参数
     * @param statusCode              状态码
     * @param errorMessage            错误信息
     * @param exception               异常信息
     * @param requestHandleTime       请求处理时间
     * @param requestSize             请求大小
     * @param responseSize            响应大小
     * @param serviceLatency          服务延迟
     * @param apiName                 接口名称
     * @return 构建完成的日志数据 JSONObject
     */
    public static JSONObject buildLogEntry(Context context, String level, String operationType, String pageName,
                                           String stayTime, String path, String parameter, String statusCode,
                                           String errorMessage, String exception, String requestHandleTime,
                                           String requestSize, String responseSize, String serviceLatency,
                                           String apiName) {
        // Every put below sits in one try block, so the first exception stops the filling and the
        // entry is returned holding only the fields set before it.
        JSONObject apiLogEntry = new JSONObject();
        try {
            apiLogEntry.put("Level", level);
            apiLogEntry.put("Market", App.channelName);
            //项目归属字段
            String projectBelong = "3";
            // The checks run in order and the first match wins; for example, a build where
            // isCloudVariant is true gets "1" even if isBkClassroom is also true, and a build
            // matching none keeps "3".
            if (MainActivity.isCloudVariant()) {
                projectBelong = "1";
            } else if (MainActivity.isTfkingVariant()) {
                projectBelong = "2";
            } else if (MainActivity.isSpecialTemplate() || MainActivity.isBkClassroom()) {
                projectBelong = "0";
            }
            apiLogEntry.put("Projectbelong", projectBelong);
            apiLogEntry.put("appId", "com.prisavan");//对应 packageName
            apiLogEntry.put("appName", context.getString(R.string.app_name));
            context.getPackageManager();
            apiLogEntry.put("appVersion", "2.5.9");
            // This inner try means a failure while reading the client IP only drops clientIp, and
            // the fields after it are still added.
            try {
                apiLogEntry.put("clientIp", LoginChecker.getClientIp());
            } catch (Exception e) {
                e.printStackTrace();
            }
            apiLogEntry.put("EquipmentType", String.format("%s %s", Build.BRAND, Build.MODEL));// 设备型号
            apiLogEntry.put("EquipmentID", DeviceInfo.getDeviceId(context));// 设备标识
            apiLogEntry.put("OS", "android");
            apiLogEntry.put("OperationType", operationType);
            apiLogEntry.put("AppPageName", pageName);
            //停留时间大于0才进行上传
            if (Integer.valueOf(stayTime) > 0) {
                apiLogEntry.put("AppPageStayTime", stayTime);
            }
            // When App.isLogUploadEnabled is false, both apiGroupName and domain are sent as empty
            // strings.
            apiLogEntry.put("apiGroupName", App.isLogUploadEnabled ? "示例新版接口" : "");
            apiLogEntry.put("apiName", apiName);
            //获取接口环境
            String baseUrl = "PE";
            // The stage comes from substrings of App.serverBaseUrl, and "test" is checked first,
            // so a URL containing both "test" and "yufa" is tagged TEST; any other URL is tagged
            // PE.
            if (App.serverBaseUrl.contains("test")) {
                baseUrl = "TEST";
            } else if (App.serverBaseUrl.contains("yufa")) {
                baseUrl = "YUFA";
            }
            apiLogEntry.put("apiStage", baseUrl);
            // httpMethod is fixed to POST and requestId to an empty string, whatever call is being
            // logged.
            apiLogEntry.put("httpMethod", "POST");
            apiLogEntry.put("path", path);
            apiLogEntry.put("Parameter", parameter);
            apiLogEntry.put("domain", App.isLogUploadEnabled ? "logapi.sample.example" : "");
            apiLogEntry.put("statusCode", statusCode);
            apiLogEntry.put("errorMessage", errorMessage);

            apiLogEntry.put("exception", exception);

            apiLogEntry.put("requestHandleTime", requestHandleTime);
            apiLogEntry.put("requestId", "");
            apiLogEntry.put("requestSize", requestSize);
            apiLogEntry.put("responseSize", responseSize);
            apiLogEntry.put("serviceLatency", serviceLatency);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiLogEntry;
    }

    /**
     * 发送阿里云日志上传请求
     */
    public static void uploadLogs(JSONArray logs) throws JSONException {
        // With no network, the queued entries are dropped rather than kept, so nothing is retried
        // later.
        if (!LoginChecker.isNetworkAvailable(App.getInstance())) {
            App.pendingLogs = null;
            return;
        }
        JSONObject requestBody = new JSONObject();
        // The whole batch goes out as one object whose "__logs__" key holds the array as given.
        requestBody.put("__logs__",logs);
        // An empty App.logUploadUrl falls back to the upLoadLogUrl string resource; a null value
        // would throw here before any request is made.
        String url = App.logUploadUrl.isEmpty() ? x.app().getResources().getString(R.string.upLoadLogUrl) : App.logUploadUrl;
        HttpRequestHelper.sendJsonPost(url,requestBody,
                response -> {
                    FileLogger.debug("日志","阿里日志发送成功：");
                    App.pendingLogs = null;
                }, error -> {
                    // An error whose message is exactly this JSONException text comes from an
                    // empty response body that could not be parsed, and it is treated as a
                    // successful send; any other error keeps App.pendingLogs for a later upload.
                    if(TextUtils.equals("org.json.JSONException: End of input at character 0 of ",error.getMessage())){
                        FileLogger.debug("日志","阿里日志发送成功！");
                        App.pendingLogs = null;
                    }else{
                        FileLogger.debug("日志","阿里日志发送失败："+ error.getMessage());
                    }

                });
    }

    /**
     * 添加单条日志到待上传队列
     *
     * @param context                 上下文对象
     * @param level                   日志级别
     * @param operationType           操作类型
     * @param pageName                页面名称
     * @param stayTime                活动页停留时长
     * @param path                    接口路径
     * @param parameter               请求参数
     * @param statusCode              状态码
     * @param errorMessage            错误信息
     * @param exception               异常信息
     * @param requestHandleTime       请求处理时间
     * @param requestSize             请求大小
     * @param responseSize            响应大小
     * @param serviceLatency          服务延迟
     * @param apiName                 接口名称
     */
    public static void addLogEntry(Context context, String level, String operationType, String pageName,
                                   String stayTime, String path, String parameter, String statusCode,
                                   String errorMessage, String exception, String requestHandleTime,
                                   String requestSize, String responseSize, String serviceLatency,
                                   String apiName) {
        // The queue is created on first use, which is why uploadLogs can set it to null to empty
        // it.
        if (App.pendingLogs == null) {
            App.pendingLogs = new JSONArray();
        }

        JSONObject logEntry = buildLogEntry(context, level, operationType, pageName, stayTime, path, parameter,
                statusCode, errorMessage, exception, requestHandleTime, requestSize, responseSize, serviceLatency,
                apiName);
        // Entries are appended in call order, and the same array object grows until uploadLogs
        // clears it.
        App.pendingLogs.put(logEntry);
    }

}
