/*
 * Tab entry holding a title, image name and numeric id set only by the constructor; the
 * no-argument form leaves both strings null and the id 0.
 */
package com.evtanix.common.ui;

public class EQTabBarItem {
    private String title;
    private String imageName;
    private int id;

    public EQTabBarItem() {}

    public int getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getTitle() {
        return title;
    }

    public EQTabBarItem(String title, String imageName, int id) {
        this.title = title;
        this.imageName = imageName;
        this.id = id;
    }
}
