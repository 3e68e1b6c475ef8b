/*
 * Stand-in for com.baidu.batsdk.BatConfig of Baidu's crash-report SDK (not available here):
 * only the debug switch that com.baidu.batsdk.log.Logger reads.
 */
package com.baidu.batsdk;

public class BatConfig {
	public static boolean debug = false;
}
