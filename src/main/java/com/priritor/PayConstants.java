/*
 * Holds static identifiers, the order endpoint, and per-item tables of price, name and description
 * that PayManager reads by purchase index. MONEY, GOODS_NAME and GOODS_DESC each have nine
 * entries, so pay() accepts indexes 0 to 8.
 */
package com.priritor;

public class PayConstants {
	public static final String MM_APPID = "";
	public static final String MM_APPKEY = "";
	public static final String VIVO_APPID = "";

	/**
	 * These three are not final, so they can be reassigned at runtime before PayManager creates
	 * ads or posts orders.
	 */
	public static String VIVO_BANNER_ID = "";
	public static String VIVO_INTERSTIAL_ID = "";
	public static String VIVO_ORDER_URL = "https://pay.vivo.com.cn/vivoPay/getVivoOrderNum";

	
	public static final String[] GoodCODES = {
		"","","",
		"","","",
		"","",""
	    };
	
	public static final String[] MONEY = {
		"6.00","12.00", "18.00",
		"28.00","6.00","18.00",
		"18.00","18.00",
		"6.00"
		};
	
	/**
	 * Has fifteen entries, so its positions do not line up one-to-one with the nine-entry tables.
	 */
	public static final String[] EgameCode = {
		"TOOL1","TOOL2","TOOL3",
		"0","TOOL4","TOOL6",
		"TOOL5","TOOL7","TOOL8",
		"TOOL9","TOOL10","0",
		"TOOL11","TOOL12","TOOL13"
	    };
	
	public static final String[] GOODS_NAME = {     //vivo
		"","","",
		"","","",
		"","",""
	};

	public static final String[] GOODS_DESC = {     //vivo
		"","","",
		"","","",
		"","",""
	};
	
}
