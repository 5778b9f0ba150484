/*
 * Plain holder for one list row: a main text, its description, a secondary title and a flag. The
 * fields are public and also reachable through getters and setters.
 */
package com.telletro.showvideo.dialog;

public class ListBean {
    public String prow;
    public boolean isSpe;
    public String secTitle;
    public String prow_des;

    public String getProw_des() {
        return prow_des;
    }

    public void setProw_des(String prow_des) {
        this.prow_des = prow_des;
    }

    public String getProw() {
        return prow;
    }

    public void setProw(String prow) {
        this.prow = prow;
    }

    public boolean getIsSpe() {
        return isSpe;
    }

    /**
     * The flag's accessors are named getIsSpe and setSpe.
     */
    public void setSpe(boolean spe) {
        isSpe = spe;
    }

    public String getSecTitle() {
        return secTitle;
    }

    public void setSecTitle(String secTitle) {
        this.secTitle = secTitle;
    }
}
