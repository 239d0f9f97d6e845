package com.prisavan.bean;

/**
 * Plain holder for one group's display values: a colour int, a name, a subject count, a finished
 * count and a correct value as a string.
 */
public class SecondChild {
    /**
     * The colour is a primitive and defaults to 0, whereas the two Integer fields below default to
     * null.
     */
    private int groupColor;
    private String groupName;
    /**
     * Boxed types may be null, so unboxing getChildSubjectNum or getChildFinshSubject into an int
     * throws NullPointerException when they were never set.
     */
    private Integer childSubjectNum;
    private Integer childFinshSubject;
    private String childCorrect;

    public int getGroupColor() {
        return this.groupColor;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupColor(int groupColor) {
        this.groupColor = groupColor;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getChildSubjectNum() {
        return childSubjectNum;
    }

    public void setChildSubjectNum(Integer childSubjectNum) {
        this.childSubjectNum = childSubjectNum;
    }

    public Integer getChildFinshSubject() {
        return childFinshSubject;
    }

    public void setChildFinshSubject(Integer childFinshSubject) {
        this.childFinshSubject = childFinshSubject;
    }

    public String getChildCorrect() {
        return childCorrect;
    }

    public void setChildCorrect(String childCorrect) {
        this.childCorrect = childCorrect;
    }

}
