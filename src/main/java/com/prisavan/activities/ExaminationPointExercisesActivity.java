package com.prisavan.activities;

/**
 * 考点练习/智能刷题（课程导航打开，extras：courseId、type、typeTitle）
 */
public class ExaminationPointExercisesActivity extends UnitListActivity {

    @Override
    protected String getUnitType() {
        return "1";
    }
}
