/*
 * Gives access to one shared, eagerly created StatisticalManager through getInstance.
 */
package com.velvivio.core.data;

public class StatisticalManager {

	private static StatisticalManager instance = new StatisticalManager();

	public static StatisticalManager getInstance(){
		return instance;
	}
	
	public void startStatistic(){
		
	}
	
}
