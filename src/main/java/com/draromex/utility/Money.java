/*
 * Holds an amount as text, checks that it is digits only, and parses it to a double.
 */
package com.draromex.utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Money {

	String money;
	
	public Money(String money){
		this.money = money;
	}
	
	public boolean isNumber(){
		// Accepts only unsigned whole numbers, so "1.5" and "-3" fail.
		Pattern pattern = Pattern.compile("^[1-9]?[0-9]+$");
		Matcher matcher = pattern.matcher(money);
		return matcher.find();
	}
	
	public double getMoney(){
		return Double.parseDouble(money);
	}
}
