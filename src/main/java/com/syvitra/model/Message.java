/*
 * Carries one pushed message: a numeric type, an optional label, a title and body text.
 */
package com.syvitra.model;

/**
 * 推送消息. Stored as JSON in preferences; type selects the list it shows in.
 */
public class Message {

    /**
     * Stays 0 if never set; PushReceiver always sets it, falling back to 5.
     */
    private int type;
    private String label;
    private String title;
    private String content;

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
