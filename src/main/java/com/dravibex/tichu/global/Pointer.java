/*
 * Holds one mutable reference of type T, null until set is called.
 */
package com.dravibex.tichu.global;

public class Pointer<T>
{
	T obj = null;
	public void set(T o)
	{
		obj = o;
	}
	public T get()
	{
		return obj;
	}
}
