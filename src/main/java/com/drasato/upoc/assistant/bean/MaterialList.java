/*
 * Wraps a list of Material items with a state code, a count and an error text. Material is an
 * ORMLite table keyed by ResourceId. Several of its setters also write a second column: ShareTime
 * to CreateTime, FileId to ResourceId, IsView to IsRead, Name to ClassName, SubscribCode to
 * ClassCode, ExtenName to ResourceExtension, FileName to ResourceName, and FileUrl to ResourceUrl.
 * This lets either set of names fill the same columns. Call order matters, because a later setter
 * of the same column overwrites the earlier value.
 */
package com.drasato.upoc.assistant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

public class MaterialList {
	private List<Material> Data;
	/**
	 * State, DataCount and Error are stored independently of Data; nothing checks DataCount
	 * against the list size.
	 */
	private int State;
	private int DataCount;
	private String Error;

	public void setData(List<Material> Data) {
		this.Data = Data;
	}

	public void setState(int State) {
		this.State = State;
	}

	public void setDataCount(int DataCount) {
		this.DataCount = DataCount;
	}

	public void setError(String Error) {
		this.Error = Error;
	}

	public List<Material> getData() {
		return Data;
	}

	public int getState() {
		return State;
	}

	public int getDataCount() {
		return DataCount;
	}

	public String getError() {
		return Error;
	}

	/**
	 * Each instance is one table row, identified by ResourceId.
	 */
	@DatabaseTable
	public static class Material {
		public long getTimeStamp() {
			return TimeStamp;
		}

		public void setTimeStamp(long timeStamp) {
			TimeStamp = timeStamp;
		}

		public String getShareTime() {
			return ShareTime;
		}

		/**
		 * Also writes CreateTime. Calling setShareTime("a") and then setCreateTime("b") leaves
		 * ShareTime "a" and CreateTime "b"; the reverse order leaves both as "a".
		 */
		public void setShareTime(String shareTime) {
			ShareTime = shareTime;
			//重复字段资源添加时间
			this.CreateTime = shareTime;
		}

		@DatabaseField
		private String ShareTime;//分享时间



		/**
		 * The id column: set directly by setResourceId or derived from setFileId.
		 */
		@DatabaseField(id = true)
		private int ResourceId;//科讯返回id
		@DatabaseField
        private String KeyColor;//前缀名
		@DatabaseField
        private String CreateTime;//资源添加时间
        @DatabaseField
		private String SubScriberFileId ;
        @DatabaseField
		private String SubscribCode;//班级码
        @DatabaseField
		private int CommentedCount;//评论数
        @DatabaseField
		private int HasStored;//是不是已收藏
        @DatabaseField
		private String ClassName;//班级名
        @DatabaseField
		private String ResourceUrl;//资源链接
        @DatabaseField
		private int Id;
        @DatabaseField
		private String FileUrl;//资源链接
        @DatabaseField
		private int IsRead;//是否已读
        /**
         * Stored separately from ShareTime; no conversion is done between the long and the string.
         */
        @DatabaseField
		private long TimeStamp;//分享时间
        @DatabaseField
		private String Attribute;
        @DatabaseField
        private String ResourceExtension;//资源后缀名 jpg
        @DatabaseField
		private String ResourcePreviewUrl;//资源链接
        @DatabaseField
		private String FileType;//资源后缀名 jpg

        @DatabaseField
		private int ViewCount;//浏览量
        @DatabaseField
		private int IsView;//是否已读

        @DatabaseField
		private String Name;
        @DatabaseField
		private String FileName;
        @DatabaseField
		private String FileId;
        @DatabaseField
		private String ClassCode;

		/**
		 * Parses the id into the key. "123" gives ResourceId 123. A null or non-numeric value
		 * throws NumberFormatException after FileId has already been assigned, leaving ResourceId
		 * unchanged.
		 */
		public void setFileId(String fileId) {
			FileId = fileId;
			ResourceId= Integer.parseInt(fileId);
		}


		public int getIsView() {
			return IsView;
		}

		/**
		 * Also copies the value into IsRead, so both read flags match after this call.
		 */
		public void setIsView(int isView) {
			IsView = isView;
			IsRead=isView;
		}

		public String getFileId() {
			return FileId;
		}

		public String getName() {
			return Name;
		}

		/**
		 * Also writes ClassName, replacing any value set earlier through setClassName.
		 */
		public void setName(String name) {
			Name = name;

			ClassName=name;
		}

		@DatabaseField
		private String ExtenName;
        @DatabaseField
		private String SystemName;
        @DatabaseField
		private int DownLoadCount;

		public void setSubScriberFileId(String subScriberFileId) {
			SubScriberFileId = subScriberFileId;
		}

		public String getSubScriberFileId() {
			return SubScriberFileId;
		}

		public String getSubscribCode() {
			return SubscribCode;
		}

		/**
		 * Also copies the code into ClassCode.
		 */
		public void setSubscribCode(String subscribCode) {
			SubscribCode = subscribCode;
			ClassCode=SubscribCode;
		}

		public String getExtenName() {
			return ExtenName;
		}

		/**
		 * Also fills ResourceExtension with the same value.
		 */
		public void setExtenName(String extenName) {
			ExtenName = extenName;
			ResourceExtension=extenName;
		}

		public String getFileType() {
			return FileType;
		}

		public void setFileType(String fileType) {
			FileType = fileType;
		}

		public String getSystemName() {
			return SystemName;
		}

		public void setSystemName(String systemName) {
			SystemName = systemName;
		}

		public String getFileName() {
			return FileName;
		}

		/**
		 * Also fills ResourceName with the same value.
		 */
		public void setFileName(String fileName) {
			FileName = fileName;
			ResourceName=fileName;
		}

		public String getFileUrl() {
			return FileUrl;
		}

		/**
		 * Also fills ResourceUrl with the same value.
		 */
		public void setFileUrl(String fileUrl) {
			FileUrl = fileUrl;
			ResourceUrl=fileUrl;
		}

		@DatabaseField
		private String ResourceName;//名字
        @DatabaseField
		private int SourceId;//资源id
        @DatabaseField
		private int PraisedCount;//点赞数
        @DatabaseField
		private String KeyWord;//关键字
        @DatabaseField
		private int StoredCount;//收藏数
        @DatabaseField
		private int ResourceType;//1 考试 4视频 2资源
        @DatabaseField
		private String ResourceTypeName;//资源类型名称
        @DatabaseField
		private int HasPraised;//是否已赞过
        @DatabaseField
		private int SchoolId;//学校id

        public void setDownLoadCount(int downLoadCount) {
			DownLoadCount = downLoadCount;
		}

		/**
		 * Writes only the key, so FileId can afterwards disagree with ResourceId.
		 */
		public void setResourceId(int resourceId) {
			ResourceId = resourceId;
		}

		public void setKeyWord(String keyWord) {
			KeyWord = keyWord;
		}

		public void setResourceName(String resourceName) {
			ResourceName = resourceName;
		}

		public void setSchoolId(int schoolId) {
			SchoolId = schoolId;
		}

		public void setSourceId(int sourceId) {
			SourceId = sourceId;
		}

		public void setPraisedCount(int praisedCount) {
			PraisedCount = praisedCount;
		}

		public void setStoredCount(int storedCount) {
			StoredCount = storedCount;
		}

		/**
		 * Writes only ClassCode; a later setSubscribCode call overwrites it.
		 */
		public void setClassCode(String classCode) {
			ClassCode = classCode;
		}

		public void setResourceTypeName(String resourceTypeName) {
			ResourceTypeName = resourceTypeName;
		}

		public void setResourceType(int resourceType) {
			ResourceType = resourceType;
		}

		public void setHasPraised(int hasPraised) {
			HasPraised = hasPraised;
		}



		/**
		 * Writes only CreateTime and leaves ShareTime as it was.
		 */
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public void setViewCount(int viewCount) {
			ViewCount = viewCount;
		}

		public void setResourcePreviewUrl(String resourcePreviewUrl) {
			ResourcePreviewUrl = resourcePreviewUrl;
		}

		public void setResourceExtension(String resourceExtension) {
			ResourceExtension = resourceExtension;
		}

		public void setAttribute(String attribute) {
			Attribute = attribute;
		}

		/**
		 * Writes only IsRead; IsView keeps its previous value.
		 */
		public void setIsRead(int isRead) {
			IsRead = isRead;
		}

		public void setId(int id) {
			Id = id;
		}

		/**
		 * Writes only ResourceUrl; FileUrl is unaffected.
		 */
		public void setResourceUrl(String resourceUrl) {
			ResourceUrl = resourceUrl;
		}

		/**
		 * A later setName call replaces this value.
		 */
		public void setClassName(String className) {
			ClassName = className;
		}

		public void setHasStored(int hasStored) {
			HasStored = hasStored;
		}

		public void setCommentedCount(int commentedCount) {
			CommentedCount = commentedCount;
		}

		public void setKeyColor(String keyColor) {
			KeyColor = keyColor;
		}

		public int getDownLoadCount() {
			return DownLoadCount;
		}

		public int getResourceId() {
			return ResourceId;
		}

		public String getKeyWord() {
			return KeyWord;
		}

		public String getResourceName() {
			return ResourceName;
		}

		public int getSchoolId() {
			return SchoolId;
		}

		public int getSourceId() {
			return SourceId;
		}

		public int getPraisedCount() {
			return PraisedCount;
		}

		public int getStoredCount() {
			return StoredCount;
		}

		public String getClassCode() {
			return ClassCode;
		}

		public String getResourceTypeName() {
			return ResourceTypeName;
		}

		public int getResourceType() {
			return ResourceType;
		}

		public int getHasPraised() {
			return HasPraised;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public int getViewCount() {
			return ViewCount;
		}

		public String getResourcePreviewUrl() {
			return ResourcePreviewUrl;
		}

		public String getResourceExtension() {
			return ResourceExtension;
		}

		public String getAttribute() {
			return Attribute;
		}

		public int getIsRead() {
			return IsRead;
		}

		public int getId() {
			return Id;
		}

		public String getResourceUrl() {
			return ResourceUrl;
		}

		public String getClassName() {
			return ClassName;
		}

		public int getHasStored() {
			return HasStored;
		}

		public int getCommentedCount() {
			return CommentedCount;
		}

		public String getKeyColor() {
			return KeyColor;
		}
	}
}
