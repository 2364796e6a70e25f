/*
 * Formats numeric strings for display: divided by 10000, rounded to two decimals, with commas
 * between thousands.
 */
package com.briteria.sso.util;

import java.text.DecimalFormat;

public class dataFormats {
	   /**
     * 除以一万后保留两位小数，整数部分每三位用逗号分隔
     */
	public String getThreeBit(String data){
		String str ="";
		data = format(Double.valueOf(data).doubleValue()/10000);
	    int i ,j;
	    j = data.indexOf(".");
	    // Walks left from the decimal point in steps of three: "123456789" becomes "12345.68",
	    // then "12,345.68"; no comma follows a leading minus sign.
	    for(i = j; i>=3;i = i-3){
	    	String temp = data.substring(i-3,i);
	    	if((i-3)>0 && data.charAt(i-4)!='-'){
	    		temp = ","+temp;
	    	}
	    	str = temp + str ;
	    }
	    str = data.substring(0,i)+str;
	    str = str + data.substring(data.indexOf("."),data.length());
		return str;
	}
	   /**
     * 取得两位小数点
     */
	public String format(double d){
		String data = "";
		DecimalFormat df = new DecimalFormat("0.00");
		data = df.format(d);
		return data;
	}
}
