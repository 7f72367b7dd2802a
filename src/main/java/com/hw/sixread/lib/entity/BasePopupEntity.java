package com.hw.sixread.lib.entity;

/**
 * One row of a popup menu: the id reported on click, an icon resource and the label.
 */
public class BasePopupEntity {
    private int id;
    private int icon;
    private String label;

    /**
     * id is what the click listener reports, not the row's position; icon is a drawable resource
     * id.
     */
    public BasePopupEntity(int id, int icon, String label) {
        this.id = id;
        this.icon = icon;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
