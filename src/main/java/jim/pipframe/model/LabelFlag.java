/*
 * Holds a text label together with an on/off flag.
 */
package jim.pipframe.model;

public class LabelFlag {
	public String label;
	public Boolean enabled;
	
	public LabelFlag(String label, Boolean enabled) {
		this.label = label;
		this.enabled = enabled;
	}
}
