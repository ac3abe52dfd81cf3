/*
 * Names an Attr "picture"; setCover stores the cover string and chains.
 */
package saki.xml;

public class Picture extends Attr {

	public Picture() {
		super();
		setName("picture");
	}
	
	public Picture setCover(String cover){
		setAttr("cover", cover);
		return this;
	}
}
