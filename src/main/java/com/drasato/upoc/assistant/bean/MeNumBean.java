/*
 * Holds three counts (resources, videos and exams) as ints that default to 0 until set. It has
 * plain getters and setters and no further behaviour.
 */
package com.drasato.upoc.assistant.bean;

public class MeNumBean {


    /**
     * ResourceCount : 0
     * VideoCount : 0
     * ExamCount : 0
     */

    private int ResourceCount;
    private int VideoCount;
    private int ExamCount;

    public void setResourceCount(int ResourceCount) {
        this.ResourceCount = ResourceCount;
    }

    public int getResourceCount() {
        return ResourceCount;
    }

    public void setVideoCount(int VideoCount) {
        this.VideoCount = VideoCount;
    }

    public int getVideoCount() {
        return VideoCount;
    }

    public void setExamCount(int ExamCount) {
        this.ExamCount = ExamCount;
    }

    public int getExamCount() {
        return ExamCount;
    }
}
