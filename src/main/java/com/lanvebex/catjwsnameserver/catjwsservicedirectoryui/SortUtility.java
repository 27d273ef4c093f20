package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import java.util.Arrays;

/**
 * Utility class that sorts String arrays in ascending order
 */
public class SortUtility {

	/**
	 * Sorts a String array in ascending order
	 * @param source The String array to sort
	 */
    public static final void sort(String[] source) {
	Arrays.sort(source);
    }
}
