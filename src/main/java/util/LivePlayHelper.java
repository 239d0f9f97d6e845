/*
 * Turns a live channel number into the right player screen, and offers two static server queries
 * for playback state. An instance holds the host activity and the channel context. requestLiveUrl
 * posts the channel and chosen definition, and on success handleLiveParameters deserializes the
 * reply and starts one of several chat-room activities by its live source, each time with the same
 * extras and requestCode. Network failures of that request go to a lazily created
 * NetworkErrorListener that closes the loading dialog. getLastPlayPosition and
 * requestEvaluationStatus are separate static calls that report results to a Handler the caller
 * supplies.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.baijiayun.activity.BaiJiaYunLiveChatRoomActivity;
import com.prisavan.baijiayun.activity.BaiJiaYunReplayChatRoomActivity;
import com.prisavan.bean.LiveParametersV2;
import com.prisavan.view.CustomToast;
import com.prisavan.zhanshi.activity.LiveChatRoomActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class LivePlayHelper {
    private BaseActivity activity;
    /**
     * Simple name of the runtime class, used both as the request tag and as the FileLogger tag.
     */
    private String tag = getClass().getSimpleName();
    /**
     * definition starts as ld and each requestLiveUrl call overwrites it; reloadLiveUrl reuses the
     * stored value.
     */
    private String channelNumber, definition = "ld";
    private String module, courseId;
    private String courseName;
    /**
     * Stays 0 unless the second constructor is used; every activity started in
     * handleLiveParameters receives it.
     */
    private int requestCode;
    private boolean livePreview = false;
    private NetworkErrorListener errorListener;

    /**
     * The constructors differ only in which optional fields they fill; fields not passed stay
     * null, 0 or false and are still forwarded as intent extras.
     */
    public LivePlayHelper(BaseActivity activity, String channelNumber, String module, String courseId) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
    }

    public LivePlayHelper(BaseActivity activity, String channelNumber, String module, String courseId, int requestCode) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.requestCode = requestCode;
    }

    public LivePlayHelper(BaseActivity activity, String channelNumber, String module, String courseId, String courseName) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    /**
     * 直播预览
     */
    public LivePlayHelper(BaseActivity activity, String channelNumber, boolean livePreview) {
        // Preview mode leaves module and courseId null, so handleLiveParameters takes the module
        // extra from the server's livetype.
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.livePreview = livePreview;
    }

    /**
     * Repeats the request with the last definition used, or ld if none was requested yet.
     */
    public void reloadLiveUrl() {
        requestLiveUrl(definition);
    }

    public NetworkErrorListener getErrorListener() {
        // Created on first use and reused, so all requests from this helper share one listener
        // bound to its activity.
        if (errorListener == null) {
            errorListener = new NetworkErrorListener();
        }
        return errorListener;
    }

    /**
     * 请求包含播放地址的各种信息。
     *
     * @param definition 清晰度，默认 ld
     */
    public void requestLiveUrl(String definition) {
        this.definition = definition;
        // The success callback and NetworkErrorListener both dismiss this dialog, so it closes
        // whichever way the request ends.
        activity.showLoadingDialog(true);
        HashMap<String, String> map = new HashMap<String, String>(6);
        map.put("uid", App.getAccount(activity).getUid());
        map.put("sessionid", App.getAccount(activity).getSessionid());
        map.put("channelnumber", channelNumber);
        map.put("definition", definition);
        // optInt yields 0 when errcode is missing, so a reply without that key counts as success
        // and goes to handleLiveParameters; a body that is not a JSON object lands in the catch
        // and shows the generic error toast.
        HttpRequestHelper.sendRequest(activity, tag, App.serverBaseUrl + "/live/getvideocodebychannelnumber_v2", "【班级】读取直播节点相关参数_v2", map, responseString -> {
            activity.dismissLoadingDialog();
            try {
                JSONObject json = new JSONObject(responseString);
                int errCode = json.optInt("errcode");
                final String errmsg = json.optString("errmsg");
                if (errCode == 0) {
                    handleLiveParameters(responseString);
                } else {
                    activity.showToast(errmsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToast(R.string.unknown_error);
            }
        }, getErrorListener());
    }

    /**
     * Parses the whole response into LiveParametersV2 and branches on livesource: 2 and 3 start a
     * chat-room activity directly, 1 starts one only when videocode is non-empty, and any other
     * value shows a notice toast. Each started screen receives the same six extras plus
     * requestCode, so the host gets the result in onActivityResult.
     */
    public void handleLiveParameters(String responseString) {
        LiveParametersV2 liveParametersV2 = new Gson().fromJson(responseString, LiveParametersV2.class);
        // A null result is logged to the day file through FileLogger.error and shown as an unknown
        // error.
        if (liveParametersV2 != null) {
            // Putting the constant first means a null livesource matches no branch and falls
            // through to the final notice toast.
            if ("2".equals(liveParametersV2.getLivesource())) {
                // The module extra prefers the caller's module and falls back to the server's
                // livetype only when module is null or empty.
                activity.startActivityForResult(new Intent(activity, LiveChatRoomActivity.class)
                        .putExtra("channelnumber", channelNumber)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", courseName)
                        .putExtra("isLivePreview", livePreview)
                        .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                        .putExtra("liveParameters", liveParametersV2), requestCode);
            } else if ("1".equals(liveParametersV2.getLivesource())) {
                // Source 1 needs a video code; without one the user is told the address is wrong
                // and no screen starts.
                if (!TextUtils.isEmpty(liveParametersV2.getVideocode())) {
                    activity.startActivityForResult(new Intent(activity, com.prisavan.activities.LiveChatRoomActivity.class)
                            .putExtra("channelnumber", channelNumber)
                            .putExtra("courseId", courseId)
                            .putExtra("courseName", courseName)
                            .putExtra("isLivePreview", livePreview)
                            .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                            .putExtra("liveParameters", liveParametersV2), requestCode);
                } else {
                    Toast toast = CustomToast.create(activity, "直播播放地址错误，请联系客服处理！", Toast.LENGTH_SHORT);
                    toast.show();
                    // Each toast is also passed to VdsAgent after show(), the same way at every
                    // toast site in this class.
                    VdsAgent.showToast(toast);
                }
            } else if ("3".equals(liveParametersV2.getLivesource())) {
                // A state of vod picks the replay screen; any other state, including null, picks
                // the live screen.
                Class liveActivityClass = TextUtils.equals(liveParametersV2.getState(), "vod") ? BaiJiaYunReplayChatRoomActivity.class : BaiJiaYunLiveChatRoomActivity.class;
                activity.startActivityForResult(new Intent(activity, liveActivityClass).putExtra("channelnumber", channelNumber)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", courseName)
                        .putExtra("isLivePreview", livePreview)
                        .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                        .putExtra("liveParameters", liveParametersV2), requestCode);
            } else {
                Toast toast = CustomToast.create(activity, "直播正在完善中，请耐心等待！", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } else {
            FileLogger.error(tag, "\n ------liveParametersV2 is null---\n");
            activity.showToast(R.string.unknown_error);
        }
    }

    /**
     * 获取用户观看最后的位置
     *
     * @param context
     * @param handler
     * @param courseId
     * @param type
     * @param code
     */
    public static void getLastPlayPosition(Context context, Handler handler, String courseId, String type, String code) {
        // Needs no instance; results arrive as a Handler message with what 4882, arg1 lastposition
        // and arg2 unitid.
        HashMap<String, String> map = new HashMap<String, String>(6);
        map.put("uid", App.getAccount(context).getUid());
        map.put("type", type);
        map.put("courseid", courseId);
        map.put("code", code);
        HttpRequestHelper.sendRequest(context, context.getClass().getSimpleName(), App.serverBaseUrl + "/live/getlastplayposition", "【直播】获取用户观看最后的位置", map, response -> {
            try {
                JSONObject json = new JSONObject(response);
                int errCode = json.optInt("errcode");
                String errmsg = json.optString("errmsg");
                int unitid = 0;
                // Both values stay 0 when errcode is non-zero, so the handler gets a message on
                // success and on server error alike.
                int lastPosition = 0;
                if (errCode == 0) {
                    lastPosition = json.optInt("lastposition");
                    unitid = json.optInt("unitid");
                } else {
                    FileLogger.error(context.getClass().getSimpleName(), "-----getLastPlayPosition 错误信息：" + errmsg + "-------");
                }
                // Only a parse failure or a network error skips this message; those paths just
                // show a toast, so in those cases the handler receives nothing.
                handler.obtainMessage(4882, lastPosition, unitid).sendToTarget();
            } catch (Exception e) {
                Toast toast = CustomToast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                e.printStackTrace();
            }
        }, error -> {
            Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        });
    }

    /**
     * 判断该视频、直播是否评价
     *
     * @param handler
     * @param type
     * @param courseId
     * @param module
     * @param vid
     */
    public static void requestEvaluationStatus(Context context, Handler handler, String type, String courseId, String module, String vid) {
        // Type and CourseId are sent with capitalized keys, the other four parameters with
        // lower-case keys.
        HashMap<String, String> map = new HashMap<String, String>(6);
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("Type", type);
        map.put("CourseId", courseId);
        map.put("module", module);
        map.put("vid", vid);
        HttpRequestHelper.sendRequest(context, context.getClass().getSimpleName(), App.serverBaseUrl + "/video/isEvaluateAuditionClass", "【直播】新示例官网判断该视频、直播是否评价", map, response -> {
            try {
                JSONObject json = new JSONObject(response);
                int errCode = json.optInt("errcode");
                String errmsg = json.optString("errmsg");
                // errcode 0 gives false and any other errcode gives true; the value is boxed into
                // msg.obj of a message with what 4886, and a non-zero errcode is also written to
                // the log file.
                boolean isEvaluation = false;
                if (errCode != 0) {
                    isEvaluation = true;
                    FileLogger.error(context.getClass().getSimpleName(), "-----getEvaluation 错误信息：" + errmsg + "-------");
                }
                handler.obtainMessage(4886, isEvaluation).sendToTarget();
            } catch (Exception e) {
                Toast toast = CustomToast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                e.printStackTrace();
            }
        }, error -> {
            Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        });
    }


    /**
     * Inner, not static, so it reaches the enclosing helper's activity; it closes the loading
     * dialog opened by requestLiveUrl and shows the network error toast.
     */
    class NetworkErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoadingDialog();
            activity.showToast(R.string.network_error);
        }
    }
}
