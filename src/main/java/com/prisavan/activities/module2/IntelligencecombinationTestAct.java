/*
 * Uses UnitListActivity as is, with unit type 1, the same value as the base default.
 */
package com.prisavan.activities.module2;

import com.prisavan.activities.UnitListActivity;

/**
 * 智能组卷（课程导航打开，extras：courseId、type、typeTitle、fromClass）
 */
public class IntelligencecombinationTestAct extends UnitListActivity {

    @Override
    protected String getUnitType() {
        return "1";
    }
}
