/*
 * Empty base class that request objects extend so handlers can accept any request.
 */
package com.telletro.showvideo.xmpp.entity;

public class BaseRequest 
{
}
