/*
 * The module types, as read from the config's moduleType field.
 */
package com.brasanix.autogen.base.activity.constant;

/** The module types of the app's config. */
public interface AutogenConstant {

	int VIDEO_MODULE = 1;
	int MUSIC_MODULE = 2;
}
