/*
 * Keeps one static registry of lifecycle listeners and passes pause, resume and destroy calls to
 * them in the order they registered. Destroy also empties the registry, so later pause or resume
 * calls reach no one until new listeners register.
 */
package com.valnemex.uaa.utils;

import java.util.ArrayList;
import java.util.List;

public class UaaBaseFactory {
	public interface UaaActionInterface {
		void onPause();
		void onResume();
		void onDestroy();
	}
	private static final List<UaaActionInterface> actions = new ArrayList<UaaActionInterface>();

	/**
	 * Nothing checks for duplicates, so an object registered twice gets every call twice.
	 */
	public static void register(UaaActionInterface action){
		actions.add(action);
	}
	public static void doPause(){
		for(UaaActionInterface action : actions) action.onPause();
	}
	public static void doResume(){
		for(UaaActionInterface action : actions) action.onResume();
	}
	/**
	 * Calls each object's onDestroy, then releases them all.
	 */
	public static void doDestroy(){
		for(UaaActionInterface action : actions) action.onDestroy();
		actions.clear();
	}
}
