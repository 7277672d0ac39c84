/*
 * Plain data holder for a publicity status, with two pairs of sign and summary flags (one pair
 * with the Parent prefix) and two summary texts, and nothing but getters and setters.
 */
package com.xc.parent.publicity.bean;

public class PublicityStatusBean {
    private boolean isParentSign;
    private boolean isParentSummary;
    private String parentSummary;
    private String summary;

    private boolean isSign;
    private boolean isSummary;

    public boolean isParentSign() {
        return isParentSign;
    }

    public void setParentSign(boolean parentSign) {
        isParentSign = parentSign;
    }

    public boolean isParentSummary() {
        return isParentSummary;
    }

    /**
     * setParentSummary is overloaded: the boolean form sets the flag, and the String form below
     * sets the text.
     */
    public void setParentSummary(boolean parentSummary) {
        isParentSummary = parentSummary;
    }

    public String getParentSummary() {
        return parentSummary;
    }

    public void setParentSummary(String parentSummary) {
        this.parentSummary = parentSummary;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * These flag accessors are named isIsSign and setIsSign, unlike the parent pair.
     */
    public boolean isIsSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }

    public boolean isIsSummary() {
        return isSummary;
    }

    public void setIsSummary(boolean isSummary) {
        this.isSummary = isSummary;
    }
}
