/*
 * Row type persisted through ORMLite: generatedId is a key the database assigns, and type and json
 * are plain columns, with json kept as an unparsed string. The class is Serializable. toString
 * first checks whether a Robust patch replaces it and otherwise builds its text from the three
 * fields.
 */
package com.drasato.upoc.assistant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class KMSystemMessageBean implements Serializable{
	/**
	 * Static, so it is not part of the serialized form of an instance.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * ORMLite fills this key when the row is created, so an object that was never inserted reads
	 * 0.
	 */
	@DatabaseField(generatedId = true)
    private int generatedId;
	
	@DatabaseField
	private String type;
	
	@DatabaseField
	private String json;

	public int getGeneratedId() {
		return generatedId;
	}

	public void setGeneratedId(int generatedId) {
		this.generatedId = generatedId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	@Override
	public String toString() {
		// When PatchProxy reports a patch for this method, the patch's result is returned and the
		// text below is not built.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 174, null, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 174, null, String.class);
		}
		// Prints json verbatim, so a long payload makes a long string.
		return "KMSystemMessageBean [generatedId=" + generatedId + ", type="
				+ type + ", json=" + json + "]";
	}
}
