/*
 * Marks an Attr as "item"; each setter stores its int as decimal text through setAttr and returns
 * this, so calls chain.
 */
package saki.xml;

public class Item extends Attr {

	public Item() {
		super();
		setName("item");
	}
	
	public Item setBackGround(int background){
		setAttr("bg", String.valueOf(background));
		return this;
	}

	public Item setIndex(int index){
		setAttr("itemIndex",String.valueOf(index));
		return this;
	}
	
	public Item setLayout(int layout){
		setAttr("layout", String.valueOf(layout));
		return this;
	}
}
