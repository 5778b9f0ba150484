/*
 * Holds a title, a description and a list of GetPlayRecordListEntity records. It is not
 * Parcelable.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class GetPlayRecordKey  {

    public  String title;
    public String  des;
    public ArrayList<GetPlayRecordListEntity> list;
 

    public GetPlayRecordKey( ){

    }
 
 
 
 
}
