/*
 * Test set whose setTest adds no cases.
 */
package com.dravibex.tichu.test;

public class TestMsgEncDec extends TestAbstract {

	@Override
	public void setTest() {
	}
}
