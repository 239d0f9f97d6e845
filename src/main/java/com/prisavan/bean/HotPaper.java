package com.prisavan.bean;

/**
 * 试卷单元（热门试卷）：与模拟历年真题同一形式
 */
public class HotPaper extends SimulationPastExam {
}
