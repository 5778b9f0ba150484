/*
 * Empty class with no fields or methods.
 */
package com.telletro.showvideo.entity;

public class EntereffectPath {

}
