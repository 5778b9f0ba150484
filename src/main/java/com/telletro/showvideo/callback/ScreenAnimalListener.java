package com.telletro.showvideo.callback;

public interface ScreenAnimalListener {
	void animalFinish();
}
