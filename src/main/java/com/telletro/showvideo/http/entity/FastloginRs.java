/*
 * Quick-login reply: result, message and a list of LoginByPhoneRsEntity records.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class FastloginRs  extends BaseEntity{

    public String result;
    public String msg;
    public ArrayList<LoginByPhoneRsEntity> list;

}
