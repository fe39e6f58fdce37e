/*
 * Creates the single SoundManager when getInstance first reads it.
 */
package com.project.gottago.control;

class SoundManagerHolder {
	
	static final SoundManager instance = new SoundManager();

}
