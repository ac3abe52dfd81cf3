/*
 * Carries raw content, returned unchanged by toString; without a constructor argument or setText
 * it stays null.
 */
package saki.xml;

public class Text extends Attr {

	private String content;
	
	public Text() {
	}
	
	public Text(String content) {
		this.content = content;
	}
	
	public Text setText(String content){
		this.content = content;
		return this;
	}
	
	public String toString() {
		return content;
	}
}
