/*
 * Fetches the user's collection summary from the server whenever the fragment is shown, and fills
 * in its title, tip and list. loadCollections builds the request from the account, the channel and
 * App's homeCourses and sends it with tag 1; onRequestSuccess parses it into Collectiontips and
 * hands it to bindCollection. The host is cast to WrongTopicsAndCollectionActivity. A non-empty
 * source on that host adds from=www to the request and gives the adapter the "www" mode.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;
import com.prisavan.bean.Collectiontips;
import com.google.gson.Gson;

import adapter.CollectionAdapter;

import java.util.HashMap;

import org.json.JSONObject;

public class CollectionFragment extends BaseFragmentNew {
    private View rootView;
    private CollectionAdapter collectionAdapter;
    private ListView listView;
    private TextView titleView;
    private TextView tipsView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collection_fragment_layout, container, false);
        // The same load also runs on every onResume, so coming back from another screen shows the
        // current collections.
        refresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        loadCollections();
    }

    private void loadCollections() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("uid", App.getAccount(context).getUid());
        map.put("market", App.channelName);
        // App's homeCourses must already be set; the category id is turned into a string by
        // concatenation.
        map.put("categoryId", App.getInstance().homeCourses.getCategoryId() + "");
        map.put("courseIds", App.getInstance().homeCourses.getCourseIds());
        if (getActivity() != null) {
            // The host must be a WrongTopicsAndCollectionActivity. Only a non-null, non-empty
            // source adds the "from" parameter.
            if (((WrongTopicsAndCollectionActivity) getActivity()).source != null && !((WrongTopicsAndCollectionActivity) getActivity()).source.isEmpty()) {
                map.put("from", "www");
            }
        }
        showLoading(false);
        // Tag 1 is the value onRequestSuccess checks before binding.
        sendRequest(App.serverBaseUrl + "/myStudyCenter/findCollectList", "【错题与收藏】收藏课程列表", map, 1);
    }

    @Override
    protected void onRequestSuccess(JSONObject object, int tag) throws Exception {
        hideLoading();
        // A non-zero errcode hides the loading view but leaves the previous content as it was.
        if (object.optInt("errcode") == 0) {
            if (tag == 1) {
                Collectiontips collectiontips = new Gson().fromJson(object.toString(), Collectiontips.class);
                bindCollection(rootView, collectiontips);
            }
        }
    }

    /**
     * Each call looks up the views again and sets a new adapter, so every reload replaces the
     * whole list.
     */
    private void bindCollection(View view, Collectiontips collectiontips) {
        titleView = (TextView) view.findViewById(R.id.collection_title_tv);
        titleView.setText(collectiontips.getExamTitle());
        tipsView = (TextView) view.findViewById(R.id.collection_tips_tv);
        tipsView.setText(collectiontips.getTip());
        listView = (ListView) view.findViewById(R.id.collection_lv);
        if (getActivity() != null) {
            if (((WrongTopicsAndCollectionActivity) getActivity()).source != null && !((WrongTopicsAndCollectionActivity) getActivity()).source.isEmpty()) {
                collectionAdapter = new CollectionAdapter(context, collectiontips, "www");
            } else {
                collectionAdapter = new CollectionAdapter(context, collectiontips, "");
            }
        } else {
            collectionAdapter = new CollectionAdapter(context, collectiontips, "");
        }
        listView.setAdapter(collectionAdapter);
    }
}
