// Stand-in for the beauty renderer (com.faceunity.nama): a sticker of the renderer (the app only
// keeps a list of them).
package com.faceunity.nama.entity;

public class Sticker {
}
