/*
 * Holds one module entry: a group color and name, the module's question count, finished count and
 * accuracy text, and its second-level section list. It has no logic of its own. The counts are
 * Integer objects, so they read null until set, and unboxing them before a setter runs throws
 * NullPointerException.
 */
package com.prisavan.bean;

import java.util.ArrayList;

public class ChildEntity {

	private int groupColor;
	private String groupName;

	/**
	 * 模块的题数
	 **/
	private Integer childSubjectNum;

	/**
	 * 模块的完成题数
	 **/
	private Integer childFinshSubject;

	/**
	 * 模块的正确率
	 **/
	private String childCorrect;

	/**
	 * 模块的节列表数据--二级目录
	 **/
	private ArrayList<SecondChild> secondChildren;

	public int getGroupColor() {
		return groupColor;
	}

	public String getGroupName() {
		return groupName;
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

	/**
	 * Returns the stored ArrayList itself, which is null until setSecondChildren is called.
	 */
	public ArrayList<SecondChild> getSecondChildren() {
		return secondChildren;
	}

	public void setSecondChildren(ArrayList<SecondChild> secondChildren) {
		this.secondChildren = secondChildren;
	}


}
