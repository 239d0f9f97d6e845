package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prisavan.R;

public class ModuleStudyDataFragment extends BaseFragmentNew {


    private ListView listView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seckill_more, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.id_list);
        listView.setEmptyView(view.findViewById(R.id.no_content_tv));

    }


}
