// Stand-in for the beauty renderer (com.faceunity.nama): the sticker module (the app only keeps a
// reference to it).
package com.faceunity.nama.module;

public interface IStickerModule {
}
