package com.cybelio.poster.maker;

// one app of the more-apps screen: its title, its store link and its icon
public class ExitIconDetail {
    private String name;
    private String url;
    private int id;

    public ExitIconDetail(String name, String url, int id) {
        this.name = name;
        this.url = url;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
