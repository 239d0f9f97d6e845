package com.prisavan.activities;

/**
 * 高频题库（课程导航打开，extras：courseId、type、typeTitle）
 */
public class HighFrequencyQuestionBankActivity extends UnitListActivity {

    @Override
    protected String getUnitType() {
        return "1";
    }
}
