/*
 * Groups one emoji set under an int id, with an array of text codes and an array of drawable ids.
 * The setters store the arrays as given and the getters return them as stored, so later edits by a
 * caller show through.
 */
package com.telletro.showvideo.emoji;

class Specie {

    int id ;
    String[] mCodeArray;
    int[] mResIdArray;


    public String[] getCodeArray() {
        return mCodeArray;
    }

    public int getId() {
        return id;
    }

    public int[] getResIdArray() {
        return mResIdArray;
    }

    public void setCodeArray(String[] mCodeArray) {
        this.mCodeArray = mCodeArray;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResIdArray(int[] mResIdArray) {
        this.mResIdArray = mResIdArray;
    }
}
