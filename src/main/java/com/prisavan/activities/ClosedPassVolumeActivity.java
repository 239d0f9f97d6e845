/*
 * Inherits the whole unit list page and only fixes its unit type to "7".
 */
package com.prisavan.activities;

/**
 * 密押试卷（课程导航打开，extras：courseId、type、typeTitle）
 */
public class ClosedPassVolumeActivity extends UnitListActivity {

    @Override
    protected String getUnitType() {
        return "7";
    }
}
