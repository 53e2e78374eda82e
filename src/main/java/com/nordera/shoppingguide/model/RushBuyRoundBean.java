/*
 * Round returned by both the ddq/rounds and half/rounds endpoints; being Serializable lets a round
 * be passed through an Intent or Bundle.
 */
package com.nordera.shoppingguide.model;

import java.io.Serializable;

/**
 * 抢购场次（咚咚抢、每日半价），title/subtitle 用于半价页头部
 */
public class RushBuyRoundBean implements Serializable {

    private String id;
    private String round_show;
    private String title;
    private String subtitle;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
