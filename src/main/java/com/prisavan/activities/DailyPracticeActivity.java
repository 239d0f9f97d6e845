package com.prisavan.activities;

/**
 * 每日一练（课程导航打开，extras：courseId、type、typeTitle）
 */
public class DailyPracticeActivity extends UnitListActivity {

    @Override
    protected String getUnitType() {
        return "1";
    }
}
