package com.lib.newbie.sketchpad.data;

/**
 * One point of the sketchpad, in view pixels; the element type of vertexStack.
 */
public class vertexDefine {
    public int x;
    public int y;

    public vertexDefine() {
    }

    public vertexDefine(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
