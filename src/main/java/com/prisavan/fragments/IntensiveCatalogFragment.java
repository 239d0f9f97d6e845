/*
 * Shows the chapter catalog of an intensive-lecture course inside
 * PlayIntensiveLectureVideoActivityNew and plays chosen videos through that activity. onCreateView
 * reads the lecture tree and play settings from the arguments, then viewStyle builds a
 * CatalogAdapter, marks the playing entry, wires the click listeners and expands a group. For
 * grade "3" the playing item is found by scanning all three levels for playId. For other grades
 * the group held in the static selectedGroup is expanded. Taps only play when the lecture is
 * bought or free, and an expand listener collapses every other group whenever one opens.
 */
package com.prisavan.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.prisavan.R;
import com.prisavan.activities.PlayIntensiveLectureVideoActivityNew;
import com.prisavan.bean.IntensiveLecture;
import com.growingio.android.sdk.autoburry.VdsAgent;

import adapter.CatalogAdapter;

@SuppressLint("ValidFragment")
public class IntensiveCatalogFragment extends BaseFragmentNew {

    private ExpandableListView elvCatalog;
    private ListView freelistview_lv;
    private CatalogAdapter mCatalogAdapter;
    private Context aContext;
    private IntensiveLecture mIntensiveLecture;
    private String currentId;//当前播放视频的ID
    private String video_product_id;//视频的产品ID
    private String module;//科目
    private String grade;
    private String playId;
    private int expand_index = -1;//展开的章节位置
    private PlayIntensiveLectureVideoActivityNew playIntensiveLectureVideoActivityNew;

    private int playGroup;
    private int selectedChild;
    private int selectedgrandson;

    private String courseid;//课程ID;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.voide_catalog_fragment_layout, container, false);
        aContext = getActivity();
        // The cast requires the host to be PlayIntensiveLectureVideoActivityNew; the catalog later
        // calls its play methods and reads and writes its catalogExpanded flag.
        playIntensiveLectureVideoActivityNew = (PlayIntensiveLectureVideoActivityNew) getActivity();
        // Without arguments the inflated layout is returned with neither list set up.
        if (getArguments() == null) {
            return root;
        }
        mIntensiveLecture = (IntensiveLecture) getArguments().getSerializable("IntensiveLectureDetails");
        currentId = getArguments().getString("currentVideoId");
        video_product_id = getArguments().getString("videoProductID");
        courseid = getArguments().getString("courseid");
        module = getArguments().getString("module");
        grade = getArguments().getString("grade");
        playId = getArguments().getString("playId");
        // -1 is the default meaning no chapter to expand; for grades other than "3", viewStyle
        // overwrites it with selectedGroup.
        expand_index = getArguments().getInt("expandIndex", -1);
        viewStyle(root);
        return root;
    }

    /**
     * Static and shared by all instances: the click handlers store the group last played here, the
     * non-grade-3 path expands it, and onDestroy sets it back to 0.
     */
    public static int selectedGroup = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedGroup = 0;
    }

    /**
     * 视频目录
     */

    private void viewStyle(View view) {
        elvCatalog = (ExpandableListView) view.findViewById(R.id.catalog_list_elv);
        freelistview_lv = (ListView) view.findViewById(R.id.freelistvideo_lv);
        if (mIntensiveLecture == null) {
            return;
        }
        // The free-video list is hidden and the expandable catalog shown; each visibility change
        // is also reported to VdsAgent.
        freelistview_lv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(freelistview_lv, View.GONE);
        elvCatalog.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(elvCatalog, View.VISIBLE);
        // The adapter receives selectedChild as it stands at this point; the position found by the
        // scan below reaches it through setCurrentPlay instead.
        mCatalogAdapter = new CatalogAdapter(playIntensiveLectureVideoActivityNew, aContext, mIntensiveLecture, currentId, video_product_id, module, courseid,grade,selectedChild);

        //这个地方展开，需要判断是2还是3
        if (grade != null && !grade.isEmpty() && grade.equals("3") && playId != null && !playId.isEmpty()) {
            // Walks every fst group, snd chapter and list item, checking the item whose id equals
            // playId and unchecking all others. A match at i=1, j=2, k=0 records playGroup 1 and
            // selectedChild 2. A chapter is expanded only while the activity's catalogExpanded
            // flag is false, and the first such match sets it true.
            for (int i = 0; i < mIntensiveLecture.getFst().size(); i++) {
                for (int j= 0;j < mIntensiveLecture.getFst().get(i).getSnd().size();j++) {
                    for (int k = 0; k < mIntensiveLecture.getFst().get(i).getSnd().get(j).getList().size();k++){
                        if (playId.equals(mIntensiveLecture.getFst().get(i).getSnd().get(j).getList().get(k).getId())){
                            playGroup = i;
                            selectedChild = j;
                            selectedgrandson = k;
                            if (!playIntensiveLectureVideoActivityNew.catalogExpanded){
                                playIntensiveLectureVideoActivityNew.catalogExpanded = true;
                                mIntensiveLecture.getFst().get(i).getSnd().get(j).setExpland(true);
                            }
                            mIntensiveLecture.getFst().get(i).getSnd().get(j).getList().get(k).setCheck(true);
                        }else {
                            mIntensiveLecture.getFst().get(i).getSnd().get(j).getList().get(k).setCheck(false);
                        }
                    }
                }
            }
            mCatalogAdapter.setCurrentPlay(playId,playGroup,selectedChild);
        }
        elvCatalog.setAdapter(mCatalogAdapter);
        mCatalogAdapter.setGroupListener(new CatalogAdapter.CatalogGroupListener() {
            @Override
            public void onSndClick(int groupPosition, int childPosition) {
                IntensiveLecture.FstBean.SndBean sndBean = mCatalogAdapter.getSndBean(groupPosition, childPosition);
                // A chapter tap plays only when isBuy or isfree equals 1; otherwise the tap does
                // nothing. On play, the id becomes current, the activity plays it and
                // selectedGroup is updated. The group is then collapsed and expanded again, which
                // rebuilds its child rows.
                if (mIntensiveLecture.getIsBuy() == 1 || mIntensiveLecture.getIsfree() == 1) {

                    currentId = sndBean.getId();
                    playIntensiveLectureVideoActivityNew.playSndVideo(currentId, groupPosition, childPosition);
                    mCatalogAdapter.setCurrentPlay(currentId, groupPosition, childPosition);
                    selectedGroup = groupPosition;
                    elvCatalog.collapseGroup(groupPosition);
                    elvCatalog.expandGroup(groupPosition);
                    // The activity's static isEvaluation is false only when the chapter's
                    // isEvaluation is the string "0"; any other value, null included, sets it
                    // true.
                    if ("0".equals(sndBean.getIsEvaluation())) {
                        PlayIntensiveLectureVideoActivityNew.isEvaluation = false;
                    } else {
                        PlayIntensiveLectureVideoActivityNew.isEvaluation = true;
                    }
                }

            }
        });

        mCatalogAdapter.setChildListener(new CatalogAdapter.CatalogChildListener() {
            @Override
            public void onListItemClick(int groupPosition, int childPosition, int grandsonPosition) {
                IntensiveLecture.FstBean.SndBean.ListBean listBean=mCatalogAdapter.getListBean(groupPosition, childPosition,grandsonPosition);
                // Follows the same flow as a chapter tap one level deeper. playListVideo gets all
                // three positions, while setCurrentPlay still gets only the group and chapter.
                if (mIntensiveLecture.getIsBuy() == 1 || mIntensiveLecture.getIsfree() == 1) {
                    currentId=listBean.getId();
                    playIntensiveLectureVideoActivityNew.playListVideo(currentId, groupPosition,childPosition,grandsonPosition);
                    mCatalogAdapter.setCurrentPlay(currentId, groupPosition, childPosition);
                    selectedGroup = groupPosition;
                    elvCatalog.collapseGroup(groupPosition);
                    elvCatalog.expandGroup(groupPosition);
                    if ("0".equals(listBean.getIsEvaluation())) {
                        PlayIntensiveLectureVideoActivityNew.isEvaluation = false;
                    } else {
                        PlayIntensiveLectureVideoActivityNew.isEvaluation = true;
                    }
                }

            }
        });



        //默认展开：grade为3时展开正在播放的章节，否则展开当前已选的章节
        if (grade!=null&&!grade.isEmpty()&&grade.equals("3")){
            // playGroup keeps its default of 0 when no item matched or playId was empty, so the
            // first group opens.
            elvCatalog.expandGroup(playGroup);
        }else {
            expand_index = selectedGroup;
            // An already open group is left alone, so expanding it again is skipped.
            if (expand_index != -1 && !elvCatalog.isGroupExpanded(expand_index)) {
                elvCatalog.expandGroup(expand_index);
            }
        }

        elvCatalog.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The loop bound is the fst list size, taken as the group count, so opening one
                // group closes all the others.
                for (int i = 0; i < mIntensiveLecture.getFst().size(); i++) {
                    if (i != groupPosition) {
                        elvCatalog.collapseGroup(i);
                    }
                }
            }
        });
    }


}
