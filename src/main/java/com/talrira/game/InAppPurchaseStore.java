/*
 * Keeps in-app purchase grants (a coin count and an ad-free flag) and the IDs of orders already
 * handled in static fields backed by two SharedPreferences files. The fields load lazily on the
 * first call that needs them. addCoins and setAdFree raise mModified, and while it is set getCoins
 * and getAdFree report 0. markAsProcessed records the order, persists the counts and clears the
 * flag. inappPurchasesProcessed zeroes the counts and empties the store file, while the
 * processed-order list is kept.
 */
package com.talrira.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class InAppPurchaseStore {

	static final String PREFS_NAME="iap_db";
	static final String PREFS_PROCESSED="iap_processed";

	/**
	 * Set by the grant methods and cleared by markAsProcessed or inappPurchasesProcessed; while
	 * true both getters return 0.
	 */
	static volatile boolean mModified=false;
	static volatile int mCoins = 0;
	static volatile int mAdFree = 0;
	/**
	 * Each order ID is appended wrapped in square brackets, for example "[A1][B2]", and the whole
	 * string is stored under one key.
	 */
	static volatile String mProcessedOrders="";
	/**
	 * Guards lazy loading so every entry point reads the preferences at most once per process
	 * before using the fields.
	 */
	static volatile boolean mLoaded=false;

	public static void loadStore(Context context){
		mProcessedOrders=context.getSharedPreferences(PREFS_PROCESSED,0).getString("processed_orders","");
		mCoins=context.getSharedPreferences(PREFS_NAME,0).getInt("numCoins",0);
		mAdFree=context.getSharedPreferences(PREFS_NAME,0).getInt("adFree",0);
		mLoaded=true;
	}

	public static void saveStore(Context context){
		SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME,0).edit();
		e.putInt("numCoins",mCoins);
		e.putInt("adFree",mAdFree);
		// commit writes synchronously, so the counts are on disk before markAsProcessed clears
		// mModified.
		e.commit();
	}

	public static synchronized void addCoins(Context context,int numCoins){
		mModified=true;
		if(!mLoaded)loadStore(context);
		// Grants accumulate: adding 50 to a loaded count of 20 gives 70, which is only persisted
		// later by saveStore.
		mCoins+=numCoins;
	}

	public static synchronized void setAdFree(Context context){
		mModified=true;
		if(!mLoaded)loadStore(context);
		mAdFree=1;
	}

	public static synchronized int getCoins(Context context){
		if(mModified==true)return 0;
		if(!mLoaded)loadStore(context);
		if(mCoins>0)Log.d("IAP", "Player received "+mCoins +" stored coins");
		return mCoins;
	}
	
	public static synchronized int getAdFree(Context context){
		if(mModified==true)return 0;
		if(!mLoaded)loadStore(context);
		if(mAdFree>0)Log.d("IAP", "Player received "+mAdFree +" stored ad-free");
		return mAdFree;
	}

	public static synchronized void inappPurchasesProcessed(Context context){
		mCoins=0;
		mAdFree=0;
		SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME,0).edit();
		// Clearing removes both numCoins and adFree, so a later lazy load reads 0 for each.
		e.clear();
		e.commit();
		mModified=false;

		Log.d("IAP", "inappPurchasesProcessed");
	}

	public static synchronized boolean isOrderProcessed(Context context,String order){
		if(!mLoaded)loadStore(context);
		// Brackets make the match exact per entry: with "[123]" stored, searching "12" builds
		// "[12]" and finds nothing.
		String toFind="["+order+"]";
		return mProcessedOrders.contains(toFind);
	}

	public static synchronized void markAsProcessed(Context context,String order){
		if(order!=null){
			mProcessedOrders+="["+order+"]";
			SharedPreferences.Editor e = context.getSharedPreferences(PREFS_PROCESSED,0).edit();
			e.putString("processed_orders",mProcessedOrders);
			e.commit();
		}
		// Persist pending coins and ad-free state
		saveStore(context);
		mModified=false;
	}





}
