package com.torbeto.dermatology;

/**
 * The different actions possible in the thread's queue
 */
enum ScrollAction {
	/** You have one argument: the initial global position */
	INITIAL_BITMAP,
	/**
	 * position holds the current drag offset the slide animation starts from.
	 */
	GO_RIGHT,
	GO_LEFT,
	/** You have one argument: the position you want to go to */
	ABS_MOVE,
	/** You have one argument: the return position's offset */
	GO_BACK,
	/** You have one argument: the global position you want to jump to */
	GOTO_POSITION;
}
