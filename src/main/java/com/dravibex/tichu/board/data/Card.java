/*
 * Card holds one card as a pair of ints, type and subtype, with public constants for some type
 * values.
 */
package com.dravibex.tichu.board.data;

public class Card {
	public static final int BIRD	= 1;
	public static final int BONG	= 10*2;
	public static final int DOG		= 11*2;
	public static final int SPECIAL = 10;
	public static final int YONG	= 21;

	public int type=0;
	public int subtype=0;
	
	public Card(int in_type, int in_subtype){
		this.type = in_type;
		this.subtype = in_subtype;
	}
	
	/**
	 * Two cards match only when both fields are equal, and a null argument gives false.
	 */
	public boolean isSame(Card comp){
		if((comp != null) && (type == comp.type) && (subtype == comp.subtype))
			return true;
		else
			return false;
	}
}
