/*
 * Holds the details of a praise event, with the same name, resource, time and uid fields as
 * KMcommentContent, plus praiseContent in place of commentContent and an extra msgType string.
 * Every member is an unchecked getter or setter, so unset strings read null and time reads 0.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class KMpraiseContent {
	public static ChangeQuickRedirect changeQuickRedirect;
    private String name;

    private String sourceAttr;

    private String sourceType;

    private String resId;

    private String resourceName;

    /**
     * Primitive long, so it reads 0 when unset; this code does not fix its unit.
     */
    private long time;
    private String uid;
    
    private String praiseContent;
    /**
     * Stored as a free-form string; no set of allowed values is defined or checked here.
     */
    private String msgType;
    
   
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }
    public void setSourceAttr(String sourceAttr){
        this.sourceAttr = sourceAttr;
    }
    public String getSourceAttr(){
        return this.sourceAttr;
    }
    public void setSourceType(String sourceType){
        this.sourceType = sourceType;
    }
    public String getSourceType(){
        return this.sourceType;
    }
    public void setResId(String resId){
        this.resId = resId;
    }
    public String getResId(){
        return this.resId;
    }
    public void setResourceName(String resourceName){
        this.resourceName = resourceName;
    }
    public String getResourceName(){
        return this.resourceName;
    }
    public long getTime() {
        return time;
    }

    public void setTime(long time){
        this.time= time;
    }
    public void setPraiseContent(String praiseContent) {
        this.praiseContent = praiseContent;
    }
    public String getPraiseContent() {
        return praiseContent;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getUid() {
        return uid;
    }
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getMsgType() {
		return msgType;
	}
}
