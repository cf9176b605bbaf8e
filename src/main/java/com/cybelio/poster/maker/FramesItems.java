package com.cybelio.poster.maker;

// one picture of a picker grid: its drawable id and its resource name ("drawable/b1")
public class FramesItems {
    private int id;
    private String url;

    public FramesItems(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
