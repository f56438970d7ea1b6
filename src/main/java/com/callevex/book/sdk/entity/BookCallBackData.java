/*
 * Holds ids for a callback payload: media source, Google, Facebook, af and user ids, plus an
 * organic flag, with plain getters and setters.
 */
package com.callevex.book.sdk.entity;

public class BookCallBackData extends BookData {
    private String afMediaSource;
    private String googleId;
    private String facebookId;
    private String afId;
    private String userId;
    /**
     * Defaults to 0 when never set, and getOrganic returns it unchanged.
     */
    private int organic;

    public BookCallBackData() {
    }

    /**
     * Every String getter in this class returns an empty string in place of null. Callers can
     * append or compare the value without a null check.
     */
    public String getAfMediaSource() {
        return afMediaSource == null ? "" : afMediaSource;
    }

    public void setAfMediaSource(String afMediaSource) {
        this.afMediaSource = afMediaSource;
    }

    public String getUserId() {
        return userId == null ? "" :userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGoogleId() {
        return googleId == null ? "" : googleId;
    }

    public String getFacebookId() {
        return facebookId == null ? "" : facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getAfId() {
        return afId == null ? "" : afId;
    }

    public void setAfId(String afId) {
        this.afId = afId;
    }

    public int getOrganic() {
        return organic;
    }

    public void setOrganic(int organic) {
        this.organic = organic;
    }
}
