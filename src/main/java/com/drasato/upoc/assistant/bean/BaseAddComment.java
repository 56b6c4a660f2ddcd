/*
 * BaseResult's status fields plus Data, a nested holder of an Id and a CreateTime string.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BaseAddComment extends BaseResult{
	public static ChangeQuickRedirect changeQuickRedirect;
	private resultComment Data;
	
	public resultComment getData() {
		return Data;
	}

	public void setData(resultComment data) {
		Data = data;
	}

	/**
	 * Static nested, so it needs no outer instance; it is Serializable though the outer class is
	 * not.
	 */
	public static class resultComment implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;//robust
		
		private String Id;
		private String CreateTime;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

	}

	
}
