package com.drasato.upoc.assistant.bean;

import java.util.List;

/**
 * Answer of imserver/class/getmyclass.do: the IM server envelope with a list of classes. fastjson
 * fills the list as an ArrayList, which callers rely on when they cast it.
 */
public class MyClassListResult4Upoc extends BaseResultImServer {
	private List<MyClass> data;

	public List<MyClass> getData() {
		return data;
	}

	public void setData(List<MyClass> data) {
		this.data = data;
	}
}
