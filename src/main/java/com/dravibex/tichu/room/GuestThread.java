/*
 * Declares an empty class with no fields or methods.
 */
package com.dravibex.tichu.room;

public class GuestThread {
}
