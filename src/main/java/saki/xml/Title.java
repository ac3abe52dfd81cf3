/*
 * Names an Attr "title"; setSize stores the int as decimal text, setColor the string, both
 * chaining.
 */
package saki.xml;

public class Title extends Attr {

	public Title() {
		super();
		setName("title");
	}
	
	public Title setSize(int size){
		setAttr("size", String.valueOf(size));
		return this;
	}
	
	public Title setColor(String color){
		setAttr("color", color);
		return this;
	}
}
