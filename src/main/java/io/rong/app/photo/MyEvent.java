package io.rong.app.photo;

/**
 * Event posted on the event bus when a picture is ready for the chat: type "shouhui" is a
 * drawing from the sketchpad, path its saved file.
 */
public class MyEvent {

    private String type;
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
