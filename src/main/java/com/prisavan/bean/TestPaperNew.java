package com.prisavan.bean;

import java.io.Serializable;

/**
 * 当前试卷
 */
public class TestPaperNew implements Serializable {
}
