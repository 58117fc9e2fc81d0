/*
 * Formats meters as whole meters below 1000, otherwise kilometers with two decimals.
 */
package com.valvivio.video.utils;

public class DistanceUtil {

	public static String formatDistance(int distance){
		if(distance < 1000){
			return String.format("%sm", distance);
		} else {
			return String.format("%.2fKm", distance / 1000.0);
		}
	}
}
