package com.drasato.upoc.assistant.bean;

/**
 * A row of ItemStudentInfoAdapter. type says which kind of row it is (a section header or a
 * viewed / not-viewed resource). A header uses name and num (its title and count), a resource row
 * uses resource.
 */
public class MyStudentInfo {
	private int type;
	private String name;
	private int num;
	private StudentResource.StudentResourceItem resource;

	public MyStudentInfo(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public StudentResource.StudentResourceItem getResource() {
		return resource;
	}

	public void setResource(StudentResource.StudentResourceItem resource) {
		this.resource = resource;
	}
}
