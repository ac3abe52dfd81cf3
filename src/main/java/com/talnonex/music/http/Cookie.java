package com.talnonex.music.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Cookie {
	private HashMap<String,String> key_and_value;
	
	public Cookie() {
		key_and_value = new HashMap<String, String>();
	}
	
	public void addCookie(String key,String value){
		key_and_value.put(key, value);
	}
	
	/**
	 * Reads only the first name=value pair; spaces are stripped from the key, and true means a
	 * non-empty value was stored.
	 */
	public boolean addCookie(String cookies){
		boolean had = false;
		if(cookies.contains("=")){
				int index = cookies.indexOf("=");
				String key = cookies.substring(0, index).replaceAll(" ", "");
				// the value ends at the first ';', or at the end when there is none
				int end = cookies.indexOf(";");
				if(end < 0){
					end = cookies.length();
				}
				String value = cookies.substring(index+1,end);
				if(!value.equals("")){
					addCookie(key, value);
					had = true;
				}
		}
		return had;
	}
	
	/**
	 * An absent key yields "" rather than null.
	 */
	public String getValue(String key){
		String value = key_and_value.get(key);
		if(value == null){
			value = "";
		}
		return value;
	}
	
	/**
	 * Unlike addCookie(String), keys keep their spaces and empty values are stored; a piece without
	 * '=' is skipped.
	 */
	public void setCookie(String string){
		
		for(String s:string.split(";")){
			int equal = s.indexOf("=");
			if(equal >= 0){
				addCookie(s.substring(0, equal),s.substring(equal+1,s.length()));
			}
		}
		
	}
	
	/**
	 * Pairs come in HashMap order, each ending in ';', e.g. "a=1;b=2;".
	 */
	public String toString(){
		Set<String> key_set = key_and_value.keySet();
		Iterator<String> it = key_set.iterator();
		String cookies = "";
		while(it.hasNext()){
			String key = it.next();
			cookies = cookies+key+"="+key_and_value.get(key)+";";
		}
		return cookies;
	}
}
