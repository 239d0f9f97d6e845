/*
 * Reuses UnitListActivity unchanged except for the unit type it requests.
 */
package com.prisavan.activities;

/**
 * 历年真题/模拟测试（课程导航打开，extras：courseId、type、typeTitle）
 */
public class TopicOfThePastYearsActivity extends UnitListActivity {

    @Override
    protected String getUnitType() {
        return "7";
    }
}
