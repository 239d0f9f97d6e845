/*
 * Switches between wrong-question and collection fragments under two tabs. onCreate stores the
 * fromType and source extras in public fields, wires the back arrow and both tabs to one listener,
 * and opens the tab named by isWrong, which is true when absent. showTab sets both tabs' selected
 * state and color and replaces the container with a new fragment instance each time.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.fragments.CollectionFragment;
import com.prisavan.fragments.WrongTopicsFragment;

/**
 * 错题与收藏（extras：isWrong，默认错题；fromType、source 不为空时请求带 from=www）
 */
public class WrongTopicsAndCollectionActivity extends BaseActivity {
    /**
     * Public fields filled before any fragment is added, so they hold their values by the time
     * showTab attaches the first fragment.
     */
    public String fromType;
    public String source;
    private TextView wrongTab, collectionTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wrong_topics_collection);
        fromType = getIntent().getStringExtra("fromType");
        source = getIntent().getStringExtra("source");
        ((TextView) findViewById(R.id.title_tv)).setText("错题与收藏");
        wrongTab = (TextView) findViewById(R.id.wrong_tab_tv);
        collectionTab = (TextView) findViewById(R.id.collection_tab_tv);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.gobcak_iv:
                        finish();
                        break;
                    case R.id.wrong_tab_tv:
                        showTab(true);
                        break;
                    case R.id.collection_tab_tv:
                        showTab(false);
                        break;
                }
            }
        };
        findViewById(R.id.gobcak_iv).setOnClickListener(listener);
        wrongTab.setOnClickListener(listener);
        collectionTab.setOnClickListener(listener);
        showTab(getIntent().getBooleanExtra("isWrong", true));
    }

    private void showTab(boolean isWrong) {
        wrongTab.setSelected(isWrong);
        collectionTab.setSelected(!isWrong);
        // The active tab gets the title color and the other gets grey, so exactly one tab is
        // highlighted.
        wrongTab.setTextColor(getResources().getColor(isWrong ? R.color.theme_bar_title : R.color.g999999));
        collectionTab.setTextColor(getResources().getColor(isWrong ? R.color.g999999 : R.color.theme_bar_title));
        // Tapping the tab that is already active still replaces its fragment with a new one,
        // reloading it; commit, unlike commitAllowingStateLoss, throws if called after state is
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wrong_collection_fl, isWrong ? new WrongTopicsFragment() : new CollectionFragment())
                .commit();
    }
}
