/*
 * Holds a course id and title, with no accessors in this class.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 课程
 */
public class Course implements Serializable {
    private String id;
    private String title;
}
