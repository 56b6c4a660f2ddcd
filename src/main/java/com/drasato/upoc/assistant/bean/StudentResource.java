/*
 * Extends BaseResult with a data list of StudentResourceItem entries. Each entry describes one
 * file by type, id, name, extension, upload date, image URL, valid-from date, view flag and class
 * video id. The outer setter and getter hand the same list reference in and out, with no copy. The
 * item accessors only store and return values.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class StudentResource extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the list reference exactly as passed, so later changes to the caller's list show
     * through getData. It is null until something assigns it.
     */
    private List<StudentResourceItem> data;

    public List<StudentResourceItem> getData() {
        return data;
    }

    public void setData(List<StudentResourceItem> data) {
        this.data = data;
    }

    /**
     * Static nested, so an item can be created without an outer StudentResource instance.
     * Serializable, so an item can travel as a Serializable extra between Android components.
     */
    public static class StudentResourceItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * ValidBeginDate and CreatedDate stay as raw text. This class neither parses nor compares
         * them.
         */
        private String ValidBeginDate;
        private String ImgUrl;

        private String FileType; //课件类型
        private String FileId; //课件ID
        private String FileName; //文件名称
        private String FileExtension; //拓展名
        /**
         * IsView and ClassVideoId are ints and read as 0 when never set, while the String fields
         * read as null. A caller cannot tell an unset int from an explicit 0.
         */
        private int IsView; //是否已查看
        private String CreatedDate; //上传日期
        private int ClassVideoId;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getValidBeginDate() {
            return ValidBeginDate;
        }

        public void setValidBeginDate(String validBeginDate) {
            ValidBeginDate = validBeginDate;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        public String getFileId() {
            return FileId;
        }

        public void setFileId(String fileId) {
            FileId = fileId;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            FileName = fileName;
        }

        public String getFileExtension() {
            return FileExtension;
        }

        public void setFileExtension(String fileExtension) {
            FileExtension = fileExtension;
        }

        public int getIsView() {
            return IsView;
        }

        public void setIsView(int isView) {
            IsView = isView;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public int getClassVideoId() {
            return ClassVideoId;
        }

        public void setClassVideoId(int classVideoId) {
            ClassVideoId = classVideoId;
        }
    }
}
