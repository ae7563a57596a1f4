/*
 * Wraps one Marker in a mutable slot that can be passed around.
 */
package jim.pipframe.model;

public class MarkerHolder {
	public Marker marker;
}
