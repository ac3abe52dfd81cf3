package saki.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Attr {

	private String name;
	private LinkedHashMap<String,String> attrs = new LinkedHashMap<String, String>();
	private ArrayList<Attr> children = new ArrayList<Attr>();
	
	public void setName(String name){
		this.name = name;
	}
	
	/**
	 * Attributes keep the order they were first set in; setting a key again replaces its value.
	 */
	public void setAttr(String key,String value){
		attrs.put(key, value);
	}
	
	public Attr add(Attr child){
		children.add(child);
		return this;
	}
	
	/**
	 * Renders this element and its children; attribute values are escaped, a null one gives "null".
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder("<").append(name);
		for(Map.Entry<String,String> attr : attrs.entrySet()){
			sb.append(" ").append(attr.getKey()).append("=\"").append(String.valueOf(attr.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;")).append("\"");
		}
		if(children.isEmpty()){
			return sb.append("/>").toString();
		}
		sb.append(">");
		for(Attr child : children){
			sb.append(child);
		}
		return sb.append("</").append(name).append(">").toString();
	}
}
