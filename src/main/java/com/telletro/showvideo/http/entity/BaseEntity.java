/*
 * Empty class with no fields or methods.
 */
package com.telletro.showvideo.http.entity;

public class BaseEntity {

}
