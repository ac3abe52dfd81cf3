/*
 * Reuses Title's size and color setters under the name "summary".
 */
package saki.xml;

public class Summary extends Title {

	public Summary() {
		super();
		setName("summary");
	}
}
