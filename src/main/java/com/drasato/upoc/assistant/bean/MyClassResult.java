package com.drasato.upoc.assistant.bean;

/**
 * Answer of imserver/class/getclassinfo.do: the IM server envelope with one class in data, null
 * when the class is unknown.
 */
public class MyClassResult extends BaseResultImServer {
	private MyClass data;

	public MyClass getData() {
		return data;
	}

	public void setData(MyClass data) {
		this.data = data;
	}
}
