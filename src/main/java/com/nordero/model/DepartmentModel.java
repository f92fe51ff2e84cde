/*
 * Serializable pair of a department id and its name as strings, so it can be passed whole.
 */
package com.nordero.model;

import java.io.Serializable;

public class DepartmentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String dept;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}
}
