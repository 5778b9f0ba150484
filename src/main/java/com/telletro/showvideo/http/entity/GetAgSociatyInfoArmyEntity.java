/*
 * Plain holder of four public string fields with no methods; callers set and read them directly.
 */
package com.telletro.showvideo.http.entity;

public class GetAgSociatyInfoArmyEntity {

    public String userid;
    public String username;
    public String headiconurl;
    public String positonname;
}
