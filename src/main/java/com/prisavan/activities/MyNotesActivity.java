/*
 * Reuses UnitListActivity, supplying "1" as the unit type.
 */
package com.prisavan.activities;

/**
 * 笔记试题（课程导航打开，extras：courseId、type、typeTitle）
 */
public class MyNotesActivity extends UnitListActivity {

    @Override
    protected String getUnitType() {
        return "1";
    }
}
