/*
 * Fetches the live-class list for one course and category from the server's /live/getlivelist
 * endpoint and hands the parsed LiveList to a callback. The constructor fixes the activity,
 * course, category and live ids, and loadLiveList turns them into request parameters sent through
 * HttpRequestHelper. Any failure ends in a toast, and the callback is not called.
 */
package util;

import android.text.TextUtils;
import android.widget.Toast;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.LiveList;
import com.prisavan.view.CustomToast;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveListLoader {

    private BaseActivity activity;
    private String tag;
    private String courseId;
    private String categoryId;
    private String liveId;

    public LiveListLoader(BaseActivity activity, String courseId, String categoryId, String liveId) {
        // Simple class name, passed to HttpRequestHelper as the request tag.
        this.tag = getClass().getSimpleName();
        this.activity = activity;
        this.courseId = courseId;
        this.categoryId = categoryId;
        this.liveId = liveId;
    }

    public interface LiveListCallback{
        void onLiveListLoaded(LiveList liveList);
    }

    /**
     * callback may be null; the request still runs, but the result is discarded.
     */
    public void loadLiveList(LiveListCallback callback){
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(activity).getUid());
        map.put("sessionid", App.getAccount(activity).getSessionid());
        String tempCategoryId = categoryId;
        // Only an empty string is replaced by the home course's category id; a null categoryId is
        // sent unchanged.
        if(TextUtils.equals(tempCategoryId, "")){
            tempCategoryId = String.valueOf(App.getInstance().homeCourses.getCategoryId());
        }
        map.put("categoryid", tempCategoryId);
        map.put("courseid", courseId);
        // State is fixed to "1" and paging to page 1 with size 1000, so one request asks for at
        // most 1000 entries.
        map.put("State", "1");
        map.put("liveid", liveId);           // 直播id
        map.put("pageindex", "1");
        map.put("pagesize", "1000");

        String url = App.serverBaseUrl + "/live/getlivelist";
        HttpRequestHelper.request(
                activity,
                tag,
                url,
                "【直播】获取直播正式课列表",
                map,
                response -> {
                    try {
                        JSONObject data = new JSONObject(response);
                        // optInt returns 0 when errcode is absent, so a response without it is
                        // handled as a success.
                        int errcode = data.optInt("errcode");
                        String errmsg = data.optString("errmsg");
                        if (errcode == 0) {
                            // The whole response object, not a nested field, is mapped onto
                            // LiveList.
                            LiveList liveList = new Gson().fromJson(data.toString(), LiveList.class);
                            if(callback != null){
                                callback.onLiveListLoaded(liveList);
                            }
                        } else {
                            String message = "-----getEvaluation 错误信息：" + errmsg + "-------";
                            // The log uses the activity's class name as its tag, and the server's
                            // errmsg is shown to the user as is.
                            FileLogger.error(activity.getClass().getSimpleName(), message);
                            CustomToast customToast = CustomToast.create(activity, errmsg, Toast.LENGTH_SHORT);
                            customToast.show();
                            VdsAgent.showToast(customToast);
                        }
                    } catch (Exception e) {
                        // Any parse failure, including a response that is not JSON, ends in the
                        // generic error toast.
                        Toast toast = CustomToast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Transport failures never reach the callback; only the network error toast is
                    // shown.
                    Toast toast = CustomToast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                });
    }
}
