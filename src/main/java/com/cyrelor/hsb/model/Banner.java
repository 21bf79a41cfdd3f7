package com.cyrelor.hsb.model;

/**
 * One item of Bannerdata. A banner carries the image path; the incentive points reply fills
 * IncentivePoints and AchTgt instead.
 */
public class Banner {

    private String Path;
    private String IncentivePoints;
    private String AchTgt;

    public Banner(String path) {
        Path = path;
    }

    public String getPath() {
        return Path;
    }

    public String getIncentivePoints() {
        return IncentivePoints;
    }

    public String getAchTgt() {
        return AchTgt;
    }
}
